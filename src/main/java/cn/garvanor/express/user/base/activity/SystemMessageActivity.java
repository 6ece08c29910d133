/*
 * Lists the system messages handed over in the intent. As soon as the screen is created, every
 * message in the unread list is marked read in AddressStore. It then zeroes the unread count in
 * AppState and shared storage, and shows either the list or an empty-row text. Tapping a row opens
 * SystemMessageDetailActivity with that message.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.SimpleTextAdapter;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button backButton;
	private ListView messageList;
	private TextView emptyText;
	private SimpleTextAdapter messageAdapter;
	private List messages;
	private List unreadMessages;
	private AddressStore database;

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.message_list_title_bar));
		this.backButton = ((Button) findViewById(R.id.message_list_back_btn));
		this.messageList = ((ListView) findViewById(R.id.message_list));
		this.emptyText = ((TextView) findViewById(R.id.empty_row));
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.message_list_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_list);
		this.database = new AddressStore(this);
		// This empty list is replaced at once by the extra. A null extra is handled further down,
		// where an empty list is put back.
		this.messages = new ArrayList();
		this.messages = ((List) getIntent().getSerializableExtra("message_list"));
		this.unreadMessages = ((List) getIntent().getSerializableExtra("message_not_read_list"));

		// Marking goes by id, with one database call per unread message. It runs in onCreate, so
		// every listed message counts as read before the user opens any of them.
		if ((this.unreadMessages != null) && (this.unreadMessages.size() > 0)) {
			for (int i = 0; i < this.unreadMessages.size(); i++) {
				this.database.markMessageRead(((ExpressRecord) this.unreadMessages.get(i)).getId());
			}
		}
		// The count is zeroed whether or not any unread list arrived.
		AppState.unreadMsgCount = 0;
		// The stored unread count is set from unreadMsgCount, which is zero here.
		sharedHelper.setUnreadMsgCount(AppState.unreadMsgCount);
		if ((this.messages != null) && (this.messages.size() > 0)) {
			this.messageAdapter = new SimpleTextAdapter(this, this.messages);
			this.messageList.setAdapter(this.messageAdapter);
			this.messageList.setVisibility(View.VISIBLE);
			this.emptyText.setVisibility(View.GONE);
		} else {
			// A non-null empty list is put back so messages is never left null. With the list
			// hidden, no row can be tapped.
			this.messages = new ArrayList();
			this.messageList.setVisibility(View.GONE);
			this.emptyText.setVisibility(View.VISIBLE);
		}

		this.messageList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, SystemMessageDetailActivity.class);
		// The cast is needed because messages is a raw List. The whole record is sent so the
		// detail screen can show its body.
		intent.putExtra("message_info", (Serializable) this.messages.get(position));
		startActivityClearTop(intent);
	}
}

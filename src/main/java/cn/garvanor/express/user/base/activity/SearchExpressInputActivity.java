/*
 * Lets the user type a tracking number and asks an external auto-number service which carriers it
 * may belong to. The search button trims the input, rejects an empty value with a toast, shows
 * progress and fires a TextRequestTask. The reply goes to SearchExpressInputCallback, which is
 * built with this activity. Tapping a suggestion passes its Contact to
 * SearchExpressResultActivity. A result_number extra in the starting intent prefills the input.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.TitleSubtitleAdapter;
import cn.garvanor.express.user.base.activity.utils.ExpressAssets;
import cn.garvanor.express.user.core.http.api.task.TextCallback;
import cn.garvanor.express.user.core.http.api.task.TextRequestTask;
import cn.garvanor.express.user.model.Contact;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchExpressInputActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText numberInput;
	private Button backButton;
	private Button searchButton;
	private ListView suggestList;
	/**
	 * Holds the last trimmed input, and stays on the activity after each search while the reply is
	 * pending.
	 */
	String trackingNumber;
	TitleSubtitleAdapter suggestAdapter;
	/**
	 * Backing list of suggestAdapter. onItemClick casts each element to Contact, so only Contacts
	 * may be placed here.
	 */
	List suggestions;
	/**
	 * Carrier list loaded from the app's assets in initViews.
	 */
	ArrayList companies;
	TextCallback autoNumberCallback = new SearchExpressInputCallback(this);

	private void lookupAutoNumber() {
		this.trackingNumber = this.numberInput.getText().toString().trim();
		// Trimming first means input of only spaces counts as empty and gets the toast.
		if (!DialogUtils.isEmpty(this.trackingNumber)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("http://m.kuaidi100.com/autonumber/auto?num=").append(this.trackingNumber);
			DialogUtils.showProgress(this);
			TextRequestTask task = new TextRequestTask(buffer.toString(), this.autoNumberCallback);
			task.execute(new String[0]);
		} else {
			Toast.makeText(this, "单号不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.search_input_title_bar));
		backButton = ((Button) findViewById(R.id.search_input_back_btn));
		suggestList = ((ListView) findViewById(R.id.express_list));
		numberInput = ((EditText) findViewById(R.id.express_id));
		searchButton = ((Button) findViewById(R.id.search_btn));
		// The list is created before the adapter, so the adapter and onItemClick share the same
		// instance.
		this.suggestions = new ArrayList();
		this.suggestAdapter = new TitleSubtitleAdapter(this, this.suggestions);
		this.suggestList.setAdapter(this.suggestAdapter);

		// A number handed in by the caller fills the field but does not start a search.
		String value = getIntent().getStringExtra("result_number");
		if (value != null)
			numberInput.setText(value);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		this.companies = ExpressAssets.loadExpressList(this);

		this.suggestList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_btn:
				lookupAutoNumber();
				break;
			case R.id.search_input_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_express_input);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes suggestions directly, which matches the rows because the adapter was
		// built on this same list.
		Contact contact = (Contact) this.suggestions.get(position);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), SearchExpressResultActivity.class);
		intent.putExtra("searchCodeInfo", contact);
		startActivityClearTop(intent);
	}
}

/*
 * Settings screen that links to about, guide, feedback and system messages, and holds a
 * notification-sound switch. onCreate copies the stored sound setting into the checkbox and
 * attaches SoundSwitchListener. onResume reloads messages from AddressStore, collects the unread
 * ones and shows the unread dot when any exist. openMessages passes the two lists built at the
 * last resume to SystemMessageActivity.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private RelativeLayout feedbackLayout;
	private RelativeLayout guideLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout messageLayout;
	private CheckBox notifyCheckBox;
	private ArrayList messages;
	private ArrayList unreadMessages;
	private ImageView unreadDot;
	private AddressStore database;

	private void initNotifySwitch() {
		boolean enabled = this.sharedHelper.isSoundOnOff();
		// The saved state is applied before the listener is attached, so restoring it does not
		// fire SoundSwitchListener.
		this.notifyCheckBox.setChecked(enabled);

		this.notifyCheckBox.setOnCheckedChangeListener(new SoundSwitchListener(this));
	}

	private void openAbout() {
		openActivity(this, AboutCompanyActivity.class);
	}

	private void openGuide() {
		openActivity(this, UseGuideActivity.class);
	}

	private void openFeedback() {
		openActivity(this, OpinionFeedbackActivity.class);
	}

	private void openMessages() {
		Intent intent = new Intent(this, SystemMessageActivity.class);
		// These extra keys must match the ones SystemMessageActivity reads. Both lists are sent
		// whole as Serializable extras.
		intent.putExtra("message_list", this.messages);
		intent.putExtra("message_not_read_list", this.unreadMessages);
		startActivityClearTop(intent);
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.setting_title_bar));
		this.backButton = ((Button) findViewById(R.id.setting_back_btn));
		this.messageLayout = ((RelativeLayout) findViewById(R.id.message_layout));
		this.feedbackLayout = ((RelativeLayout) findViewById(R.id.feedback_layout));
		this.guideLayout = ((RelativeLayout) findViewById(R.id.guide_layout));
		this.aboutLayout = ((RelativeLayout) findViewById(R.id.about_layout));
		this.unreadDot = ((ImageView) findViewById(R.id.unread_dot));
		this.notifyCheckBox = ((CheckBox) findViewById(R.id.checkbox_set));

		database = new AddressStore(this);

		this.backButton.setOnClickListener(this);
		this.messageLayout.setOnClickListener(this);
		this.feedbackLayout.setOnClickListener(this);
		this.guideLayout.setOnClickListener(this);
		this.aboutLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.about_layout:
				openAbout();
				break;
			case R.id.guide_layout:
				openGuide();
				break;
			case R.id.feedback_layout:
				openFeedback();
				break;
			case R.id.setting_back_btn:
				goBack();
				break;
			case R.id.message_layout:
				openMessages();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_setting);
		// Starts as an empty list so messages is non-null until onResume replaces it.
		this.messages = new ArrayList();
		initNotifySwitch();
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume, so read marks made in SystemMessageActivity hide the dot when
		// the user returns.
		this.messages = database.listMessages();
		this.unreadMessages = new ArrayList();
		if ((this.messages != null) && (this.messages.size() > 0)) {
			for (int i = 0; i < this.messages.size(); i++) {
				// status "0" marks a message that has not been read yet
				if ("0".equals(((ExpressRecord) this.messages.get(i)).getStatus())) {
					this.unreadMessages.add(this.messages.get(i));
				}
			}
		}

		// For example, three messages with statuses "0", "1", "0" put two in unreadMessages and
		// show the dot. A null result leaves the list empty and hides it.
		if (this.unreadMessages.size() <= 0) {
			unreadDot.setVisibility(View.GONE);
		} else {
			unreadDot.setVisibility(View.VISIBLE);
		}

		super.onResume();
	}
}

/*
 * Routes an incoming push message to a screen chosen by its key and forwards the message under the
 * push_message extra. Every path calls finish, so this activity never stays on screen. A missing
 * message or an unlisted key only finishes.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.util.AppLog;

public class PushMessageAcitvity extends BaseActivity {

	private PushMessage pushMessage;
	private AddressStore localDataStore;

	@Override
	protected void initViews() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localDataStore = new AddressStore(this);
		
		Intent intent = getIntent();
		pushMessage = (PushMessage) intent.getSerializableExtra("push_message");
		if (pushMessage != null) {
			int pushType = pushMessage.getKey();
			AppLog.logDebug("PushManager", "pushType==" + pushType);
			Intent intentNew = new Intent();
			intentNew.putExtra("push_message", pushMessage);
			switch (pushType) {
			case 10001:
				intentNew.setClass(this, RobOrderDetailActivity.class);
				startActivity(intentNew);
				finish();
				break;
			case 10002:
				intentNew.setClass(this, OrderDetailCourierCancelActivity.class);
				startActivity(intentNew);
				finish();
				break;
			case 10006:
				// Before the settings screen opens, key 10006 saves the message title, content and
				// time to the local store as an ExpressRecord with status 0.
				ExpressRecord record = new ExpressRecord();
				record.setTitle(pushMessage.getTitle());
				record.setBody(pushMessage.getContent());
				record.setDate(pushMessage.getDatetime());
				record.setStatus("0");
				localDataStore.saveMessage(record);
				
				intentNew.setClass(this, SettingActivity.class);
				startActivity(intentNew);
				finish();
				break;
			case 10008:
				intentNew.setClass(this, OrderDetailTimeOutActivity.class);
				startActivity(intentNew);
				finish();
				break;
			default:
				finish();
				break;
			}
		} else {
			finish();
		}

	}

}

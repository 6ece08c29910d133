package cn.garvanor.express.user.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99:

			((BaseActivity)activity).progressBar.setProgress(((BaseActivity)activity).progress);
			break;
		case 100:
			((BaseActivity)activity).installApk();
			break;
		case 101:
			activity.showSdCardError();
			break;
		}
	}
}

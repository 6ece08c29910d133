/*
 * Turns DownloadThread's messages into UI work on the activity's thread: 99 updates the progress
 * bar, 100 installs the APK, 101 shows the storage error toast, and 102 shows a toast with appName
 * after an I/O failure. Other codes are ignored.
 */
package cn.garvanor.express.user.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BaseActivityHandler extends Handler {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99:

			activity.progressBar.setProgress(activity.progress);
			break;
		case 100:
			activity.installApk();
			break;
		case 101:
			activity.showSdCardError();
			break;
		case 102:
			Toast.makeText(activity, activity.appName, Toast.LENGTH_LONG).show();
			break;
		}
	}
}

/*
 * On cancel, startup resumes as in LaunchCheckCallback: a new SplashThread is stored in
 * activity.splashThread and started.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.ApiListener;

final class LaunchRetryCallback implements ApiListener {
	
	final LoadingActivity activity;

	LaunchRetryCallback(final LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		activity.splashThread = new SplashThread(activity);
		activity.splashThread.start();
	}

}

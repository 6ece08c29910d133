/*
 * When onCancel fires, startup resumes: a new SplashThread replaces activity.splashThread and
 * starts, so the splash checks run again.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.ApiListener;

final class LaunchCheckCallback implements ApiListener {

	final LoadingActivity activity;
	
	LaunchCheckCallback(final LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		activity.splashThread = new SplashThread(activity);
		activity.splashThread.start();
	}

}

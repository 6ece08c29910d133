package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.AddressActionCallback;

final class StartupRetryCallback implements AddressActionCallback {
	
	final LoadingActivity activity;
	
	StartupRetryCallback(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirming repeats the user-info request with the activity's same user listener.
		activity.requestUserInfo(activity.userListener);
	}

	
	
	
}

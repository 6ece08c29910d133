package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.AddressActionCallback;

final class StartupRetryCallback implements AddressActionCallback {
	
	final LoadingActivity activity;
	
	StartupRetryCallback(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Confirming downloads the new package; cancelling the download resumes startup through the user listener.
		activity.showDownloadDialog(activity.userListener);
	}

	
	
	
}

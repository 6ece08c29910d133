/*
 * Decides after the version check whether to offer an update or continue startup. The update
 * prompt appears only when the server reports success, its version is newer than the installed
 * one, and a non-blank package URL came back. Every other outcome starts a new SplashThread.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.VersionResponse;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * VersionCheckCallback - 版本检查回调
 *
 */
final class VersionCheckCallback implements HttpCallback{

	final LoadingActivity activity;
	
	VersionCheckCallback(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(final Object responseObject) {
		
		if(null != responseObject && responseObject instanceof VersionResponse) {
			VersionResponse response = (VersionResponse) responseObject;
			
			if (response.getErrorCode() ==0){
				String verName = response.getVersion();//最新版本
				String packUrl = response.getPackUrl();//新版本url
				// The package URL is stored on the activity before the comparison, so it is set
				// even when no update is offered.
				activity.downloadUrl = packUrl;
				String str = DialogUtils.getVersionName(activity.getApplicationContext());
				// For example, server "2.1" and installed "2.1.0" compare equal because a missing
				// part counts as 0, so startup just continues.
				if(compareVersions(verName, str) <= 0){
					
					activity.splashThread = new SplashThread(activity);
					activity.splashThread.start();
					return;
				}
				String versionDescription = response.getDescription();//更新描述
				if(activity.downloadUrl != null && activity.downloadUrl.trim().length()>0){
					activity.showPromptDialog(versionDescription, activity.agreementListener, activity.tokenListener);
				}else{
					activity.splashThread = new SplashThread(activity);
					activity.splashThread.start();
				}
				
			}else{
				activity.splashThread = new SplashThread(activity);
				activity.splashThread.start();
			}
		} else {
			// oops, something was wrong during network transaction
			activity.splashThread = new SplashThread(activity);
			activity.splashThread.start();
		}
		
	}

	/**
	 * Compares dotted versions part by part as whole numbers, so "1.10" is newer than "1.9" and
	 * "1.9.1" newer than "1.9". Only a part's leading digits count: "2-beta" is read as 2.
	 */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = Long.compare(leadingNumber(x, i), leadingNumber(y, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static long leadingNumber(String[] parts, int i) {
		// A part with no leading digits, such as "beta", or a part missing from the shorter string
		// yields an empty string and counts as 0.
		String digits = i < parts.length ? parts[i].trim().replaceFirst("^(\\d*).*$", "$1") : "";
		// A digit run too long for a long makes parseLong throw NumberFormatException.
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}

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
		
		// A null or non-VersionResponse result also starts the splash thread, so a failed version
		// check never blocks startup.
		if(null != responseObject && responseObject instanceof VersionResponse) {
			VersionResponse response = (VersionResponse) responseObject;
			
			if (response.getErrorCode() ==0){
				String verName = response.getVersion();//最新版本
				String packUrl = response.getPackUrl();//新版本url
				activity.downloadUrl = packUrl;
				String str = DialogUtils.getVersionName(activity.getApplicationContext());
				// Both version strings must parse as floats, e.g. "2.1" becomes 2.1f. A
				// non-numeric string throws NumberFormatException here.
				Float f1 = Float.valueOf(verName);
				Float f2 =Float.valueOf(str);
				
				
				// If the server version is not newer than the installed one, startup continues
				// without a dialog.
				if(f1 <= f2){
					
					activity.splashThread = new SplashThread(activity);
					activity.splashThread.start();
					return;
				}
				String versionDescription = response.getDescription();//更新描述
				// The update dialog is shown only for a non-blank package URL. Otherwise startup
				// goes on as if no update exists.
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
	
}

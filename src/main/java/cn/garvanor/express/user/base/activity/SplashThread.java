/*
 * Runs the startup decision on its own thread after a two-second pause. With a saved token, it
 * asks the server to validate it and reports to the activity's retryListener. Without one, it
 * opens the guide on the first launch and login otherwise, then finishes LoadingActivity.
 */
package cn.garvanor.express.user.base.activity;

import java.util.HashMap;
import java.util.Map;

import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.util.AppLog;

/**
 * SplashThread - 加载页进程
 * <p/>
 * 加载的项目在这里
 *
 */
final class SplashThread extends Thread {
	
	final LoadingActivity activity;
	
	SplashThread(final LoadingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		
		// check the guide status
		final boolean isGuideShown = activity.sharedHelper.isFirstOpenApp();
		final String token = activity.sharedHelper.getAccountToken();
		final String phone = activity.sharedHelper.getPhoneNumber();
		final String channelid = activity.sharedHelper.getChannelId();
		final String userid = activity.sharedHelper.getUserId();
		AppLog.logDebug(new Boolean(isGuideShown).toString());
		// sleep current thread; this enables the splash image stay for a few 
		// moments to welcome to the user
		try { Thread.sleep(2000); } catch(final InterruptedException exception) {
			exception.printStackTrace();
		}
		
		// Only null counts as no token, so an empty saved token is still sent for validation.
		if(token != null) {
			// with token
			final Map<String, String> apiParams = new HashMap<String, String>();
			apiParams.put("phone", phone);
			apiParams.put("account_token", token);
			apiParams.put("push_channelid", channelid);
			apiParams.put("push_userid", userid);
			final ApiRequestTask requestTask = new ApiRequestTask("https://api.courier.example/mobile/api/user/token/valid", 
					apiParams, activity.retryListener, ApiConstants.apiId003);
			requestTask.execute();
		} else {
			// The saved flag is set before the guide opens, so later launches without a token go
			// straight to login.
			if(!isGuideShown) {
				activity.sharedHelper.setFirstOpenApp(true);
				activity.openActivity(activity, GuideActivity.class);
				activity.finish();
			} else {
				// login with no token
				activity.openActivity(activity, LoginActivity.class);
				activity.finish();
			}
		}
	}
}

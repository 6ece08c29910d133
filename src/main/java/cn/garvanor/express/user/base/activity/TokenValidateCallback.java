/*
 * Routes LoadingActivity after token validation. Only a BindResponse with error code 2 goes to
 * login and clears the saved token. Success, any other error code, and a null or unexpected reply
 * all open the home screen and finish the loading screen.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.BindResponse;

/**
 * TokenValidateCallback - token校验回调
 *
 */
final class TokenValidateCallback implements HttpCallback{

	final LoadingActivity activity;
	
	TokenValidateCallback(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(final Object responseObject) {
		
		if(null != responseObject && responseObject instanceof BindResponse) {
			final BindResponse response = (BindResponse) responseObject;
			
			final int errorCode = response.getErrorCode();
			
			if (errorCode == 0){
				activity.openActivity(activity, HomeActivity.class);
				activity.finish();
			}else if(errorCode==2){
				// When the token has expired, the loading activity is not finished here, and the
				// token is cleared only after login is opened.
				activity.openActivity(activity.getApplicationContext(), LoginActivity.class);
				Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();
				activity.sharedHelper.setAccountToken(null);
			}else{
				activity.openActivity(activity, HomeActivity.class);
				activity.finish();
			}
		} else {
			// oops, something was wrong during network transaction
			activity.openActivity(activity, HomeActivity.class);
			activity.finish();
		}
		
	}
	
}

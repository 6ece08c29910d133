/*
 * Handles a UserInfoResponse reply for LoginActivity. On success it saves the account and opens
 * the home screen. Otherwise it shows a toast, and for a malformed reply it also resets the
 * verify-code button so a new code can be requested. The progress dialog is dismissed on every
 * path.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.UserInfoResponse;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * LoginResultCallback - 登录结果回调
 * 
 *  */
final class LoginResultCallback implements HttpCallback {
	
final LoginActivity activity;
	
	LoginResultCallback(final LoginActivity activity) {
		this.activity = activity;
	}
	
	public void onJsonReceived(final Object responseObject) {
		
		if(null != responseObject && responseObject instanceof UserInfoResponse) {
			
			final UserInfoResponse response = (UserInfoResponse) responseObject;
			final int errorCode = response.getErrorCode();
			final String errorMessage = response.getErrorMessage();
			
			if (errorCode == 0){
				// login ok, update the username and token
				activity.sharedHelper.setPhoneNumber(response.getNickname());
				activity.sharedHelper.setAccountToken(response.getAccountToken());
				// The countdown is cancelled before leaving, after the phone (answered as nickname) and token are
				// saved.
				activity.countDownTimer.cancel();
				activity.openActivity(activity, HomeActivity.class);
				activity.finish();
			}else{
				// A server-side error only shows its message; the countdown keeps running and the
				// code button is left as it is.
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		} else {
			// A null or non-UserInfoResponse reply stops the countdown early and restores the code
			// button's clickability, background and label.
			Toast.makeText(activity, activity.appName, Toast.LENGTH_SHORT).show();
			activity.countDownTimer.cancel();
			activity.codeButton.setClickable(true);
			activity.codeButton.setBackgroundResource(R.drawable.bg_positive_button);
			final String stringCode = activity.getString(R.string.sms_verify);
			activity.codeButton.setText(stringCode);
		}
		
		// hide the progress dialog
		DialogUtils.dismissProgress();
	}

}

/*
 * Handles the reply to sending a login code for LoginActivity. A DeleteResponse with code 0
 * enables the login button, and any other code shows the server message. A null or unexpected
 * reply stops the countdown and restores the code button.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.DeleteResponse;

final class VerifyCodeCallback implements HttpCallback {

	final LoginActivity activity;
	
	VerifyCodeCallback(final LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJsonReceived(final Object responseObject) {
		
		if(null != responseObject && responseObject instanceof DeleteResponse) {
			
			final DeleteResponse response = (DeleteResponse) responseObject;
			final int errorCode = response.getErrorCode();
			final String errorMessage = response.getErrorMessage();
			
			if (errorCode == 0){
				//发送动态码成功
				activity.loginButton.setClickable(true);
				activity.loginButton.setBackgroundResource(R.drawable.bg_positive_button);
			}else{
				// The countdown and the code button are left untouched here, so only the toast
				// changes.
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.countDownTimer.cancel();
			Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_SHORT).show();
			activity.countDownTimer.cancel();
			// The button gets back its clickability, positive background and original label, so a
			// new code can be requested.
			activity.codeButton.setClickable(true);
			activity.codeButton.setBackgroundResource(R.drawable.bg_positive_button);
			final String stringCode = activity.getString(R.string.sms_verify);
			activity.codeButton.setText(stringCode);
		}
		
	}
}

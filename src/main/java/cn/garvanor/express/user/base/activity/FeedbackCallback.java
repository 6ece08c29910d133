/*
 * Handles the server reply to a feedback submission from OpinionFeedbackActivity. It picks a
 * screen and a toast from the reply's error code, then hides the shared progress dialog on every
 * path.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.UpdateResponse;
import cn.garvanor.express.user.util.DialogUtils;

final class FeedbackCallback implements HttpCallback {

	final OpinionFeedbackActivity activity;
	
	FeedbackCallback(final OpinionFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJsonReceived(final Object responseObject) {

		
		// Anything that is not an UpdateResponse, null included, counts as a failed request, and
		// the toast shows only the activity's appName.
		if(null != responseObject && responseObject instanceof UpdateResponse) {
			
			final UpdateResponse response = (UpdateResponse) responseObject;
			final int errorCode = response.getErrorCode();
			final String errorMessage = response.getErrorMessage();
			
			
			if (errorCode == 0){
				activity.openActivity(activity.getApplicationContext(), HomeActivity.class);
				Toast.makeText(activity.getApplicationContext(), 
		        		"反馈成功，谢谢您的支持！", Toast.LENGTH_LONG).show();
			}else if(errorCode ==2){
				// Error code 2 sends the user to login and clears the stored token; the feedback
				// screen itself is left open.
				activity.openActivity(activity.getApplicationContext(), LoginActivity.class);
				Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();
				activity.sharedHelper.setAccountToken(null);
			}else{
				Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
			}
			
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.appName, Toast.LENGTH_LONG).show();
		}
		
		// hide the progress dialog
		DialogUtils.dismissProgress();
		
	}
}

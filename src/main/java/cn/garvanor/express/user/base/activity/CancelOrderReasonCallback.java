/*
 * Handles the reply to a cancel sent from the cancel-reason screen. Error code 0 lowers the stored
 * unfinished-order count by one and opens HomeActivity. Code 2 sends the user to LoginActivity
 * with a re-login toast and clears the stored account token. Other codes toast the server's
 * message, and a null or non-ComplaintResponse reply toasts the app name. The progress dialog is
 * dismissed after every branch.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ComplaintResponse;
import cn.garvanor.express.user.util.DialogUtils;

class CancelOrderReasonCallback implements HttpCallback {
	final CancelOrderReasonActivity activity;

	CancelOrderReasonCallback(CancelOrderReasonActivity cancelOrderReasonActivity) {
		this.activity = cancelOrderReasonActivity;
	}

	@Override
	public void onJsonReceived(Object object) {
		if ((object != null) && ((object instanceof ComplaintResponse))) {
			ComplaintResponse complaintResponse = (ComplaintResponse) object;
			int errorCode = complaintResponse.getErrorCode();
			String errorMessage = complaintResponse.getErrorMessage();
			if (errorCode == 0) {
				// one pending order less after a successful cancel
				AppState.pendingCount = this.activity.sharedHelper.getUnfinishOrderCount();
				AppState.pendingCount -= 1;
				this.activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
				// No success toast is shown here; the user only sees the switch to HomeActivity.
				this.activity.openActivity(this.activity.getApplicationContext(), HomeActivity.class);
			} else if (errorCode == 2) {
				this.activity.openActivity(this.activity.getApplicationContext(), LoginActivity.class);
				Toast.makeText(this.activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();
				// The token is cleared after the login screen is opened, so no stored token
				// remains for later requests.
				this.activity.sharedHelper.setAccountToken(null);
			} else {
				Toast.makeText(this.activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), this.activity.appName, Toast.LENGTH_LONG).show();
		}

		DialogUtils.dismissProgress();
	}
}

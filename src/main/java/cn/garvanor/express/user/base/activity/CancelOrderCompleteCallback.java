/*
 * Handles the reply to an order cancel from the completed-order screen. A ComplaintResponse with
 * error code 0 lowers the stored unfinished-order count by one, opens HomeActivity and shows a
 * success toast. Any other code shows the server's message. A null or other-typed reply shows the
 * app name instead. The progress dialog is dismissed after every branch.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ComplaintResponse;
import cn.garvanor.express.user.util.DialogUtils;

class CancelOrderCompleteCallback implements HttpCallback {
	final OrderCompleteActivity activity;

	CancelOrderCompleteCallback(OrderCompleteActivity orderCompleteActivity) {
		this.activity = orderCompleteActivity;
	}

	@Override
	public void onJsonReceived(Object object) {
		if ((object != null) && ((object instanceof ComplaintResponse))) {
			ComplaintResponse complaintResponse = (ComplaintResponse) object;
			int errorCode = complaintResponse.getErrorCode();
			String errorMessage = complaintResponse.getErrorMessage();
			if (errorCode == 0) {
				// The count is reread from shared storage first, so the decrement starts from the
				// persisted value. For example, 3 stored becomes 2 in both AppState and storage.
				AppState.pendingCount = this.activity.sharedHelper.getUnfinishOrderCount();
				AppState.pendingCount -= 1;
				this.activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
				this.activity.openActivity(this.activity, HomeActivity.class);
				Toast.makeText(this.activity.getApplicationContext(), "取消成功！", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), this.activity.appName, Toast.LENGTH_LONG)
					.show();
		}

		DialogUtils.dismissProgress();
	}
}

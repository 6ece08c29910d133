/*
 * Handles the reply to the order-cancel request. A ComplaintResponse with error code 0 lowers the
 * stored unfinished-order count by one and opens CourierListActivity. Any other code shows the
 * server's message, and null or other data shows a toast.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ComplaintResponse;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 取消订单接口的回调，成功后减少代办数量并跳转
 */
class OrderCompleteResultCallback implements HttpCallback {

	final OrderCompleteActivity activity;

	OrderCompleteResultCallback(OrderCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(Object data) {
		if (data != null && data instanceof ComplaintResponse) {
			ComplaintResponse response = (ComplaintResponse) data;
			int errorCode = response.getErrorCode();
			String errorMessage = response.getErrorMessage();
			if (errorCode == 0) {
				// The count is reloaded from sharedHelper before the decrement, so the stored
				// value is the base, not any earlier AppState value. A stored 3 becomes 2 in both
				// places, and a stored 0 becomes -1.
				AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
				AppState.pendingCount--;
				activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
				activity.openActivity(activity, CourierListActivity.class);
			} else {
				Toast.makeText(activity.getApplicationContext(), errorMessage,
						Toast.LENGTH_LONG).show();
			}
		} else {
			// Null or another response type shows activity.appName as the toast text.
			Toast.makeText(activity.getApplicationContext(),
					activity.appName, Toast.LENGTH_LONG).show();
		}
		// Runs after every branch, so the progress dialog opened for the request is always closed.
		DialogUtils.dismissProgress();
	}
}

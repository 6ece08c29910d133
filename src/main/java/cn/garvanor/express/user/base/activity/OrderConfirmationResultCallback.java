/*
 * Handles the reply to placing an order. An OrderShout with error code 0 raises the stored
 * unfinished-order count, opens OrderCompleteActivity with the addresses, order number, whole
 * response and order type, and finishes the confirmation screen. Code 2 sends the user to login
 * and clears the saved token. Other codes and bad data show a toast.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 下单接口的回调，成功后跳转到下单完成页面
 */
class OrderConfirmationResultCallback implements HttpCallback {

	final OrderConfirmationActivity activity;

	OrderConfirmationResultCallback(OrderConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(Object data) {
		if (data != null && data instanceof OrderShout) {
			OrderShout response = (OrderShout) data;
			int errorCode = response.getErrorCode();
			String errorMessage = response.getErrorMessage();
			if (errorCode == 0) {
				// Reloaded from sharedHelper, then incremented, so a stored 4 becomes 5 in both
				// AppState and preferences.
				AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
				AppState.pendingCount++;
				activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
				String orderNo = response.getOrderNo();
				Intent intent = new Intent(activity,
						OrderCompleteActivity.class);
				intent.putExtra("sender_address", activity.sender);
				intent.putExtra("recipient_address", activity.recipient);
				// 拓展信息
				intent.putExtra("order_number", orderNo);
				// The whole response goes in as an extra, so OrderShout must be Serializable or
				// Parcelable for this putExtra call to compile.
				intent.putExtra("order_shout", response);
				intent.putExtra("order_type", activity.orderType);
				activity.startActivityClearTop(intent);
				// Finishing after the start removes the confirmation page, so pressing back does
				// not return to it.
				activity.finish();
			} else if (errorCode == 2) {
				activity.openActivity(activity.getApplicationContext(),
						LoginActivity.class);
				Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录",
						Toast.LENGTH_LONG).show();
				// The token is cleared after the login screen is requested and the toast is shown.
				activity.sharedHelper.setAccountToken(null);
			} else {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(activity, activity.appName, Toast.LENGTH_LONG)
					.show();
		}
		DialogUtils.dismissProgress();
	}
}

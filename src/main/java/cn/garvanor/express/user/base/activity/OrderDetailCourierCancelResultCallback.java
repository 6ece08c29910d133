/*
 * Fills the OrderDetailCourierCancelActivity page from an order-detail reply. On error code 0 it
 * copies five order fields into text views, shows or hides layouts by order type, stores
 * orderSource on the activity and colours the time text. Code 2 sends the user to login and clears
 * the token. Other codes and null or other data show a toast, and the progress dialog is dismissed
 * on every path.
 */
package cn.garvanor.express.user.base.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 订单详情接口的回调，把订单信息显示到页面上
 */
class OrderDetailCourierCancelResultCallback implements
		HttpCallback {

	final OrderDetailCourierCancelActivity activity;

	OrderDetailCourierCancelResultCallback(
			OrderDetailCourierCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(Object data) {
		if (data != null && data instanceof OrderDetailExtResponse) {
			OrderDetailExtResponse response = (OrderDetailExtResponse) data;
			int errorCode = response.getErrorCode();
			String errorMessage = response.getErrorMessage();
			// This runs before the error code is checked, so even a failed reply replaces
			// activity.order with whatever getOrder() returns.
			activity.order = response.getOrder();
			if (errorCode == 0) {
				// The order is dereferenced only inside the code-0 branch, so the other branches
				// never read it.
				String orderNumber = activity.order.getCreateDate();
				String sender = activity.order.getOrderNo();
				String recipient = activity.order.getSenderAddress();
				String createTime = activity.order.getRecipientAddress();
				String status = activity.order.getCancelReason();
				// Order type 2 shows courierLayout and hides the voice button and customerLayout. Any
				// other type does the opposite.
				if (activity.order.getOrderType() == 2) {
					activity.courierLayout.setVisibility(View.VISIBLE);
					activity.voiceButton.setVisibility(View.GONE);
					activity.customerLayout.setVisibility(View.GONE);
				} else {
					activity.courierLayout.setVisibility(View.GONE);
					activity.voiceButton.setVisibility(View.VISIBLE);
					activity.customerLayout.setVisibility(View.VISIBLE);
				}
				// Three values fill two views each: orderNumber goes to orderNoView and priceView,
				// sender to senderView and distanceView, and recipient to recipientView and
				// remarkView. createTime goes only to timeView.
				activity.orderNoView.setText(orderNumber);
				activity.senderView.setText(sender);
				activity.recipientView.setText(recipient);
				activity.timeView.setText(createTime);
				activity.priceView.setText(orderNumber);
				activity.distanceView.setText(sender);
				activity.remarkView.setText(recipient);
				// A null and the literal text "null" both show as an empty status, so the view
				// never displays the word null.
				if (status == null || "null".equals(status)) {
					activity.statusView.setText("");
				} else {
					activity.statusView.setText(status);
				}
				// orderSource is kept on the activity as well as being used for the colour check
				// below.
				activity.orderSource = activity.order.getOrderSource();
				int orderStatus = activity.order.getStatus();
				// The time turns red only when orderSource is 1 and status is 0 or 3. Otherwise it is
				// set back to black so an earlier red does not carry over.
				if (activity.orderSource == 1
						&& (orderStatus == 0 || orderStatus == 3)) {
					activity.timeView.setTextColor(Color.RED);
				} else {
					activity.timeView.setTextColor(Color.BLACK);
				}
			} else if (errorCode == 2) {
				activity.openActivity(activity.getApplicationContext(),
						LoginActivity.class);
				Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录",
						Toast.LENGTH_LONG).show();
				// The token is cleared after the login screen is requested and the toast is shown.
				activity.sharedHelper.setAccountToken(null);
			} else {
				Toast.makeText(activity.getApplicationContext(), errorMessage,
						Toast.LENGTH_LONG).show();
			}
		} else {
			// Null or another response type shows activity.appName as the toast text.
			Toast.makeText(activity.getApplicationContext(),
					activity.appName, Toast.LENGTH_LONG).show();
		}
		DialogUtils.dismissProgress();
	}
}

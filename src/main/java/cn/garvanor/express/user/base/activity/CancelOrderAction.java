/*
 * Handles the confirm step of a cancel prompt on the completed-order screen. It gathers the
 * account token, phone number and order number from the owning activity and posts them, with type
 * "2" and a reason text, to the order-cancel endpoint. The reply goes to the activity's
 * shoutCallback.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

class CancelOrderAction implements AddressActionCallback {
	final OrderCompleteActivity activity;

	CancelOrderAction(OrderCompleteActivity orderCompleteActivity) {
		this.activity = orderCompleteActivity;
	}

	@Override
	public void onConfirm() {
		// The reason sent is this string resource. It is also stored in the activity's
		// courierHint, so the activity keeps the text that was sent.
		this.activity.courierHint = this.activity.getResources().getString(R.string.no_courier_hint);

		Map params = new HashMap();
		String accountToken = this.activity.sharedHelper.getAccountToken();
		String phone = this.activity.sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		// The type is sent as the string "2", not as a number.
		params.put("type", "2");

		params.put("orderno", this.activity.orderNumber);
		params.put("reason", this.activity.courierHint);

		// Progress is shown before the task starts, so the dialog is up for the whole request.
		DialogUtils.showProgress(this.activity);

		ApiRequestTask task = new ApiRequestTask("https://api.courier-app.example/mobile/api/order/cancel", params, this.activity.shoutCallback, ApiConstants.apiId010);
		task.execute(new String[0]);
	}
}

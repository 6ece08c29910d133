/*
 * Cancels the order shown on an OrderCompleteActivity when its ApiListener.onCancel fires. It
 * writes a fixed reason from the string resources onto the activity. It then builds the cancel
 * request from the saved account data and the activity's order number, and sends it with the
 * activity's detailCallback as the handler for the reply.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.ApiListener;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 以资源中的原因取消当前订单
 */
class OrderCompleteCancelAction implements ApiListener {

	final OrderCompleteActivity activity;

	OrderCompleteCancelAction(OrderCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// The reason is written to activity.courierHint before the request is built, so the
		// activity keeps the exact text that went out as the "reason" parameter.
		activity.courierHint = activity.getResources().getString(
				R.string.courier_hint);

		// 订单取消用户端接口
		Map<String, String> params = new HashMap<String, String>();
		String accountToken = activity.sharedHelper.getAccountToken();
		String phone = activity.sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("type", "2");
		params.put("orderno", activity.orderNumber);
		params.put("reason", activity.courierHint);
		// The dialog is shown before the task starts, and nothing in this method dismisses it.
		DialogUtils.showProgress(activity);
		new ApiRequestTask("https://api.courier.example/mobile/api/order/cancel",
				params, activity.detailCallback, ApiConstants.apiId010)
				.execute();
	}
}

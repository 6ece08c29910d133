/*
 * Handles the reply to placing an order again from OrderDetailTimeOutActivity. An OrderShout with
 * error code 0 raises the stored unfinished-order count. It then opens OrderCompleteActivity with
 * the activity's address as sender, destination as recipient, the new order number, the response
 * and orderType, and finishes this screen. Any other code shows the server's message, bad data
 * shows a fixed failure text, and there is no separate branch for code 2.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 再次下单接口的回调，成功后跳转到下单完成页面
 */
class OrderDetailTimeOutSubmitCallback implements HttpCallback {

    final OrderDetailTimeOutActivity activity;

    OrderDetailTimeOutSubmitCallback(OrderDetailTimeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(Object data) {
        if (data != null && data instanceof OrderShout) {
            OrderShout response = (OrderShout) data;
            int errorCode = response.getErrorCode();
            String errorMessage = response.getErrorMessage();
            if (errorCode == 0) {
                // 更新代办数量
                AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
                // The count is reloaded first and then incremented, so a stored 0 becomes 1 in
                // both AppState and preferences.
                AppState.pendingCount++;
                activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
                String orderNo = response.getOrderNo();
                Intent intent = new Intent(activity, OrderCompleteActivity.class);
                intent.putExtra("sender_address", activity.address);
                intent.putExtra("recipient_address", activity.destination);
                // 拓展信息
                intent.putExtra("order_number", orderNo);
                intent.putExtra("order_shout", response);
                intent.putExtra("order_type", activity.orderType);
                activity.startActivityClearTop(intent);
                // Finishing after the start removes this detail page, so pressing back does not
                // return to it.
                activity.finish();
            } else {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            // Null or another type shows this fixed text, not activity.appName.
            Toast.makeText(activity, "服务器异常，下单失败！", Toast.LENGTH_LONG).show();
        }

        // Runs after every branch, so the progress dialog opened for the request is always closed.
        DialogUtils.dismissProgress();
    }
}

/*
 * Fills the OrderDetailSuccessActivity page from an order-detail reply. On error code 0 it reads
 * seven string fields of the order and keeps the courier name and phone on the activity. It writes
 * the values across thirteen text views and colours remarkText. Code 2 sends the user to login and
 * clears the token, other codes and bad data show a toast, and the progress dialog is dismissed on
 * every path.
 */
package cn.garvanor.express.user.base.activity;

import android.graphics.Color;
import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 订单详情接口的回调，把订单信息显示到页面上
 */
class OrderDetailSuccessResultCallback implements HttpCallback {

    final OrderDetailSuccessActivity activity;

    OrderDetailSuccessResultCallback(OrderDetailSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(Object data) {
        if (data != null && data instanceof OrderDetailExtResponse) {
            OrderDetailExtResponse response = (OrderDetailExtResponse) data;
            int errorCode = response.getErrorCode();
            String errorMessage = response.getErrorMessage();
            // The order is only dereferenced when the code is 0, so failed replies never touch it.
            Order order = response.getOrder();
            if (errorCode == 0) {
                String orderNumber = order.getExpress();
                // courierName and destination are kept on the activity. The contact callback dials
                // destination, so it holds getExpressPhone() only after a successful load.
                activity.courierName = order.getExpressName();
                String createTime = order.getCreateDate();
                String address = order.getOrderNo();
                String receiver = order.getSenderAddress();
                String phone = order.getRecipientAddress();
                activity.destination = order.getExpressPhone();

                // Six values fill two views each: orderNumber goes to orderNumberText and
                // courierText, courierName to createTimeText and statusText, createTime to
                // addressText and distanceText, address to receiverText and feeText, receiver to
                // phoneText and tipText, and destination to priceText and timeText. phone goes
                // only to remarkText.
                activity.orderNumberText.setText(orderNumber);
                activity.createTimeText.setText(activity.courierName);
                activity.addressText.setText(createTime);
                activity.receiverText.setText(address);
                activity.phoneText.setText(receiver);
                activity.remarkText.setText(phone);
                activity.priceText.setText(activity.destination);
                activity.timeText.setText(activity.destination);
                activity.courierText.setText(orderNumber);
                activity.statusText.setText(activity.courierName);
                activity.distanceText.setText(createTime);
                activity.feeText.setText(address);
                activity.tipText.setText(receiver);
                int orderSource = order.getOrderSource();
                int orderStatus = order.getStatus();
                // remarkText turns red only when orderSource is 1 and status is 0 or 3. Otherwise it is
                // reset to black.
                if (orderSource == 1
                    && (orderStatus == 0 || orderStatus == 3)) {
                    activity.remarkText.setTextColor(Color.RED);
                } else {
                    activity.remarkText.setTextColor(Color.BLACK);
                }
            } else if (errorCode == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);
                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();
                // The token is cleared after the login screen is requested and the toast is shown.
                activity.sharedHelper.setAccountToken(null);
            } else {
                Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            // Null or another response type shows activity.appName as the toast text.
            Toast.makeText(activity.getApplicationContext(), activity.appName, Toast.LENGTH_LONG).show();
        }
        DialogUtils.dismissProgress();
    }
}

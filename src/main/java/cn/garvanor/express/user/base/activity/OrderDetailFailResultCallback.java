/*
 * Fills the OrderDetailFailActivity page from an order-detail reply. On error code 0 it writes
 * seven order fields into twelve text views and colours distanceView. It also fills two detail
 * views with a customer or system cancel text chosen by the order status. Code 2 sends the user to
 * login and clears the token, other codes and bad data show a toast, and the progress dialog is
 * dismissed on every path.
 */
package cn.garvanor.express.user.base.activity;

import android.graphics.Color;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 订单详情接口的回调，把订单信息和取消原因显示到页面上
 */
class OrderDetailFailResultCallback implements HttpCallback {

    final OrderDetailFailActivity activity;

    OrderDetailFailResultCallback(OrderDetailFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(Object data) {
        if (data != null && data instanceof OrderDetailExtResponse) {
            OrderDetailExtResponse response = (OrderDetailExtResponse) data;
            int errorCode = response.getErrorCode();
            String errorMessage = response.getErrorMessage();
            // The order is only read inside the code-0 branch, so a failed reply with no order
            // still reaches the toast branches.
            Order order = response.getOrder();
            if (errorCode == 0) {
                String orderNumber = order.getExpress();
                String senderAddress = order.getExpressName();
                String recipientAddress = order.getCreateDate();
                String phone = order.getOrderNo();
                String recipient = order.getSenderAddress();
                String remark = order.getRecipientAddress();
                String address = order.getCancelReason();
                // Five values fill two views each: orderNumber goes to orderNoView and remarkView,
                // senderAddress to senderView and statusView, recipientAddress to recipientView
                // and reasonView, phone to timeView and contactView, and recipient to priceView
                // and noteView. remark goes only to distanceView.
                activity.orderNoView.setText(orderNumber);
                activity.senderView.setText(senderAddress);
                activity.recipientView.setText(recipientAddress);
                activity.timeView.setText(phone);
                activity.priceView.setText(recipient);
                activity.distanceView.setText(remark);
                activity.remarkView.setText(orderNumber);
                activity.statusView.setText(senderAddress);
                activity.reasonView.setText(recipientAddress);
                activity.contactView.setText(phone);
                activity.noteView.setText(recipient);
                // A null and the literal text "null" both show as empty, so the word null never
                // appears in addressView.
                if (address == null || "null".equals(address)) {
                    activity.addressView.setText("");
                } else {
                    activity.addressView.setText(address);
                }
                int orderSource = order.getOrderSource();
                int orderStatus = order.getStatus();
                // distanceView turns red only when orderSource is 1 and status is 0 or 3. Otherwise it
                // is set to black so the colour never carries over between loads.
                if (orderSource == 1
                    && (orderStatus == 0 || orderStatus == 3)) {
                    activity.distanceView.setTextColor(Color.RED);
                } else {
                    activity.distanceView.setTextColor(Color.BLACK);
                }
                // Status 4 puts the customer-cancel text in both detail views, and status 5 or 1
                // puts the system-cancel text. Any other status writes nothing, so both views keep
                // their previous text.
                if (orderStatus == 4) {
                    activity.priceDetailView.setText(activity.getResources().getString(
                        R.string.order_cancel_customer));
                    activity.timeDetailView.setText(activity.getResources().getString(
                        R.string.order_cancel_customer));
                } else if (orderStatus == 5
                           || orderStatus == 1) {
                    activity.priceDetailView.setText(activity.getResources().getString(
                        R.string.order_cancel_system));
                    activity.timeDetailView.setText(activity.getResources().getString(
                        R.string.order_cancel_system));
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

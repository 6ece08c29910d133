/*
 * Fills the OrderDetailTimeOutActivity page from an order-detail reply. It stores the reply's
 * order on activity.orderInfo. Then, on error code 0, it shows or hides layouts by order type,
 * writes four order fields into seven text views and colours remarkText. Code 2 sends the user to
 * login and clears the token, other codes and bad data show a toast, and the progress dialog is
 * dismissed on every path.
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
class OrderDetailTimeOutResultCallback implements HttpCallback {

    final OrderDetailTimeOutActivity activity;

    OrderDetailTimeOutResultCallback(OrderDetailTimeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(Object data) {
        if (data != null && data instanceof OrderDetailExtResponse) {
            OrderDetailExtResponse response = (OrderDetailExtResponse) data;
            int errorCode = response.getErrorCode();
            String errorMessage = response.getErrorMessage();
            // This runs before the error check, so a failed reply also replaces orderInfo with
            // whatever getOrder() returns.
            activity.orderInfo = response.getOrder();
            // orderInfo is only dereferenced in this branch, so the failure branches never read
            // it.
            if (errorCode == 0) {
                String orderNumber = activity.orderInfo.getCreateDate();
                String sender = activity.orderInfo.getOrderNo();
                String recipient = activity.orderInfo.getSenderAddress();
                String createTime = activity.orderInfo.getRecipientAddress();
                // Order type 2 shows emptyStateLayout and hides the voice button and actionLayout. Any
                // other type does the opposite.
                if (activity.orderInfo.getOrderType() == 2) {
                    activity.emptyStateLayout.setVisibility(View.VISIBLE);
                    activity.voiceButton.setVisibility(View.GONE);
                    activity.actionLayout.setVisibility(View.GONE);
                } else {
                    activity.emptyStateLayout.setVisibility(View.GONE);
                    activity.voiceButton.setVisibility(View.VISIBLE);
                    activity.actionLayout.setVisibility(View.VISIBLE);
                }
                // Three values fill two views each: orderNumber goes to orderNumberText and
                // phoneText, sender to createTimeText and nameText, and recipient to addressText
                // and priceText. createTime goes only to remarkText.
                activity.orderNumberText.setText(orderNumber);
                activity.createTimeText.setText(sender);
                activity.addressText.setText(recipient);
                activity.remarkText.setText(createTime);
                activity.phoneText.setText(orderNumber);
                activity.nameText.setText(sender);
                activity.priceText.setText(recipient);
                int orderSource = activity.orderInfo.getOrderSource();
                int orderStatus = activity.orderInfo.getStatus();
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

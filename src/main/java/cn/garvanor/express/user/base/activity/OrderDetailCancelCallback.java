/*
 * Fills the cancelled-order detail screen from an order detail reply. Four order fields are
 * written to seven text views, and the cancel reason is shown or blanked. The color of remarkText
 * follows the order source and status. Status 2 sends the user to login and clears the token,
 * other codes toast the server message, a bad reply toasts appName, and the progress dialog is
 * dismissed at the end.
 */
package cn.garvanor.express.user.base.activity;

import android.graphics.Color;
import android.widget.Toast;

import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.util.DialogUtils;

class OrderDetailCancelCallback implements HttpCallback {
    final OrderDetailUserCancelActivity activity;

    OrderDetailCancelCallback(OrderDetailUserCancelActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof OrderDetailExtResponse)) {
            OrderDetailExtResponse orderDetailResponse = (OrderDetailExtResponse) obj;
            int status = orderDetailResponse.getErrorCode();
            String message = orderDetailResponse.getErrorMessage();
            // getOrder is called before the status check, but the order is only dereferenced
            // inside the status 0 branch.
            Order orderDetail = orderDetailResponse.getOrder();

            if (status == 0) {
                // The local names do not follow the getters. receiverAddress holds the create
                // date, receiverPhone the order number, senderName the sender address and
                // senderPhone the recipient address.
                String receiverAddress = orderDetail.getCreateDate();
                String receiverPhone = orderDetail.getOrderNo();
                String senderName = orderDetail.getSenderAddress();
                String senderPhone = orderDetail.getRecipientAddress();
                String remark = orderDetail.getCancelReason();

                // Create date goes to orderNumberText and phoneText, order number to
                // createTimeText and nameText, and sender address to addressText and priceText.
                // The recipient address goes only to remarkText.
                activity.orderNumberText.setText(receiverAddress);
                activity.createTimeText.setText(receiverPhone);
                activity.addressText.setText(senderName);
                activity.remarkText.setText(senderPhone);
                activity.phoneText.setText(receiverAddress);
                activity.nameText.setText(receiverPhone);
                activity.priceText.setText(senderName);

                // The literal text "null" is treated like a Java null, so either one blanks the
                // reason view instead of showing the word.
                if ((remark != null) && (!"null".equals(remark))) {
                    activity.cancelReasonText.setText(remark);
                } else {
                    activity.cancelReasonText.setText("");
                }

                // payStyle holds the order source. For example, source 1 with status 3 gives red,
                // while source 1 with status 1, or source 2 with status 0, gives black.
                int payStyle = orderDetail.getOrderSource();
                int orderStatus = orderDetail.getStatus();

                // Only order source 1 with order status 0 or 3 gets this color. Every other pair
                // sets the other color, so a reused view never keeps the old one.
                if ((payStyle == 1) && ((orderStatus == 0) || (orderStatus == 3))) {
                    activity.remarkText.setTextColor(Color.RED);
                } else {
                    activity.remarkText.setTextColor(Color.BLACK);
                }
            } else if (status == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);

                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录",
                        Toast.LENGTH_LONG).show();

                activity.sharedHelper.setAccountToken(null);
            } else {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.appName, Toast.LENGTH_LONG).show();
        }

        DialogUtils.dismissProgress();
    }
}

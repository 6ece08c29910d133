/*
 * Fills the grabbed-order detail screen with the courier's data from an order detail reply. This
 * covers the phone kept on the activity, the rating, the bill count, the logo bitmap, text picked
 * by order source, and the name line. Status 2 sends the user to login and clears the token. Other
 * codes toast the server message, and a null or mistyped reply toasts appName.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.base.activity.utils.ExpressAssets;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.util.DialogUtils;

class RobOrderDetailCallback implements HttpCallback {
    final RobOrderDetailActivity activity;

    RobOrderDetailCallback(RobOrderDetailActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof OrderDetailExtResponse)) {
            OrderDetailExtResponse orderDetailResponse = (OrderDetailExtResponse) obj;
            int status = orderDetailResponse.getErrorCode();
            String message = orderDetailResponse.getErrorMessage();
            // orderInfo is overwritten before the status check, so an error reply also replaces
            // the activity's earlier order. RobOrderSubmitCallback later passes this same field on
            // to CommentActivity.
            activity.orderInfo = orderDetailResponse.getOrder();

            if (status == 0) {
                // The phone is kept on the activity instead of being shown here.
                activity.courierPhone = activity.orderInfo.getExpressPhone();

                String courierName = activity.orderInfo.getExpressName();
                String orderCount = activity.orderInfo.getExpress();
                int score = activity.orderInfo.getExpressScore();
                // The score is used as raw progress, so its scale is whatever maximum the rating
                // bar has.
                activity.ratingBar.setProgress(score);

                // The bill count gets 单 appended, for example 12 becomes "12单".
                String scoreText = activity.orderInfo.getBillCount() + "单";
                activity.scoreText.setText(scoreText);

                String avatar = activity.orderInfo.getExpressCode();
                // The bitmap is loaded from the express code, stored on the activity and then set
                // on the avatar view.
                activity.avatarBitmap = ExpressAssets.loadLogo(avatar, activity);
                activity.courierAvatar.setImageBitmap(activity.avatarBitmap);

                // The order source (order_src): 1 or 2 picks one pair of strings, and any other value
                // picks the other pair.
                int orderSource = activity.orderInfo.getOrderSource();

                if ((orderSource != 1) && (orderSource != 2)) {
                    activity.orderStatusText.setText(activity.getString(2131296386));
                    // Four spaces are put in front of the price string.
                    activity.priceText.setText("    " + activity.getString(2131296388));
                } else {
                    activity.orderStatusText.setText(activity.getString(2131296390));
                    activity.priceText.setText("    " + activity.getString(2131296391));
                }

                // The name and the getExpress value are joined by three spaces, for example A and
                // B give "A   B".
                activity.courierNameText.setText(courierName + "   " + orderCount);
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

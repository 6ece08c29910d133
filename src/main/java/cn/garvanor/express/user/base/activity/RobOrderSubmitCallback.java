/*
 * Handles the reply to a score submission. On success it lowers the stored count of unfinished
 * orders and opens CommentActivity with the current order. Any non-zero status only shows the
 * server message briefly, and a null or mistyped reply toasts appName.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ScoreResponse;
import cn.garvanor.express.user.util.DialogUtils;

class RobOrderSubmitCallback implements HttpCallback {
    final RobOrderDetailActivity activity;

    RobOrderSubmitCallback(RobOrderDetailActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof ScoreResponse)) {
            ScoreResponse scoreResponse = (ScoreResponse) obj;
            int status = scoreResponse.getErrorCode();
            String message = scoreResponse.getErrorMessage();

            if (status == 0) {
                // This mirrors the increment in CourierContactCallback: the stored count is read,
                // 1 is subtracted and the result is written back. For example, a stored 4 becomes
                // 3.
                AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
                AppState.pendingCount -= 1;
                activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);

                Intent intent = new Intent(activity, CommentActivity.class);
                // orderInfo is the order RobOrderDetailCallback loaded, passed under the key
                // order_detail.
                intent.putExtra("order_detail", activity.orderInfo);

                activity.startActivityClearTop(intent);
            } else {
                // Status 2 gets no separate login path here; every non-zero code lands in this
                // short toast.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.appName, Toast.LENGTH_LONG).show();
        }

        DialogUtils.dismissProgress();
    }
}

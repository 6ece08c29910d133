/*
 * Handles the reply to contacting a courier. On success it raises the stored count of unfinished
 * orders and opens the detail screen with the whole response attached. It then dials the courier
 * whose phone the activity recorded as selected. Status 2 sends the user to login and clears the
 * token; other failures toast the server message or appName.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ContactCourierResponse;
import cn.garvanor.express.user.util.DialogUtils;

class CourierContactCallback implements HttpCallback {
    final CourierListActivity activity;

    CourierContactCallback(CourierListActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof ContactCourierResponse)) {
            ContactCourierResponse contactCourierResponse = (ContactCourierResponse)obj;
            int status = contactCourierResponse.getErrorCode();
            String message = contactCourierResponse.getErrorMessage();

            if (status == 0) {
                // The count is re-read from storage before adding 1, so AppState.pendingCount and
                // the stored value stay equal. For example, a stored 3 becomes 4 in both places.
                AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
                AppState.pendingCount += 1;
                activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);

                Intent intent = new Intent(activity.getApplicationContext(), RobOrderDetailActivity.class);
                // The whole response object travels as an extra under the key
                // contactCourierResponseInfo. The detail screen must read the same key to get it
                // back.
                intent.putExtra("contactCourierResponseInfo", contactCourierResponse);
                // startActivityClearTop is used instead of openActivity so that an intent carrying
                // the extra can be passed.
                activity.startActivityClearTop(intent);

                // Called after startActivityClearTop, so the detail screen is started before the call.
                DialogUtils.callPhone(activity, activity.selectedCourierPhone);
            } else if (status == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);

                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();

                activity.sharedHelper.setAccountToken(null);
            } else {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.appName, Toast.LENGTH_LONG).show();
        }

        // The dismissal runs after every branch, including the one that starts the call.
        DialogUtils.dismissProgress();
    }
}

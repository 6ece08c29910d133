/*
 * Handles the reply to a complaint submission, which arrives as a CancelResponse. Status 0 returns
 * to the home screen, status 2 opens login and clears the account token, and other codes toast the
 * server message. A reply that is not a CancelResponse toasts appName.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.CancelResponse;
import cn.garvanor.express.user.util.DialogUtils;

class ComplaintCallback implements HttpCallback {
    final ComplaintActivity activity;

    ComplaintCallback(ComplaintActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        // The instanceof check also rejects null, so a reply of any other response type takes the
        // same fallback branch as a missing one.
        if ((obj != null) && (obj instanceof CancelResponse)) {
            CancelResponse cancelResponse = (CancelResponse) obj;
            int status = cancelResponse.getErrorCode();
            String message = cancelResponse.getErrorMessage();

            if (status == 0) {
                activity.openActivity(activity.getApplicationContext(), HomeActivity.class);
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

        // The dismissal sits outside every branch, so the progress dialog closes whatever the
        // reply was.
        DialogUtils.dismissProgress();
    }
}

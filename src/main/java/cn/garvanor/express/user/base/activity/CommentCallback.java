/*
 * Handles the reply to submitting a comment. On success it returns to the home screen; on status 2
 * it opens login and clears the stored account token; any other status shows the server's message.
 * A null reply, or one of another type, shows the activity's appName as a toast.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.CommentResponse;
import cn.garvanor.express.user.util.DialogUtils;

class CommentCallback implements HttpCallback {
    final CommentActivity activity;

    CommentCallback(CommentActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof CommentResponse)) {
            CommentResponse commentResponse = (CommentResponse) obj;
            int status = commentResponse.getErrorCode();
            String message = commentResponse.getErrorMessage();

            // Only status 0 counts as success. Every code other than 0 and 2 falls through to the
            // message toast.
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

        // The dialog is dismissed on every branch, including a null or mistyped reply, so the
        // progress shown before the request is always taken down.
        DialogUtils.dismissProgress();
    }
}

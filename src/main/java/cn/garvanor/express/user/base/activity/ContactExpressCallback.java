/*
 * Loads the express list from the server reply into the contact screen's adapter. Status 2 opens
 * login and clears the token, and other error codes toast the message. A null or mistyped reply
 * toasts appName, and the progress dialog is dismissed on every path.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ExpressListResponse;
import cn.garvanor.express.user.util.DialogUtils;

class ContactExpressCallback implements HttpCallback {
    final ContactExpressActivity activity;

    ContactExpressCallback(ContactExpressActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof ExpressListResponse)) {
            ExpressListResponse expressResponse = (ExpressListResponse) obj;
            int status = expressResponse.getErrorCode();
            String message = expressResponse.getErrorMessage();

            if (status == 0) {
                // The field is replaced rather than merged, so each successful reply shows only
                // the server's current list. The adapter is given the same field and then notified
                // to redraw.
                activity.expressItems = expressResponse.getExpresses();

                activity.expressAdapter.setItems(activity.expressItems);

                activity.expressAdapter.notifyDataSetChanged();
            } else if (status == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);

                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录",
                        Toast.LENGTH_LONG).show();

                activity.sharedHelper.setAccountToken(null);
            } else {
                // These toasts use the activity as context, while the status 2 toast uses the
                // application context.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.appName, Toast.LENGTH_LONG).show();
        }

        DialogUtils.dismissProgress();
    }
}

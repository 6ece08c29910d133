/*
 * Fills the detail list of the contact-express screen from an express list reply. Status 0
 * replaces detailItems and redraws the adapter, status 2 opens login and clears the token, and
 * other codes toast the server message. A bad reply toasts appName, and every path dismisses the
 * progress dialog.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ExpressListResponse;
import cn.garvanor.express.user.util.DialogUtils;

class ContactExpressDetailCallback implements HttpCallback {
    final ContactExpressDetailActivity activity;

    ContactExpressDetailCallback(ContactExpressDetailActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof ExpressListResponse)) {
            ExpressListResponse expressResponse = (ExpressListResponse) obj;
            int status = expressResponse.getErrorCode();
            String message = expressResponse.getErrorMessage();

            if (status == 0) {
                // Each successful reply replaces detailItems outright; the adapter gets the new
                // list and notifyDataSetChanged redraws the rows.
                activity.detailItems = expressResponse.getExpresses();

                activity.detailAdapter.setItems(activity.detailItems);

                activity.detailAdapter.notifyDataSetChanged();
            } else if (status == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);

                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();

                activity.sharedHelper.setAccountToken(null);
            } else {
                // The activity itself is the toast context here, not the application context used
                // on the status 2 path.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.appName, Toast.LENGTH_LONG).show();
        }

        DialogUtils.dismissProgress();
    }
}

/*
 * Fills the courier list screen from a branch list reply. Status 0 stores the branches as
 * courierItems and redraws the adapter. Status 2 opens login and clears the account token, and
 * other codes toast the server message. A null or mistyped reply toasts appName, and the progress
 * dialog is dismissed last.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.BranchListResponse;
import cn.garvanor.express.user.util.DialogUtils;

class CourierListCallback implements HttpCallback {
    final CourierListActivity activity;

    CourierListCallback(CourierListActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onJsonReceived(Object obj) {
        if ((obj != null) && (obj instanceof BranchListResponse)) {
            BranchListResponse branchListResponse = (BranchListResponse) obj;
            int status = branchListResponse.getErrorCode();
            String message = branchListResponse.getErrorMessage();

            if (status == 0) {
                // The reply's branch list replaces courierItems entirely; nothing from an earlier
                // load is kept.
                activity.courierItems = branchListResponse.getBranches();

                activity.courierAdapter.setItems(activity.courierItems);

                activity.courierAdapter.notifyDataSetChanged();
            } else if (status == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);

                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录",
                        Toast.LENGTH_LONG).show();

                activity.sharedHelper.setAccountToken(null);
            } else {
                // The activity is the toast context here; the status 2 path uses the application
                // context.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.appName, Toast.LENGTH_LONG).show();
        }

        DialogUtils.dismissProgress();
    }
}

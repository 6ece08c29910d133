/*
 * Handles the reply to contacting the courier from OrderDetailSuccessActivity. A
 * ContactCourierResponse with error code 0 raises the stored unfinished-order count, opens
 * RobOrderDetailActivity with the response and dials activity.destination. Code 2 sends the user
 * to login and clears the token. Other codes and bad data show a toast.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.ContactCourierResponse;
import cn.garvanor.express.user.util.DialogUtils;

/**
 * 联系快递员接口的回调，成功后打开抢单详情页面并拨打电话
 */
class OrderDetailSuccessContactCallback implements HttpCallback {

    final OrderDetailSuccessActivity activity;

    OrderDetailSuccessContactCallback(OrderDetailSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(Object data) {
        if (data != null && data instanceof ContactCourierResponse) {
            ContactCourierResponse response = (ContactCourierResponse) data;
            int errorCode = response.getErrorCode();
            String errorMessage = response.getErrorMessage();
            if (errorCode == 0) {
                // The count is reloaded from sharedHelper, then incremented, so a stored 2 becomes
                // 3 in both AppState and preferences.
                AppState.pendingCount = activity.sharedHelper.getUnfinishOrderCount();
                AppState.pendingCount++;
                activity.sharedHelper.setUnfinishOrderCount(AppState.pendingCount);
                Intent intent = new Intent(activity.getApplicationContext(), RobOrderDetailActivity.class);
                // The whole response travels as an extra under the key
                // "contactCourierResponseInfo", so the opened screen must read that same key.
                intent.putExtra("contactCourierResponseInfo", response);
                // Unlike the order-placing callbacks, this screen is not finished after the start.
                activity.startActivityClearTop(intent);
                // The dial is started right after the new screen is launched, with the activity
                // itself as the context.
                DialogUtils.callPhone(activity, activity.destination);
            } else if (errorCode == 2) {
                activity.openActivity(activity.getApplicationContext(), LoginActivity.class);
                Toast.makeText(activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG).show();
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

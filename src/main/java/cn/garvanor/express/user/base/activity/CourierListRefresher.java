/*
 * When the user confirms, builds the request parameters from the stored account token, phone and
 * location, adds the selected courier, and shows a progress dialog. It then starts an
 * ApiRequestTask whose reply goes to the activity's orderListener.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

class CourierListRefresher implements AddressActionCallback {
    final CourierListActivity activity;

    CourierListRefresher(CourierListActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onConfirm() {
        Map params = new HashMap();

        // Every value is read from shared storage at the moment of confirming. The location fields
        // are therefore the ones LocationBroadcastReceiver last saved.
        String accountToken = activity.sharedHelper.getAccountToken();
        String phone = activity.sharedHelper.getPhoneNumber();
        String province = activity.sharedHelper.getProvince();
        String city = activity.sharedHelper.getCity();
        String region = activity.sharedHelper.getRegion();
        String addrs = activity.sharedHelper.getAddress();
        String longitude = activity.sharedHelper.getLongitude();
        String latitude = activity.sharedHelper.getLatitude();

        params.put("account_token", accountToken);
        params.put("phone", phone);
        // "uno" carries the selected courier's number (uno), not the user's phone.
        params.put("uno", activity.selectedCourierId);
        params.put("province", province);
        params.put("city", city);
        params.put("region", region);
        params.put("addrs", addrs);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // order_src is always sent as the fixed string 2.
        params.put("order_src", "2");

        // The dialog shown here stays up until the reply callback dismisses it. Each callback in
        // this package calls DialogUtils.dismissProgress at the end of every branch.
        DialogUtils.showProgress(activity);

        new ApiRequestTask("https://api.courier-service.example/mobile/api/order/shoutAround", params,
                activity.orderListener, ApiConstants.apiId016).execute(new String[0]);
    }
}

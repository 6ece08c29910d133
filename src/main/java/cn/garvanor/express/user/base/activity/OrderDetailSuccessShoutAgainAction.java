/*
 * Places the order of an OrderDetailSuccessActivity again when its AddressActionCallback confirms.
 * Every request parameter except the order number comes from sharedHelper: the token, phone,
 * province, city, region, address and coordinates. A progress dialog is shown, then the request is
 * sent with activity.pollCallback as the handler for the reply.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 以当前保存的地址和坐标再次下单
 */
class OrderDetailSuccessShoutAgainAction implements AddressActionCallback {

    final OrderDetailSuccessActivity activity;

    OrderDetailSuccessShoutAgainAction(OrderDetailSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Values go into the map as read, so a null from sharedHelper becomes a null map value,
        // which HashMap accepts.
        Map<String, String> params = new HashMap<String, String>();
        String accountToken = activity.sharedHelper.getAccountToken();
        String phone = activity.sharedHelper.getPhoneNumber();
        String province = activity.sharedHelper.getProvince();
        String city = activity.sharedHelper.getCity();
        String region = activity.sharedHelper.getRegion();
        String addrs = activity.sharedHelper.getAddress();
        // The coordinates are read as strings and sent unchanged; nothing here parses them or
        // checks their range.
        String longitude = activity.sharedHelper.getLongitude();
        String latitude = activity.sharedHelper.getLatitude();
        params.put("account_token", accountToken);
        params.put("phone", phone);
        params.put("orderno", activity.orderNumber);
        params.put("province", province);
        params.put("city", city);
        params.put("region", region);
        params.put("addrs", addrs);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // The dialog is shown before the task starts, and this method does not dismiss it.
        DialogUtils.showProgress(activity);
        new ApiRequestTask("https://api.courier.example/mobile/api/order/shoutAgain", params, activity.pollCallback, ApiConstants.apiId016).execute();
    }
}

/*
 * Location callback for OrderDetailTimeOutActivity. A non-null result is stored as
 * activity.locationInfo, and its city and district are saved to sharedHelper. A null result is
 * ignored, so the earlier location and saved values stay as they were.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.activity.utils.LocationCallback;
import cn.garvanor.express.user.model.LocationInfo;

/**
 * 保存定位结果
 */
class OrderDetailTimeOutInfoCallback implements LocationCallback {

    final OrderDetailTimeOutActivity activity;

    OrderDetailTimeOutInfoCallback(OrderDetailTimeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        if (locationInfo != null) {
            activity.locationInfo = locationInfo;
            activity.sharedHelper.setCity(locationInfo.getCity());
            activity.sharedHelper.setRegion(locationInfo.getDistrict());
        }
    }
}

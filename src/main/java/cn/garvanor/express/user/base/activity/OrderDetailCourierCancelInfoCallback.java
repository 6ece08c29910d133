/*
 * Location callback for OrderDetailCourierCancelActivity. A non-null result is stored on the
 * activity, and its city and district are saved to sharedHelper. A null result is ignored, which
 * leaves earlier values in place.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.base.activity.utils.LocationCallback;
import cn.garvanor.express.user.model.LocationInfo;

/**
 * 保存定位结果
 */
class OrderDetailCourierCancelInfoCallback implements
		LocationCallback {

	final OrderDetailCourierCancelActivity activity;

	OrderDetailCourierCancelInfoCallback(OrderDetailCourierCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(LocationInfo info) {
		if (info != null) {
			activity.location = info;
			activity.sharedHelper.setCity(info.getCity());
			activity.sharedHelper.setRegion(info.getDistrict());
		}
	}
}

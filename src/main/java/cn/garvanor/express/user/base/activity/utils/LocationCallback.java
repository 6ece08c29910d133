/*
 * Callback interface with one method, which receives a LocationInfo for each result.
 */
package cn.garvanor.express.user.base.activity.utils;

import cn.garvanor.express.user.model.LocationInfo;

/**
 * LocationTracker 定位结果回调，在主线程调用。
 */
public interface LocationCallback {

	void onLocation(LocationInfo locationInfo);

}

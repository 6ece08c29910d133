/*
 * Implements LocationCallback for LocationIntentService and keeps the service it reports back to.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.content.Intent;

import cn.garvanor.express.user.model.LocationInfo;

/**
 * 把定位结果放进 "locationInfo" 广播出去，并让 LocationIntentService 的等待结束。
 */
class LocationBroadcastCallback implements LocationCallback {

	final LocationIntentService service;

	LocationBroadcastCallback(LocationIntentService service) {
		this.service = service;
	}

	@Override
	public void onLocation(LocationInfo locationInfo) {
		Intent intent = new Intent();
		intent.putExtra("locationInfo", locationInfo);
		service.broadcastLocation(intent);
		// Set after broadcastLocation returns, so the intent has been handed off before the flag
		// changes.
		service.ready = true;
	}
}

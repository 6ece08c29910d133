/*
 * Gets one location fix and turns it into a LocationInfo. start() uses the first enabled provider
 * with a last known location, or else registers for updates on all enabled providers.
 * onLocationChanged accepts only the first fix, removes the listener, reverse-geocodes on a new
 * thread and posts the result through the main-looper handler. The located flag makes later fixes
 * no-ops until start() runs again.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import cn.garvanor.express.user.model.LocationInfo;

/**
 * 定位：取一次位置（系统 LocationManager），用 Geocoder 查出省、市、区和地址，
 * 在主线程把 LocationInfo 交给回调。结果总是稍后送达，不在 start() 里直接回调。
 */
public class LocationTracker implements LocationListener {

	private final LocationManager locationManager;
	private final Geocoder geocoder;
	private final LocationCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean located;

	public LocationTracker(Context context, LocationCallback callback) {
		this.callback = callback;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.geocoder = new Geocoder(context, Locale.CHINA);
	}

	public void start() {
		// Reset so that a second start() can deliver again; without it the tracker stays silent
		// after its first fix.
		located = false;
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null) {
				// A cached fix also goes through onLocationChanged, so it takes the same
				// thread-then-main path as a fresh one, and no updates are requested.
				onLocationChanged(last);
				return;
			}
		}
		for (String provider : providers) {
			// Asks for updates every 1000 ms with no minimum distance; listener calls arrive on
			// the main looper.
			locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
		}
	}

	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(final Location location) {
		if (located) {
			return;
		}
		located = true;
		// removeUpdates drops this listener from every provider at once, so the other providers
		// registered in start() stop too.
		stop();
		// 地址查询可能要联网，放到后台线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LocationInfo info = toLocationInfo(location);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLocation(info);
					}
				});
			}
		}).start();
	}

	private LocationInfo toLocationInfo(Location location) {
		LocationInfo info = new LocationInfo();
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		try {
			// Asks for at most one address. An empty list leaves the place fields unset, but
			// latitude and longitude are already filled in.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				info.setProvince(address.getAdminArea());
				info.setCity(address.getLocality());
				info.setDistrict(address.getSubLocality());
				info.setAddress(address.getAddressLine(0));
			}
		} catch (IOException e) {
			// 查不到地址时只带经纬度
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

/*
 * Stores each user setting as one key in a shared key-value store through PrefsUtils, behind a
 * single process-wide instance. Every method first checks the context captured by the first
 * getInstance call; without it setters return false and getters return null, false or 0. String
 * values go in and come out unchanged, while the two counters map the store's -1 "missing" result
 * to 0. A setter and its getter must use the identical key string, including its case, or stored
 * data is lost.
 */
package cn.garvanor.express.user.prefs.impl;

import android.content.Context;

import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.util.PrefsUtils;

public class UserPrefsImpl implements UserPrefs {

	/**
	 * Shared instance, created lazily; it holds the context passed on the very first getInstance
	 * call.
	 */
	private static UserPrefs instance = null;

	private Context context = null;

	private UserPrefsImpl(Context context) {
		this.context = context;
	}

	/**
	 * Returns the cached instance; a context given on later calls is ignored, so a null first
	 * context leaves every method on its fallback path for the life of the process.
	 */
	public static UserPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new UserPrefsImpl(context);
		}
		return instance;
	}

	@Override
	public boolean isFirstOpenApp() {
		if (context != null) {
			// Reads false when the key was never written, since PrefsUtils defaults booleans to
			// false.
			return PrefsUtils.getBoolean(context, "isFirstOpenApp");
		}
		return false;
	}

	@Override
	public boolean setUnfinishOrderCount(int count) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putInt(context, "unfinishOrderCount", count);
	}

	@Override
	public boolean setAccountToken(String token) {
		if (context == null) {
			return false;
		}
		// A null token makes PrefsUtils refuse the write and return false, so the previous token
		// stays stored; the same holds for every String setter here.
		return PrefsUtils.putString(context, "account_token", token);
	}

	@Override
	public boolean setFirstOpenApp(boolean isFirst) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putBoolean(context, "isFirstOpenApp", isFirst);
	}

	@Override
	public String getAccountToken() {
		if (context != null) {
			return PrefsUtils.getString(context, "account_token");
		}
		return null;
	}

	@Override
	public boolean setUnreadMsgCount(int msgNum) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putInt(context, "unreadMsgCount", msgNum);
	}

	@Override
	public boolean setPhoneNumber(String phone) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "phone_number", phone);
	}

	@Override
	public boolean setSoundOnOff(boolean isSoundOnOff) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putBoolean(context, "soundOnOff", isSoundOnOff);
	}

	@Override
	public String getPhoneNumber() {
		if (context != null) {
			return PrefsUtils.getString(context, "phone_number");
		}
		return null;
	}

	@Override
	public boolean setProvince(String province) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "province", province);
	}

	@Override
	public String getProvince() {
		if (context != null) {
			return PrefsUtils.getString(context, "province");
		}
		return null;
	}

	@Override
	public boolean setCity(String city) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "city", city);
	}

	@Override
	public String getCity() {
		if (context != null) {
			return PrefsUtils.getString(context, "city");
		}
		return null;
	}

	@Override
	public boolean setUserId(String userId) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "userId", userId);
	}

	@Override
	public String getUserId() {
		if (context != null) {
			return PrefsUtils.getString(context, "userId");
		}
		return null;
	}

	@Override
	public boolean setChannelId(String channelId) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "channelId", channelId);
	}

	@Override
	public String getChannelId() {
		if (context != null) {
			return PrefsUtils.getString(context, "channelId");
		}
		return null;
	}

	@Override
	public boolean setRegion(String region) {
		if (context == null) {
			return false;
		}
		// This key starts with a capital letter, as do Address, Latitude and Longitude; getRegion
		// reads the same spelling.
		return PrefsUtils.putString(context, "Region", region);
	}

	@Override
	public boolean isSoundOnOff() {
		if (context != null) {
			return PrefsUtils.getBoolean(context, "soundOnOff");
		}
		return false;
	}

	@Override
	public boolean setAddress(String address) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "Address", address);
	}

	@Override
	public String getRegion() {
		if (context != null) {
			return PrefsUtils.getString(context, "Region");
		}
		return null;
	}

	@Override
	public boolean setLatitude(String latitude) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "Latitude", latitude);
	}

	@Override
	public String getAddress() {
		if (context != null) {
			return PrefsUtils.getString(context, "Address");
		}
		return null;
	}

	@Override
	public boolean setLongitude(String longitude) {
		if (context == null) {
			return false;
		}
		return PrefsUtils.putString(context, "Longitude", longitude);
	}

	@Override
	public String getLatitude() {
		if (context != null) {
			return PrefsUtils.getString(context, "Latitude");
		}
		return null;
	}

	@Override
	public String getLongitude() {
		if (context != null) {
			return PrefsUtils.getString(context, "Longitude");
		}
		return null;
	}

	@Override
	public int getUnfinishOrderCount() {
		if (context != null) {
			// PrefsUtils returns -1 for a missing key, and both that and a stored -1 read as 0,
			// while any other stored value, including other negatives, passes through. For
			// example, after setUnfinishOrderCount(3) this returns 3, and on a fresh install it
			// returns 0.
			int count = PrefsUtils.getInt(context, "unfinishOrderCount");
			if (count != -1) {
				return count;
			}
		}
		return 0;
	}

	@Override
	public int getUnreadMsgCount() {
		if (context != null) {
			// Same -1 to 0 mapping as the unfinished order count.
			int msgNum = PrefsUtils.getInt(context, "unreadMsgCount");
			if (msgNum != -1) {
				return msgNum;
			}
		}
		return 0;
	}

}

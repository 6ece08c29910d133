/*
 * Wraps one private preferences file named APP_INFO with typed get and put helpers. The
 * SharedPreferences handle is cached in a static field on first use from whichever non-null
 * context arrives, and later calls reuse it. A null context or key makes reads return their
 * default and writes return false without touching the file.
 */
package cn.garvanor.express.user.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

	private static SharedPreferences preferences = null;

	public static boolean getBoolean(Context mContext, String key) {
		if (mContext != null && key != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			// Missing keys read as false here, null in getString and -1 in getInt.
			return preferences.getBoolean(key, false);
		}
		return false;
	}

	public static boolean putInt(Context mContext, String key, int value) {
		if (mContext != null && key != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			// commit writes synchronously and returns whether the write reached storage, which is
			// the boolean callers pass on.
			return editor.commit();
		}
		return false;
	}

	public static boolean putString(Context mContext, String key, String value) {
		// A null value is rejected rather than stored, so it cannot be used to clear a key.
		if (mContext != null && key != null && value != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			return editor.commit();
		}

		return false;
	}

	public static boolean putBoolean(Context mContext, String key, boolean value) {
		if (mContext != null && key != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			return editor.commit();
		}
		return false;
	}

	public static String getString(Context mContext, String key) {
		if (mContext != null && key != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			return preferences.getString(key, null);
		}
		return null;
	}

	public static int getInt(Context mContext, String key) {
		if (mContext != null && key != null) {
			if (null == preferences) {
				preferences = mContext.getSharedPreferences(
						"APP_INFO", Context.MODE_PRIVATE);
			}
			return preferences.getInt(key, -1);
		}
		return -1;
	}

}

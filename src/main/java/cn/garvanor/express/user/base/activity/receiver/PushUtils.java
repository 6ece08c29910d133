/*
 * Reads string values from the app's manifest meta-data and records the push-binding outcome in
 * default shared preferences. readMetaData returns null when the context or key is null, when the
 * package lookup fails, when there is no meta-data bundle or when the key is absent, so callers
 * must handle null. saveBindState stores "ok" or "not" under "bind_flag", and the push receiver
 * calls it after a successful bind or unbind.
 */
package cn.garvanor.express.user.base.activity.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushUtils {

	
	public static String defaultValue = "" ;
	public static String readMetaData(Context context, String key) {
        String result = null;
        if (null != context && null != key) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (null != info) {
                    Bundle bundle = info.metaData;
                    if (null != bundle) {
                        result = bundle.getString(key);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return result;
    }
	
    public static void saveBindState(Context context, boolean isBind) {
        String bindState;
        if(isBind) {
            bindState = "ok";
        } else {
            bindState = "not";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", bindState);
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }

}

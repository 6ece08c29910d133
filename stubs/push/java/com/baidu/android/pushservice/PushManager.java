// Stand-in for the Baidu push SDK: not the SDK itself, only the members this app calls.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in: startWork answers at once with a bind broadcast to the app's own receiver. The user
 * and channel ids are made here once per app and kept in the stand-in's own preferences.
 */
public class PushManager {

	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("pushservice_standin", Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		String channelId = prefs.getString("channel_id", null);
		if (userId == null || channelId == null) {
			userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000000000L));
			channelId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000000000L));
			prefs.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
		}
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(Math.abs((apiKey == null ? "" : apiKey).hashCode())));
		intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
		intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}

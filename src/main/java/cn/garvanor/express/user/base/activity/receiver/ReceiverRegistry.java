/*
 * Starts the push service with the API key read from manifest meta-data and installs a custom
 * notification layout for it. start keeps the caller's handler in the static messageHandler, which
 * UserPushMessageReceiver.onBind uses to send message 101 when binding completes. A later call
 * replaces both the handler and the builder. The layout and view ids are looked up by name at
 * runtime, so a renamed resource gives id 0 instead of a compile error.
 */
package cn.garvanor.express.user.base.activity.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

public class ReceiverRegistry {


	private static CustomPushNotificationBuilder notificationBuilder;
	/**
	 * Static and public so the push receiver, which the system creates on its own, can reach the
	 * screen that called start; it stays null until start runs.
	 */
	public static Handler messageHandler=null;
	public static void start(Context context,Handler handler){
	    Resources resource = context.getResources();
	    String packageName = context.getPackageName();
	    messageHandler = handler;
	    PushManager.startWork(context.getApplicationContext(),
	            PushConstants.LOGIN_TYPE_API_KEY,
	            PushUtils.readMetaData(context.getApplicationContext(), "api_key"));
	    notificationBuilder = new CustomPushNotificationBuilder(
	            context.getApplicationContext(),
	            resource.getIdentifier("push_notification_builder", "layout", packageName),
	            resource.getIdentifier("notification_icon", "id", packageName),
	            resource.getIdentifier("notification_title", "id", packageName),
	            resource.getIdentifier("notification_text", "id", packageName));
	    notificationBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
	    notificationBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
	    notificationBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
	    notificationBuilder.setLayoutDrawable(resource.getIdentifier("ic_launcher", "drawable", packageName));
	    PushManager.setNotificationBuilder(context, 1, notificationBuilder);
	    
	}
}

/*
 * Handles callbacks from the Baidu push service. onBind stores the user and channel ids, signals
 * the handler registered through ReceiverRegistry and saves the bind state, and onUnbind clears
 * that state. onMessage parses each payload as JSON into a PushMessage and adjusts the stored
 * order and unread-message counters by the message key. It then refreshes the launcher badge and
 * either routes the message to an open screen or posts a system notification, depending on whether
 * the app is in the foreground. The tag callbacks only log.
 */
package cn.garvanor.express.user.base.activity.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.OrderCompleteActivity;
import cn.garvanor.express.user.base.activity.PushMessageAcitvity;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.util.LauncherBadge;
import cn.garvanor.express.user.util.AppLog;
import cn.garvanor.express.user.util.DialogUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPushMessageReceiver extends FrontiaPushMessageReceiver {

	/**
	 * Assigned in onBind and onMessage; the private helpers dereference it, so they only work
	 * after one of those callbacks has set it.
	 */
	protected UserPrefs userStore;
	
	/**
	 * Static, so it keeps increasing across receiver instances in the same process and each
	 * notification gets a fresh id instead of replacing an earlier one.
	 */
	private static int notificationId=0;
	/**
	 * Keys 10008 and 10002 decrement the stored unfinished-order count, key 10006 increments the
	 * unread-message count, and any other key changes nothing. Each branch reads the stored value,
	 * adjusts it, writes it back and mirrors it in AppState; for example, a stored unfinished
	 * count of 3 with key 10002 becomes 2.
	 */
	private void updateBadgeCount(int key){
		switch(key){
		case 10008:
		case 10002:
			AppState.pendingCount = userStore.getUnfinishOrderCount();
			AppState.pendingCount--;
			userStore.setUnfinishOrderCount(AppState.pendingCount);
			break;
		case 10006:
			AppState.unreadMsgCount = userStore.getUnreadMsgCount();
			AppState.unreadMsgCount++;
			userStore.setUnreadMsgCount(AppState.unreadMsgCount);
			break;
		}
	}
	/**
	 * The badge shows the sum of both stored counters, e.g. 2 unread messages plus 2 unfinished
	 * orders show "4".
	 */
	private void showCountNotice(Context context){
		int total = userStore.getUnreadMsgCount()+userStore.getUnfinishOrderCount();
		LauncherBadge.setCount(context, HomeActivity.class, true,total+"",false);
		
	}
	private void showNotification(Context context,PushMessage message){
	       NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
	       Notification notification = new Notification();
	       notification.icon = R.drawable.logo_50;
	       String title = message.getTitle();
	       String description = message.getDescription();
	       
	       Intent intent = new Intent();  
	       intent.setClass(context, PushMessageAcitvity.class);
	       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       intent.putExtra("push_message", message);
	       notificationId++;
	       // The notification's id is its request code, so each keeps its own PendingIntent and
	       // opens its own message.
	       PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
	       notification.setLatestEventInfo(context, title, description, contentIntent); 
	       // The sound default is applied only when isSoundOnOff returns false; otherwise defaults
	       // is left unset.
	       if(!userStore.isSoundOnOff()){
	    	   notification.defaults = Notification.DEFAULT_SOUND;
	       }
		   notification.flags = Notification.FLAG_AUTO_CANCEL;
	       manager.notify(notificationId,notification);
		
		
	}
	/**
	 * Opens the message screen at once; FLAG_ACTIVITY_NEW_TASK is needed because the start comes
	 * from a non-activity context.
	 */
	private void  openPushMessage(Context context,PushMessage message){
        Intent intent = new Intent(); 
        intent.setClass(context, PushMessageAcitvity.class);  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.putExtra("push_message", message);
        context.getApplicationContext().startActivity(intent);
	}
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		userStore = UserPrefsImpl.getInstance(context);
		userStore.setUserId(userId);
		userStore.setChannelId(channelId);
		// Message 101 tells the screen that called ReceiverRegistry.start that the bind callback
		// arrived; it is sent whatever errorCode is.
		if(ReceiverRegistry.messageHandler!=null){
			ReceiverRegistry.messageHandler.sendEmptyMessage(101);
		}
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        AppLog.logInfo("jdoe", responseString);
        // 绑定成功
        if (errorCode == 0) {
            PushUtils.saveBindState(context, true);
        }

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
                + successTags + " failTags=" + failTags + " requestId=" + requestId;
        AppLog.logInfo("jdoe", responseString);

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        AppLog.logInfo("jdoe", responseString);

	}

	@Override
	public void onMessage(Context context, String messageString, String customContentString) {
		userStore = UserPrefsImpl.getInstance(context);
        JSONObject jsonObject;
		try {
			// A payload that is not valid JSON throws JSONException; the message is dropped, and
			// no counter, badge or screen changes.
			jsonObject = new JSONObject(messageString);
	        PushMessage message = new PushMessage(jsonObject);
	        int key = message.getKey();
	        // Counters and badge are updated before the foreground check, so they change whether
	        // or not the user sees the message.
	        updateBadgeCount(key);
	        showCountNotice(context);
	        boolean isAppRunningForeground = DialogUtils.isAppForeground(context);
	        if(isAppRunningForeground){
	        	// In the foreground, key 10005 does not open a screen: it sends what=10 with the
	        	// express number to the static OrderCompleteActivity.timerHandler, which is
	        	// dereferenced without a null check.
	        	if(key==10005){
	        		Message msg= new Message();
	        		AppLog.logDebug("ExpNum:"+message.getExpNum());
	        		msg.obj = message.getExpNum();
	        		msg.what = 10;
	        		OrderCompleteActivity.timerHandler.sendMessage(msg);
	        		
	        	}else{
	        		openPushMessage(context,message);
	        	}
	        }else{
	        	// In the background, key 10005 produces no notification; every other key gets one.
	        	if(key!=10005){
	        		showNotification(context,message);
	        	}
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Taps on notifications built by the service are ignored; notifications built by
	 * showNotification open the message screen through their own PendingIntent.
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
                + successTags + " failTags=" + failTags + " requestId=" + requestId;
        AppLog.logInfo("jdoe", responseString);

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode +  " requestId = "
                + requestId;
        AppLog.logInfo("jdoe", responseString);

        // Only a successful unbind marks the state as "not".
        if (errorCode == 0) {
            PushUtils.saveBindState(context, false);
        }
	}



}

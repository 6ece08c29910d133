/*
 * Robolectric tests of push handling. push sends an ACTION_MESSAGE broadcast carrying a JSON
 * message and runs the main looper so the app's receivers react. screen reads which activity an
 * intent targets. The tests check three things: binding stores the push user and channel ids; a
 * system notice with no running task reported posts a notification, raises the unread count and
 * saves the message; an order notice while the app's task is on top opens the message screen at
 * once.
 */
package cn.garvanor.express.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushConstants;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.PushMessageAcitvity;
import cn.garvanor.express.user.base.activity.RobOrderDetailActivity;
import cn.garvanor.express.user.base.activity.SettingActivity;
import cn.garvanor.express.user.base.activity.receiver.ReceiverRegistry;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;

/** Push bind and messages through the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        TestEnv.reset();
        TestEnv.server();
        app = RuntimeEnvironment.getApplication();
    }

    private void push(String key, String extra) {
        // The extra fragment is pasted after orderno inside custom_content, so it must begin with
        // a comma, as in ,"content":"...".
        String json = "{\"title\":\"通知\",\"description\":\"说明\",\"custom_content\":{\"key\":\"" + key
                + "\",\"orderno\":\"E1001\"" + extra + "}}";
        // setPackage limits the broadcast to this app's receivers. The idle that follows lets
        // queued main-thread work finish before the test reads any results.
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void bindStoresIds() {
        ReceiverRegistry.start(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        UserPrefs prefs = UserPrefsImpl.getInstance(app);
        assertNotNull(prefs.getUserId());
        assertNotNull(prefs.getChannelId());
    }

    @Test
    public void systemNoticeInBackgroundNotifiesRaisesCountAndIsSaved() {
        push("10006", ",\"content\":\"系统维护\",\"datetime\":\"1700000000000\"");
        assertEquals(1, UserPrefsImpl.getInstance(app).getUnreadMsgCount());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The notification's content intent is a PendingIntent, and its saved intent is what a tap
        // would start. Here it opens PushMessageAcitvity, which is expected to forward on to the
        // settings screen.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        PushMessageAcitvity screen = Robolectric.buildActivity(PushMessageAcitvity.class, tapped).setup().get();

        assertEquals(SettingActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        ExpressRecord saved = (ExpressRecord) new AddressStore(app).listMessages().get(0);
        assertEquals("系统维护", saved.getBody());
        assertEquals("0", saved.getStatus());

        // a second notice: each notification opens its own message
        push("10006", ",\"content\":\"新功能上线\",\"datetime\":\"1700000100000\"");
        // The intent is read again from the first notification's PendingIntent. After opening it,
        // the first stored message still holds the first notice's body.
        tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushMessageAcitvity.class, tapped).setup();
        assertEquals("系统维护", ((ExpressRecord) new AddressStore(app).listMessages().get(0)).getBody());
    }

    @Test
    public void takenOrderInForegroundOpensCourierScreen() {
        // A task list with HomeActivity as both top and base makes the app appear to be in the
        // foreground when the notice arrives.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        push("10001", ",\"express_name\":\"李师傅\",\"express_phone\":\"13700000000\"");
        // In this case the message screen is read from the application context's started
        // activities, not taken from a notification.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushMessageAcitvity.class.getName(), screen(opened));
        PushMessageAcitvity screen = Robolectric.buildActivity(PushMessageAcitvity.class, opened).setup().get();
        assertEquals(RobOrderDetailActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }
}

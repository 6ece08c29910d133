/*
 * Checks the sliding menu on HomeActivity: the badge totals built from the unfinished-order and
 * unread-message counts in UserPrefs, the four rows and the screen each opens, closing with back,
 * and opening by drag unless the talk button is recording. The counts are written before the
 * activity is built so its first render reads them. The main looper is idled once so posted work,
 * including the launcher broadcast, has run before the checks.
 */
package cn.garvanor.express.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.ContactExpressActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.OrderActivity;
import cn.garvanor.express.user.base.activity.SearchExpressCodeActivity;
import cn.garvanor.express.user.base.activity.SettingActivity;
import cn.garvanor.express.user.base.activity.utils.PressHoldHelper;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.slidingmenu.lib.SlidingMenu;
import cn.garvanor.express.user.util.LauncherBadge;

/** The sliding menu, its rows and badges. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    @Before
    public void setUp() {
        TestEnv.reset();
        TestEnv.server();
    }

    /**
     * Sends a complete gesture at height 300: down at x 5 near the left edge, moves to 60 and then
     * 300, and up at 300, with events 10 ms apart.
     */
    private static void drag(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 300, 300, 0));
    }

    @Test
    public void menuRowsBadgesAndDrag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefsImpl.getInstance(app).setUnfinishOrderCount(2);
        UserPrefsImpl.getInstance(app).setUnreadMsgCount(3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // home badge and the launcher icon badge carry the sum
        TextView badge = home.findViewById(R.id.badge);
        // With 2 unfinished orders and 3 unread messages the home badge shows "5". The newest
        // broadcast is the launcher badge with badge_count 5; the -1 default makes a missing extra
        // fail instead of reading as zero.
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent iconBadge = sent.get(sent.size() - 1);
        assertEquals(LauncherBadge.ACTION_BADGE, iconBadge.getAction());
        assertEquals(5, iconBadge.getIntExtra("badge_count", -1));

        SlidingMenu menu = home.getSlidingMenu();
        home.findViewById(R.id.menuButton).performClick();
        assertTrue(menu.isMenuShowing());
        ListView list = home.findViewById(R.id.menu_list);
        assertTrue(list.isShown());
        // getView is called on the adapter directly, not on laid-out children. Row 0 carries the
        // order count 2, row 1 the message count 3, and row 2's subtitle is gone.
        assertEquals("2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.menuBadgeItemSubTitle)).getText().toString());
        assertEquals("3", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.menuBadgeItemSubTitle)).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.menuBadgeItemSubTitle).getVisibility());

        Class<?>[] screens = {OrderActivity.class, SettingActivity.class, SearchExpressCodeActivity.class, ContactExpressActivity.class};
        // Rows map in order to the four screens. getNextStartedActivity pops each start, so every
        // loop pass sees only the start from its own click.
        assertEquals(screens.length, list.getCount());
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // back closes the open menu
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isMenuShowing());

        // a drag opens it, but not while the talk button records
        drag(menu);
        assertTrue(menu.isMenuShowing());
        // showContent closes the menu before the second drag, so the final assertFalse can pass
        // only if that drag was ignored. Recording is started and stopped on the private
        // pressHelper directly, without touching the talk button.
        menu.showContent();
        PressHoldHelper helper = (PressHoldHelper) HomeTest.field(home, "pressHelper");
        helper.startRecording();
        drag(menu);
        helper.stopRecording();
        assertFalse(menu.isMenuShowing());
    }
}

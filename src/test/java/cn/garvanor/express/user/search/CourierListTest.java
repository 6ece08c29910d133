/*
 * Checks the nearby-courier list and ordering from it. With a full location stored in user prefs,
 * the list should show couriers sorted by distance. Confirming the dialog on one row should place
 * an order with that courier, open the courier screen and start a call. The test reads both the
 * intents the activity started and the order the stub server stored.
 */
package cn.garvanor.express.user.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.CourierListActivity;
import cn.garvanor.express.user.base.activity.RobOrderDetailActivity;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** Couriers near the stored location, an order to one of them. */
@RunWith(RobolectricTestRunner.class)
public class CourierListTest {

    /**
     * One phone for the whole class, so server.orderNumbers can be asked for this user's orders.
     */
    private static final String PHONE = "13911110001";
    private ExpressServer server;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
    }

    @Test
    public void couriersNearestFirstAndAnOrderToOneOpensTheCourierScreenAndCalls() {
        TestEnv.signIn(RuntimeEnvironment.getApplication(), PHONE);
        UserPrefs prefs = UserPrefsImpl.getInstance(RuntimeEnvironment.getApplication());
        // where courier 李娜 stands; 张伟 is some 750 m away, the others farther
        prefs.setLatitude("26.5835");
        prefs.setLongitude("106.7082");
        // All location fields go into prefs before the screen is built, since its setup is what
        // sends the courier request.
        prefs.setProvince("贵州省");
        prefs.setCity("贵阳市");
        prefs.setRegion("云岩区");
        prefs.setAddress("贵阳市云岩区中华北路1号");

        CourierListActivity activity = Robolectric.buildActivity(CourierListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.courier_nearby_list);
        // The couriers arrive asynchronously; populateItems then creates the row views read by
        // text().
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("李娜", text(list, 0, R.id.rating_list_view_address));
        assertEquals("圆通速递", text(list, 0, R.id.rating_list_view_title));
        // Labels read "距您" + metres + "米"; the nearest courier stands at the stored point, so it
        // shows 0.
        assertEquals("距您0米", text(list, 0, R.id.rating_list_view_distance_label));
        assertEquals("张伟", text(list, 1, R.id.rating_list_view_address));
        int previous = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            String label = text(list, i, R.id.rating_list_view_distance_label);
            // Drops the two-character prefix and the one-character suffix, e.g. "距您750米" gives
            // 750; previous starts at -1 so a first value of 0 passes.
            int metres = Integer.parseInt(label.substring(2, label.length() - 1));
            assertTrue(label, metres >= previous);
            previous = metres;
        }

        // Row 1 is the second-nearest courier; the confirm dialog names that courier.
        shadowOf(list).performItemClick(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲，你确定给张伟下订单吗？",
                ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString());
        dialog.findViewById(R.id.dialog_message_ok).performClick();

        // Both the server order and a started activity must exist before the intents are read, as
        // the request completes asynchronously.
        TestEnv.idleUntil(() -> !server.orderNumbers(PHONE).isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = null;
        Intent call = null;
        // Drains every started intent; the call and the detail screen are told apart by action, so
        // their order does not matter.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                call = next;
            } else {
                detail = next;
            }
        }
        assertEquals(RobOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra("contactCourierResponseInfo"));
        assertEquals("tel:13800000001", call.getDataString());

        List<String> orders = server.orderNumbers(PHONE);
        assertEquals(1, orders.size());
        Map<String, String> order = server.order(orders.get(0));
        // The order is stored against courier uno "1001" with status "3", and prefs count it as
        // one open order.
        assertEquals("1001", order.get("uno"));
        assertEquals("3", order.get("status"));
        assertEquals(1, prefs.getUnfinishOrderCount());
    }

    /**
     * Reads the text of one view in a row that populateItems already created.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}

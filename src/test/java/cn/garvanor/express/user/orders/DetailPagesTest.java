/*
 * Opens each detail page for orders placed in a given state on the ExpressServer and checks what
 * it shows, then resends a voice order from the courier-cancelled page and the timeout page.
 * Orders are created with OrderFixtures.shout and moved on with setStatus, take or a posted
 * cancel. Pages start either from an order_detail extra in listed form or from a PushMessage
 * extra. Details load asynchronously, so open waits until a chosen TextView has text. Recordings
 * are written under OrderFixtures.VOICE_DIR, and tearDown calls OrderFixtures.clearVoices after
 * each test.
 */
package cn.garvanor.express.user.orders;

import static cn.garvanor.express.user.orders.OrderFixtures.listed;
import static cn.garvanor.express.user.orders.OrderFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.ComplaintActivity;
import cn.garvanor.express.user.base.activity.OrderCompleteActivity;
import cn.garvanor.express.user.base.activity.OrderDetailCourierCancelActivity;
import cn.garvanor.express.user.base.activity.OrderDetailFailActivity;
import cn.garvanor.express.user.base.activity.OrderDetailSuccessActivity;
import cn.garvanor.express.user.base.activity.OrderDetailTimeOutActivity;
import cn.garvanor.express.user.base.activity.OrderDetailUserCancelActivity;
import cn.garvanor.express.user.base.activity.RobOrderDetailActivity;
import cn.garvanor.express.user.core.http.api.response.ContactCourierResponse;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** The detail pages of a finished order, and shouting again from the two pages that offer it. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    private ExpressServer server;
    private Activity app;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
        app = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        OrderFixtures.clearVoices();
    }

    private static String text(Activity page, int id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Builds and sets up the page, then waits until the TextView with id shownId has text. The
     * test treats that as the sign that the order details have loaded.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent, int shownId) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        TestEnv.idleUntil(() -> ((TextView) activity.findViewById(shownId)).length() > 0);
        return activity;
    }

    @Test
    public void eachDetailPageShowsItsOrder() throws Exception {
        // One phone holds three orders: one cancelled through a posted order/cancel with the
        // reason "不想寄了", one set to status 5, and one taken by 1001 and then set to status 6.
        String phone = "13900000901";
        TestEnv.signIn(app, phone);
        String cancelled = OrderFixtures.shout(phone, "贵阳市云岩区中华北路1号", "北京", null);
        OrderFixtures.post(phone, "order/cancel", "orderno", cancelled, "type", "2", "reason", "不想寄了");
        String timedOut = OrderFixtures.shout(phone, "贵阳市云岩区中华北路2号", "上海", null);
        server.setStatus(timedOut, 5);
        String done = OrderFixtures.shout(phone, "贵阳市云岩区中华北路3号", "广州", null);
        server.take(done, "1001");
        server.setStatus(done, 6);

        OrderDetailUserCancelActivity user = open(OrderDetailUserCancelActivity.class,
                new Intent().putExtra("order_detail", listed(cancelled, 2)), R.id.tv_order_create_time3);
        // The views are checked by what they hold, not by their ids: tv_order_create_time3 holds
        // the order number, tv_order_attention3 the destination and tv_go5_status2 the reason.
        assertEquals(cancelled, text(user, R.id.tv_order_create_time3));
        assertEquals("贵阳市云岩区中华北路1号", text(user, R.id.tv_order_address3));
        assertEquals("北京", text(user, R.id.tv_order_attention3));
        assertEquals("不想寄了", text(user, R.id.tv_go5_status2));

        OrderDetailFailActivity fail = open(OrderDetailFailActivity.class,
                new Intent().putExtra("order_detail", listed(timedOut, 2)), R.id.order_detail_fail_time);
        // On the fail page, the time view holds the order number, distance holds the destination
        // and price1 holds the order_cancel_system string. The complaint button passes on the
        // order number.
        assertEquals(timedOut, text(fail, R.id.order_detail_fail_time));
        assertEquals("上海", text(fail, R.id.order_detail_fail_distance));
        assertEquals(fail.getString(R.string.order_cancel_system), text(fail, R.id.order_detail_fail_price1));
        fail.findViewById(R.id.order_detail_fail_complaint).performClick();
        assertEquals(timedOut, next(fail, ComplaintActivity.class).getStringExtra("order_number"));

        // completed: order again from the same courier, who is then called
        UserPrefs prefs = UserPrefsImpl.getInstance(app);
        // These prefs give a new sender location. The repeated order must take its addr from the
        // address saved here ("…9号"), not from the completed order's "…3号".
        prefs.setProvince("贵州省");
        prefs.setCity("贵阳");
        prefs.setRegion("云岩区");
        prefs.setAddress("贵阳市云岩区中华北路9号");
        prefs.setLatitude("26.5790");
        prefs.setLongitude("106.7140");
        OrderDetailSuccessActivity success = open(OrderDetailSuccessActivity.class,
                new Intent().putExtra("order_detail", listed(done, 2)), R.id.tv_order_receiver);
        // tv_order_number holds the courier's company and tv_order_price holds the courier's phone
        // number.
        assertEquals(done, text(success, R.id.tv_order_receiver));
        assertEquals("顺丰速运", text(success, R.id.tv_order_number));
        assertEquals("13800000001", text(success, R.id.tv_order_price));
        success.findViewById(R.id.btn_order_success_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog names the courier 张伟. Pressing OK makes the page start two
        // activities: a call and RobOrderDetailActivity.
        assertEquals("亲，你确定给张伟下订单吗？", ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText());
        dialog.findViewById(R.id.dialog_message_ok).performClick();
        // The one-element array lets the lambda keep the intent it pops, because the wait and the
        // pop happen in the same call.
        Intent[] call = new Intent[1];
        TestEnv.idleUntil(() -> (call[0] = shadowOf(success).getNextStartedActivity()) != null);
        assertEquals("tel:13800000001", call[0].getDataString()); // the latest start first
        Intent rob = next(success, RobOrderDetailActivity.class);
        // The new order number comes from the ContactCourierResponse extra. On the server it is a
        // separate order with status "3", uno 1001 and the address from prefs.
        String again = ((ContactCourierResponse) rob.getSerializableExtra("contactCourierResponseInfo"))
                .getOrder().getOrderNo();
        assertNotEquals(done, again);
        Map<String, String> order = server.order(again);
        assertEquals("3", order.get("status"));
        assertEquals("1001", order.get("uno"));
        assertEquals("贵阳市云岩区中华北路9号", order.get("addr"));
    }

    private static Intent push(int key, String orderNo) throws Exception {
        // key is stored as a string, and key and orderno sit inside custom_content next to the
        // title and description.
        JSONObject json = new JSONObject().put("title", "订单").put("description", "订单状态")
                .put("custom_content", new JSONObject().put("key", String.valueOf(key)).put("orderno", orderNo));
        return new Intent().putExtra("push_message", new PushMessage(json));
    }

    /** A voice order of phone whose recording the server keeps; the app has no copy yet. */
    private String voiceOrder(String phone, byte[] voice, int status) throws Exception {
        String orderNo = OrderFixtures.shout(phone, "贵阳市云岩区中华北路5号", "成都", voice);
        server.setStatus(orderNo, status);
        return orderNo;
    }

    /**
     * Returns the single order number that phone has on the server now but did not have in before.
     * The assertion fails unless exactly one order was added.
     */
    private String newShout(String phone, List<String> before) {
        List<String> now = server.orderNumbers(phone);
        now.removeAll(before);
        assertEquals(1, now.size());
        return now.get(0);
    }

    @Test
    public void shoutAgainSendsTheKeptVoice() throws Exception {
        String phone = "13900000902";
        TestEnv.signIn(app, phone);
        OrderFixtures.VOICE_DIR.mkdirs(); // the app's data folder, there on a device
        // Only the length of these bytes is checked later, both as the size of the kept file and
        // as the server's voice_size.
        byte[] voice = "#!AMR\n-courier-cancelled-".getBytes("UTF-8");

        // cancelled by the courier: submit does nothing before the details are in; the page fetches
        // the recording and plays it, shouting again uploads it, and leaving stops voice and location
        String cancelled = voiceOrder(phone, voice, 4);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // GPS is enabled so the page can register for location updates. After destroy, the shadow
        // must hold no listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Runnable> held = new ArrayList<>();
        // Async tasks started by setup are queued in held instead of running, so the first submit
        // press happens while the details are still missing. Restoring the executor and running
        // the held tasks lets loading continue.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<OrderDetailCourierCancelActivity> page = Robolectric.buildActivity(
                OrderDetailCourierCancelActivity.class, push(10002, cancelled)).setup();
        OrderDetailCourierCancelActivity courier = page.get();
        courier.findViewById(R.id.order_detail_courier_submit).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        TestEnv.idleUntil(() -> text(courier, R.id.order_detail_courier_distance).length() > 0);
        assertEquals(cancelled, text(courier, R.id.order_detail_courier_distance));
        // The page fetches the recording into VOICE_DIR as the order number plus .amr. The test
        // waits for the full length, not just for the file to exist.
        File kept = new File(OrderFixtures.VOICE_DIR, cancelled + ".amr");
        TestEnv.idleUntil(() -> kept.length() == voice.length);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener captures the player's shadow so its state can be checked after
        // destroy. The media info registered for the file's path gives a 5000 ms duration and no
        // preparation delay, and it must be in place before clicking the loading view starts
        // playback.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        courier.findViewById(R.id.order_detail_courier_loading).performClick();
        List<String> before = server.orderNumbers(phone);
        courier.findViewById(R.id.order_detail_courier_submit).performClick();
        // Resending creates exactly one new order. OrderCompleteActivity receives its number and
        // sender address, and the server stores the destination, type "1" and a voice_size equal
        // to the recording's length.
        Intent waiting = next(courier, OrderCompleteActivity.class);
        String again = newShout(phone, before);
        assertEquals(again, waiting.getStringExtra("order_number"));
        assertEquals("贵阳市云岩区中华北路5号", waiting.getStringExtra("sender_address"));
        assertEquals("成都", server.order(again).get("destination"));
        assertEquals("1", server.order(again).get("type"));
        assertEquals(String.valueOf(voice.length), server.order(again).get("voice_size"));
        page.destroy();
        // Destroying the page must leave the player in END and remove every location listener.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // nobody took it in time: the same from the timeout page, which counts only the resent order
        UserPrefs prefs = UserPrefsImpl.getInstance(app);
        // pending is read before the timeout order exists. Opening its page must leave the count
        // at pending, and the resend raises it to pending + 1.
        int pending = prefs.getUnfinishOrderCount();
        String late = voiceOrder(phone, voice, 5);
        OrderDetailTimeOutActivity timeOut = open(OrderDetailTimeOutActivity.class, push(10008, late),
                R.id.tv_order_receiver2);
        assertEquals(late, text(timeOut, R.id.tv_order_receiver2));
        assertEquals(pending, prefs.getUnfinishOrderCount());
        File lateVoice = new File(OrderFixtures.VOICE_DIR, late + ".amr");
        // The recording is fetched here as well, and reshout is pressed only once the file is
        // complete. The waiting screen then gets recipient_address "成都", and the server gets the
        // same addr and voice_size.
        TestEnv.idleUntil(() -> lateVoice.length() == voice.length);
        before = server.orderNumbers(phone);
        timeOut.findViewById(R.id.btn_order_reshout).performClick();
        waiting = next(timeOut, OrderCompleteActivity.class);
        again = newShout(phone, before);
        assertEquals("成都", waiting.getStringExtra("recipient_address"));
        assertEquals(pending + 1, prefs.getUnfinishOrderCount());
        assertEquals("成都", server.order(again).get("destination"));
        assertEquals("贵阳市云岩区中华北路5号", server.order(again).get("addr"));
        assertEquals(String.valueOf(voice.length), server.order(again).get("voice_size"));
    }
}

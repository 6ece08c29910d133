/*
 * Drives the order-placing screens under Robolectric against the stub express server: address
 * entry with its saved recipients, the confirmation screen that sends text and voice orders, and
 * the waiting screen whose cancel leads either Home or to the courier list. Each test signs a
 * phone in through TestEnv and builds activities from intents carrying the extras those screens
 * read. It then clicks their views and checks the started intent, toasts, the fields the server
 * stored for the order, and the open-order count in user prefs. Recordings written into the app's
 * voice folder are removed after every test.
 */
package cn.garvanor.express.user.orders;

import static cn.garvanor.express.user.orders.OrderFixtures.next;
import static cn.garvanor.express.user.orders.OrderFixtures.unfinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.CourierListActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.InputAddressActivity;
import cn.garvanor.express.user.base.activity.LoginActivity;
import cn.garvanor.express.user.base.activity.OrderCompleteActivity;
import cn.garvanor.express.user.base.activity.OrderConfirmationActivity;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.AddressItem;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** Address entry, confirmation and shout, the waiting screen and its cancel. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /**
     * The stub server, queried for the fields each order was stored with and for the order numbers
     * of a phone.
     */
    private ExpressServer server;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failing ones included, so the voice order's recording
        // does not leak into the next test.
        OrderFixtures.clearVoices();
    }

    /**
     * Fixed place (26.5790, 106.7140 in the 云岩区 region), the same coordinates OrderFixtures.shout
     * sends, so the region read back from the server is "云岩区".
     */
    private static LocationInfo location() {
        LocationInfo info = new LocationInfo();
        info.setProvince("贵州省");
        info.setCity("贵阳市");
        info.setDistrict("云岩区");
        info.setAddress("贵阳市云岩区中华北路1号");
        info.setLatitude(26.5790);
        info.setLongitude(106.7140);
        return info;
    }

    @Test
    public void savedRecipientIsPickedDeletedOrRequired() {
        // Used only as a Context for the store and the intents; it is never set up.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        AddressStore store = new AddressStore(app);
        // Saved in this order, the later one is row 0 of the list, so the long press on row 0
        // leaves only the first address.
        store.saveRecipientAddress("北京市朝阳区建国路8号");
        store.saveRecipientAddress("上海市浦东新区世纪大道100号");
        // home_flag 2 asks for a recipient address; the sender address and location ride along and
        // are expected in the confirmation intent.
        Intent intent = new Intent(app, InputAddressActivity.class).putExtra("home_flag", 2)
                .putExtra("sender_address", "贵阳市云岩区中华北路1号").putExtra("location_info", location());
        InputAddressActivity input = Robolectric.buildActivity(InputAddressActivity.class, intent).setup().get();
        ListView list = input.findViewById(R.id.address_list);

        // long press the newest row and confirm: it is gone from the store and the list
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The delete only happens on the dialog's ok button; both the store and the adapter then
        // hold one entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        List<?> left = store.listRecipientAddresses();
        assertEquals(1, left.size());
        assertEquals("北京市朝阳区建国路8号", ((AddressItem) left.get(0)).getAddress());
        assertEquals(1, list.getAdapter().getCount());

        // confirm with nothing typed: refused
        input.findViewById(R.id.confirm_btn).performClick();
        // An empty input is refused with a toast and the screen stays open.
        assertEquals("输入地址不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        // pick the saved row: the text order's confirmation
        shadowOf(list).performItemClick(0);
        // Picking a saved row needs no typing: the confirmation opens for a text order (type 2)
        // and the input screen finishes.
        Intent confirm = next(input, OrderConfirmationActivity.class);
        assertEquals(2, confirm.getIntExtra("order_type", 0));
        assertEquals("北京市朝阳区建国路8号", confirm.getStringExtra("recipient_address"));
        assertEquals("贵阳市云岩区中华北路1号", confirm.getStringExtra("sender_address"));
        // The location arrives as a LocationInfo whose city the test expects as "贵阳", without the
        // suffix location() set.
        assertEquals("贵阳", ((LocationInfo) confirm.getSerializableExtra("location_info")).getCity());
        assertTrue(input.isFinishing());

        // a typed sender address is saved and returned to Home with 1001
        InputAddressActivity sender = Robolectric.buildActivity(InputAddressActivity.class,
                new Intent(app, InputAddressActivity.class).putExtra("home_flag", 1)).setup().get();
        ((EditText) sender.findViewById(R.id.address_input)).setText("贵阳市南明区花果园2号");
        // With home_flag 1 the typed text is stored as a sender address and handed back with
        // result code 1001 under "input_message".
        sender.findViewById(R.id.confirm_btn).performClick();
        assertEquals(1001, shadowOf(sender).getResultCode());
        assertEquals("贵阳市南明区花果园2号", shadowOf(sender).getResultIntent().getStringExtra("input_message"));
        assertEquals(1, store.listSenderAddresses().size());
    }

    /**
     * Builds the confirmation as the address flow would; only a text order (type 2) gets a
     * recipient address, a voice order (type 1) has none.
     */
    private OrderConfirmationActivity confirmation(int type) {
        Intent intent = new Intent().putExtra("order_type", type).putExtra("location_info", location())
                .putExtra("sender_address", "贵阳市云岩区中华北路1号");
        if (type == 2) {
            intent.putExtra("recipient_address", "北京市朝阳区建国路8号");
        }
        return Robolectric.buildActivity(OrderConfirmationActivity.class, intent).setup().get();
    }

    @Test
    public void textAndVoiceOrdersReachTheServer() throws Exception {
        // Each test uses its own phone, so the server's order lists for one test never include
        // another's orders.
        String phone = "13900000201";
        TestEnv.signIn(Robolectric.buildActivity(Activity.class).get(), phone);
        OrderConfirmationActivity text = confirmation(2);
        assertEquals("北京市朝阳区建国路8号",
                ((TextView) text.findViewById(R.id.order_confirmation_recipient)).getText().toString());
        text.findViewById(R.id.order_confirmation_submit).performClick();
        // The waiting screen carries the new order number, which is then looked up on the server
        // to check what was sent.
        Intent waiting = next(text, OrderCompleteActivity.class);
        String textNo = waiting.getStringExtra("order_number");
        Map<String, String> order = server.order(textNo);
        assertEquals("贵阳市云岩区中华北路1号", order.get("addr"));
        assertEquals("北京市朝阳区建国路8号", order.get("destination"));
        assertEquals("2", order.get("type"));
        assertEquals("云岩区", order.get("region"));
        assertEquals(2, waiting.getIntExtra("order_type", 0));
        // One open order in prefs after the first submit; the voice order raises it to two.
        assertEquals(1, unfinished(text));
        assertTrue(text.isFinishing());

        // a voice order sends the fresh recording; the server keeps it and the app renames it
        byte[] voice = "#!AMR\n-voice-order-".getBytes("UTF-8");
        // mkdirs first, since clearVoices may have removed the folder and its parents after an
        // earlier test.
        OrderFixtures.VOICE_DIR.mkdirs();
        Files.write(new File(OrderFixtures.VOICE_DIR, "voice.amr").toPath(), voice);
        OrderConfirmationActivity spoken = confirmation(1);
        spoken.findViewById(R.id.order_confirmation_submit).performClick();
        String voiceNo = next(spoken, OrderCompleteActivity.class).getStringExtra("order_number");
        assertEquals("1", server.order(voiceNo).get("type"));
        assertEquals(String.valueOf(voice.length), server.order(voiceNo).get("voice_size"));
        // After submitting, the recording is expected under the order number, e.g. "<orderno>.amr"
        // in the same folder.
        assertTrue(new File(OrderFixtures.VOICE_DIR, voiceNo + ".amr").exists());
        assertEquals(2, unfinished(spoken));

        // an expired token: Login, and no order
        UserPrefsImpl.getInstance(spoken).setAccountToken("expired");
        OrderConfirmationActivity expired = confirmation(2);
        expired.findViewById(R.id.order_confirmation_submit).performClick();
        next(expired, LoginActivity.class);
        assertEquals(2, server.orderNumbers(phone).size());
    }

    /**
     * Opens the waiting screen directly for a text order that already exists on the server.
     */
    private OrderCompleteActivity waiting(String orderNo) {
        Intent intent = new Intent().putExtra("order_type", 2).putExtra("order_number", orderNo)
                .putExtra("sender_address", "贵阳市云岩区中华北路1号").putExtra("recipient_address", "北京");
        return Robolectric.buildActivity(OrderCompleteActivity.class, intent).setup().get();
    }

    @Test
    public void cancelToHomeOrToTheCourierList() throws Exception {
        String phone = "13900000301";
        TestEnv.signIn(Robolectric.buildActivity(Activity.class).get(), phone);
        // Two orders placed straight on the server, one for each cancel path.
        String first = OrderFixtures.shout(phone, "贵阳市云岩区中华北路1号", "北京", null);
        String second = OrderFixtures.shout(phone, "贵阳市云岩区中华北路1号", "上海", null);

        OrderCompleteActivity home = waiting(first);
        assertEquals(first, ((TextView) home.findViewById(R.id.order_complete_number)).getText().toString());
        // push 10005 updates the courier count
        OrderCompleteActivity.timerHandler.obtainMessage(10, "3").sendToTarget();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("已推送3个快递员,请耐心等待…",
                ((TextView) home.findViewById(R.id.order_complete_courier_count)).getText().toString());
        home.findViewById(R.id.order_complete_submit).performClick();
        // The dialog's ok button cancels and returns Home with a toast; the server keeps status
        // "1" and the no_courier_hint text as the reason.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel_ok).performClick();
        next(home, HomeActivity.class);
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.order(first).get("status"));
        assertEquals(home.getString(R.string.no_courier_hint), server.order(first).get("cancel_reason"));

        OrderCompleteActivity couriers = waiting(second);
        couriers.findViewById(R.id.order_complete_submit).performClick();
        // The dialog's other button also cancels, with courier_hint as the reason, but opens the
        // courier list instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_cancel_cancel).performClick();
        next(couriers, CourierListActivity.class);
        assertEquals("1", server.order(second).get("status"));
        assertEquals(couriers.getString(R.string.courier_hint), server.order(second).get("cancel_reason"));
    }
}

package cn.garvanor.express.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.http.HttpUtils;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;

/** Orders placed straight on the replacement server, and the app's voice folder. */
final class OrderFixtures {

    /** Where the app keeps its recordings (relative, as in OrderDispatcher). */
    static final File VOICE_DIR = new File("data/data/cn.garvanor.express.user.base/express");

    private OrderFixtures() {
    }

    /** A shout by phone near the couriers of the data file; a voice order when voice is given. */
    static String shout(String phone, String addr, String destination, byte[] voice)
            throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("account_token", TestEnv.server().tokenFor(phone));
        params.put("phone", phone);
        params.put("latitude", "26.5790");
        params.put("longitude", "106.7140");
        params.put("province", "贵州省");
        params.put("city", "贵阳市");
        params.put("region", "云岩区");
        params.put("addrs", addr);
        params.put("destination", destination);
        // Type 2 is a text order and 1 is a voice order. The tests read the same values back from
        // the server's record.
        params.put("type", voice == null ? "2" : "1");
        Map<String, File> files = null;
        if (voice != null) {
            // The upload needs a real file, so the recording bytes go to a temp file that is
            // removed when the JVM exits.
            File f = File.createTempFile("shout", ".amr");
            f.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(voice);
            }
            files = new HashMap<>();
            files.put("voice", f);
        }
        JSONObject json = new JSONObject(HttpUtils.postMultipart(TestEnv.server().baseUrl()
                + "/mobile/api/order/shout", params, files));
        // A non-zero errcode fails the calling test here, so callers only ever get back an order
        // number the server accepted.
        assertEquals(0, json.getInt("errcode"));
        return json.getString("orderno");
    }

    /** A form request of phone to the server's /mobile/api/<path>, as the app sends one. */
    static JSONObject post(String phone, String path, String... keyValues) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("account_token", TestEnv.server().tokenFor(phone));
        params.put("phone", phone);
        // keyValues are read in pairs, key then value. An odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(HttpUtils.post(TestEnv.server().baseUrl() + "/mobile/api/" + path, params));
    }

    /** The Order the list hands to a detail page (orderno is kept as receiverPhone). */
    static Order listed(String orderNo, int type) {
        Order order = new Order();
        order.setOrderNo(orderNo);
        order.setOrderType(type);
        return order;
    }

    /**
     * This is the count the app keeps in its own prefs, not the server's count.
     */
    static int unfinished(Activity activity) {
        return UserPrefsImpl.getInstance(activity).getUnfinishOrderCount();
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so the one seen inside the wait is kept in
        // this one-slot array rather than asked for again.
        Intent[] started = new Intent[1];
        TestEnv.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Removes the recordings a test left in the app's voice folder. */
    static void clearVoices() {
        // listFiles gives null when the folder does not exist, as after a test that recorded
        // nothing.
        File[] files = VOICE_DIR.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        for (File dir = VOICE_DIR; dir != null && dir.delete(); dir = dir.getParentFile()) {
            // removes data/data/<package>/express and the folders above it when they are empty
        }
    }
}

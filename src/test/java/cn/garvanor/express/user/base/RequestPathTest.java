/*
 * Drives ApiRequestTask against the replacement server and checks what reaches HttpCallback. setUp
 * resets static caches and makes sure the server is running. request() runs a task and spins the
 * main looper with TestEnv.idleUntil until the callback fires, then returns its object. The cases
 * cover answers that arrive as null, error codes and messages read into response objects, and a
 * multipart upload whose file size the server records.
 */
package cn.garvanor.express.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.core.http.api.response.OrderDetailExtResponse;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.core.http.api.response.UserInfoResponse;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.http.api.ApiConstants;
import stubserver.ExpressServer;

/** The request path every screen uses: ApiRequestTask → HttpUtils → ResponseFactory → callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /**
     * Requests to this host reach the replacement server, since TestEnv.server() sets
     * express.api.base.
     */
    private static final String PARCEL = "http://api.parcel-service.example/mobile/api/";
    private static final String PHONE = "13800000007";

    private ExpressServer server;

    @Before
    public void setUp() {
        // Reset first, so that UserPrefsImpl and PrefsUtils caches from an earlier test's
        // application are not reused.
        TestEnv.reset();
        server = TestEnv.server();
    }

    /** Runs the task the way the screens do (execute() without arguments) and returns what the callback got. */
    private static Object request(String url, Map<String, String> params, String apiId, Map<String, File> files) {
        // One-element arrays let the anonymous callback hand results back to this method; done
        // tells a null answer apart from no answer yet.
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onJsonReceived(Object object) {
                got[0] = object;
                done[0] = true;
            }
        };
        (files == null ? new ApiRequestTask(url, params, callback, apiId)
                : new ApiRequestTask(url, params, callback, apiId, files)).execute();
        // The background request and the main-thread callback both need the looper idled; the test
        // fails after 15 s if the callback never fires.
        TestEnv.idleUntil(() -> done[0]);
        return got[0];
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void missingOrNonJsonAnswerReachesCallbackAsNull() {
        // HTTP 404: no body
        assertNull(request(PARCEL + "no/such/path", params(), ApiConstants.apiId008, null));
        // HTTP 200 with an HTML page
        assertNull(request("http://api.courier.example/mobile/api/article?articleid=1", params(),
                ApiConstants.apiId008, null));
        // a multipart post whose file is missing sends nothing and answers ""
        assertNull(request(PARCEL + "order/shout", params("type", "1"), ApiConstants.apiId004,
                java.util.Collections.singletonMap("voice", new File("no/such/voice.amr"))));
    }

    @Test
    public void errcodeAndErrmsgAreRead() {
        // a wrong sign-in code: errcode other than 0 or 2, with its message
        request("http://api.courier-service.example/mobile/api/user/sign/vcode", params("phone", PHONE),
                ApiConstants.apiId002, null);
        UserInfoResponse sign = (UserInfoResponse) request("https://api.courier.example/mobile/api/user/sign",
                params("phone", PHONE, "vcode", "x", "dtype", "1"), ApiConstants.apiId001, null);
        // The test rules out only 0 and 2, the success and expired-token codes, and checks no
        // specific value.
        assertTrue(sign.getErrorCode() != 0 && sign.getErrorCode() != 2);
        assertEquals("验证码错误", sign.getErrorMessage());

        // an expired token on order details: errcode 2 reaches the callback (no order), not null
        OrderDetailExtResponse detail = (OrderDetailExtResponse) request(PARCEL + "order/details",
                params("account_token", "expired", "phone", PHONE, "orderno", "1"), ApiConstants.apiId015, null);
        assertEquals(2, detail.getErrorCode());
        assertNull(detail.getOrder());
        assertNotNull(detail.getErrorMessage());
    }

    @Test
    public void voiceShoutCarriesItsFile() throws Exception {
        File voice = File.createTempFile("voice", ".amr");
        voice.deleteOnExit();
        FileOutputStream out = new FileOutputStream(voice);
        // Writes 1234 zero bytes; only the size is checked, through the voice_size the server
        // stored for the order.
        out.write(new byte[1234]);
        out.close();
        Map<String, File> files = new HashMap<String, File>();
        files.put("voice", voice);

        OrderShout shout = (OrderShout) request(PARCEL + "order/shout",
                params("account_token", server.tokenFor(PHONE), "phone", PHONE, "longitude", "116.40",
                        "latitude", "39.90", "province", "北京市", "city", "北京市", "region", "东城区",
                        "addrs", "北京市东城区1号", "type", "1", "destination", "上海"),
                ApiConstants.apiId004, files);

        assertEquals(0, shout.getErrorCode());
        // The server reports the received size as a string, so it is compared with "1234".
        assertEquals("1234", server.order(shout.getOrderNo()).get("voice_size"));
    }
}

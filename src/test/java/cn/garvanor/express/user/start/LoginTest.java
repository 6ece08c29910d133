/*
 * Robolectric tests of the SMS sign-in screen against the test server. Each test gets a fresh
 * LoginActivity after an environment reset. requestCode asks the server for a code and waits until
 * it is issued, and signIn types a code and taps the login button. The cases are a correct code, a
 * wrong code and a missing phone number.
 */
package cn.garvanor.express.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.LoginActivity;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** SMS code, sign-in, token and phone saved. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ExpressServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.phone_input)).setText(phone);
        login.findViewById(R.id.code_btn).performClick();
        // Waits until the server has recorded a code for this phone and the login button is
        // clickable, so the later sign-in uses a code that exists.
        TestEnv.idleUntil(() -> server.smsCode(phone) != null && login.findViewById(R.id.login_btn).isClickable());
    }

    private void signIn(String code) {
        ((EditText) login.findViewById(R.id.code_input)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void issuedCodeSignsInAndStoresTokenAndPhone() {
        requestCode("13900000002");
        signIn(server.smsCode("13900000002"));
        // A one-slot array lets the lambda hand back the started intent, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        UserPrefs prefs = UserPrefsImpl.getInstance(login);
        assertNotNull(prefs.getAccountToken());
        assertEquals("13900000002", prefs.getPhoneNumber());
    }

    @Test
    public void wrongCodeStaysWithToast() {
        requestCode("13900000003");
        // Picks whichever of two fixed codes differs from the issued one: an issued code of 0000
        // gives 1111, and any other gives 0000.
        String wrong = "0000".equals(server.smsCode("13900000003")) ? "1111" : "0000";
        signIn(wrong);
        TestEnv.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(UserPrefsImpl.getInstance(login).getAccountToken());
    }

    @Test
    public void emptyPhoneIsRefused() {
        // With the phone field empty, asking for a code and signing in each raise their own toast
        // text. Both toasts are read at once, with no idling.
        login.findViewById(R.id.code_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        signIn("1234");
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
    }
}

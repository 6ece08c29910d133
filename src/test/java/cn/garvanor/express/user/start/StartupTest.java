/*
 * Robolectric tests of what the loading screen opens at launch. Without a valid token it opens the
 * guide or login, after a real sign-in it opens home, and when the server reports a newer version
 * it shows an update prompt. launch builds LoadingActivity and idles until an activity is started
 * from the application context. The version tests change the server's version answer and restore
 * it in finally blocks.
 */
package cn.garvanor.express.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.GuideActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.LoadingActivity;
import cn.garvanor.express.user.base.activity.LoginActivity;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** Start-up from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private ExpressServer server;
    private Application app;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches the loading screen and waits for the screen it opens. */
    static Intent launch(Application app) {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withoutTokenGuideFirstThenLogin() {
        assertEquals(GuideActivity.class.getName(), launch(app).getComponent().getClassName());
        // The same fresh state launched twice is expected to reach the guide first and login the
        // second time.
        assertEquals(LoginActivity.class.getName(), launch(app).getComponent().getClassName());
    }

    @Test
    public void storedTokenRefusedGoesToLoginAcceptedGoesHome() {
        UserPrefsImpl.getInstance(app).setPhoneNumber("13900000001");
        // A token the server refuses sends the launch to login. After TestEnv.signIn stores an
        // accepted token, the next launch reaches home.
        UserPrefsImpl.getInstance(app).setAccountToken("not-a-token");
        assertEquals(LoginActivity.class.getName(), launch(app).getComponent().getClassName());

        TestEnv.signIn(app, "13900000001");
        assertEquals(HomeActivity.class.getName(), launch(app).getComponent().getClassName());
    }

    @Test
    public void newerVersionPromptsAndDownloadReachesInstaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setVersion("9.0", server.baseUrl() + "/download/app.apk", "新版本说明");
        try {
            Robolectric.buildActivity(LoadingActivity.class).setup();
            TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("新版本说明", ((TextView) prompt.findViewById(0x7f060121)).getText().toString());
            // The prompt's views are looked up by raw id numbers. After the click, the test waits
            // for the view intent of the downloaded package.
            prompt.findViewById(0x7f060123).performClick();

            Intent[] next = new Intent[1];
            TestEnv.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, next[0].getAction());
            assertEquals("application/vnd.android.package-archive", next[0].getType());
            // A non-empty file at the intent's data path shows that the package bytes were written
            // before the installer was asked to open them.
            assertTrue(new File(next[0].getData().getPath()).length() > 0);
        } finally {
            // Puts back the version answer 1.0 with no download URL, even when an assertion above
            // failed.
            server.setVersion("1.0", null, "当前已是最新版本");
        }
    }

    @Test
    public void versionsCompareByTheirNumberedParts() {
        // The installed version name is forced to 1.9, so the comparisons below have a known base.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("cn.garvanor.express.user.base").versionName = "1.9";
        try {
            server.setVersion("1.9.0", null, "无更新");
            // 1.9.0 against 1.9 is expected to count as no update, so launch goes on to the guide
            // without a prompt.
            assertEquals(GuideActivity.class.getName(), launch(app).getComponent().getClassName());

            // 1.10 must count as newer than 1.9. Compared part by part, 10 is above 9, whereas a
            // plain string comparison would put 1.10 first.
            server.setVersion("1.10", null, "新版本说明");
            Robolectric.buildActivity(LoadingActivity.class).setup();
            TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("新版本说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(0x7f060121)).getText().toString());
        } finally {
            server.setVersion("1.0", null, "当前已是最新版本");
        }
    }
}

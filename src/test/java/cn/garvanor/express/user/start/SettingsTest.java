/*
 * Robolectric tests for the settings area against the test server. They cover unread system
 * messages, from a stored record through the message list to its detail page, and the release of a
 * destroyed settings screen. They also cover feedback submission and the info pages whose web
 * views load server articles. assertArticle builds whatever activity an intent names, then checks
 * both the URL its web view loaded and the HTML the server returns there.
 */
package cn.garvanor.express.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.AboutCompanyActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.OpinionFeedbackActivity;
import cn.garvanor.express.user.base.activity.SettingActivity;
import cn.garvanor.express.user.base.activity.SystemMessageActivity;
import cn.garvanor.express.user.base.activity.SystemMessageDetailActivity;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** Settings, system messages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ExpressServer server;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
    }

    @Test
    public void unreadMessageShowsDotOpensAndIsMarkedRead() {
        ExpressRecord record = new ExpressRecord();
        record.setTitle("系统公告");
        record.setBody("明日停运");
        record.setDate("2024年01月01日10时00分");
        record.setStatus("0");
        // The record is stored with status 0, and the unread count is set to 1, before the
        // settings screen is built, so the screen finds an unread message and shows the dot.
        new AddressStore(RuntimeEnvironment.getApplication()).saveMessage(record);
        UserPrefsImpl.getInstance(RuntimeEnvironment.getApplication()).setUnreadMsgCount(1);

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.unread_dot).getVisibility());
        settings.findViewById(R.id.checkbox_set).performClick();
        assertTrue(settings.sharedHelper.isSoundOnOff());

        settings.findViewById(R.id.message_layout).performClick();
        Intent toList = shadowOf(settings).getNextStartedActivity();
        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, toList).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.message_list);
        // Just opening the message list is expected to clear the unread count to 0.
        assertEquals(0, list.sharedHelper.getUnreadMsgCount());
        // Robolectric does not lay out a ListView's rows by itself; populateItems creates the
        // child views so that row 0 can be read and clicked.
        shadowOf(listView).populateItems();
        assertEquals("系统公告", ((TextView) listView.getChildAt(0).findViewById(R.id.appTextView)).getText().toString());

        shadowOf(listView).performItemClick(0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The clicked record travels to the detail screen as the serializable extra message_info.
        assertEquals("2024年01月01日10时00分", ((ExpressRecord) toDetail.getSerializableExtra("message_info")).getDate());
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, toDetail).setup().get();
        assertEquals("明日停运", ((TextView) detail.findViewById(R.id.content_view)).getText().toString());

        // Pausing and resuming the still-open settings screen must pick up the unread count, now
        // zero, and hide the dot.
        controller.pause().resume();
        assertEquals(View.GONE, settings.findViewById(R.id.unread_dot).getVisibility());
    }

    @Test
    public void closedScreenIsReleased() throws InterruptedException {
        UserPrefsImpl.getInstance(RuntimeEnvironment.getApplication()); // the prefs keep the first context they get
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        WeakReference<SettingActivity> screen = new WeakReference<>(controller.get());
        // The activity is destroyed and the controller reference dropped, leaving the weak
        // reference as the only link the test keeps.
        controller.pause().stop().destroy();
        controller = null;
        // Garbage collection is requested up to 20 times with 50 ms pauses, about one second in
        // all. The loop stops as soon as the activity is collected.
        for (int i = 0; i < 20 && screen.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(screen.get());
    }

    @Test
    public void feedbackReachesServerAndEmptyIsRefused() {
        // The test signs a phone in before opening the feedback screen.
        TestEnv.signIn(RuntimeEnvironment.getApplication(), "13900000004");
        OpinionFeedbackActivity feedback = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        // Submitting with an empty input is expected to show a toast asking for feedback text.
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望增加夜间取件");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = shadowOf(feedback).getNextStartedActivity()) != null);
        // A further idle runs main-thread work still queued after the next screen was started,
        // before the server's stored feedback is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(server.feedback().contains("希望增加夜间取件"));
    }

    @Test
    public void infoPagesLoadTheirArticlesFromTheServer() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.guide_layout).performClick();
        assertArticle(shadowOf(settings).getNextStartedActivity(), R.id.guide_web_view, "5", "使用指南");
        settings.findViewById(R.id.about_layout).performClick();
        Activity about = Robolectric.buildActivity(AboutCompanyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Each row holds the layout id to click, the web view id on the opened page, the article
        // id expected in the URL and a title that the article HTML must contain.
        Object[][] rows = {{R.id.about_terms_layout, R.id.service_terms, "1", "服务条款"},
                {R.id.about_contact_layout, R.id.contact_article_view, "3", "联系我们"},
                {R.id.about_version_layout, R.id.version_article_view, "4", "版本说明"}};
        for (Object[] row : rows) {
            about.findViewById((Integer) row[0]).performClick();
            assertArticle(shadowOf(about).getNextStartedActivity(), (Integer) row[1], (String) row[2], (String) row[3]);
        }
    }

    private void assertArticle(Intent intent, int webViewId, String articleId, String title) throws Exception {
        Activity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/mobile/api/article?articleid=" + articleId, url);
        // The URL is then really fetched from the test server. The HTML serves as the assertion
        // message, so a failure shows what came back.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(title));
        }
    }
}

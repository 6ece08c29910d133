/*
 * Robolectric test that walks the guide pager to its last page and checks that its button starts
 * the login screen and finishes the guide. Before each test the environment is reset and the test
 * server started.
 */
package cn.garvanor.express.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.GuideActivity;
import cn.garvanor.express.user.base.activity.LoginActivity;

/** The guide pages; the last one's button leads to login. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        TestEnv.reset();
        TestEnv.server();
    }

    @Test
    public void lastPageButtonOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.guide_view_button).getVisibility());

        // Index 2 is the last of the three pages. Idling the main looper lets the pager lay out
        // and attach that page before its views are searched.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        // Attached children are not kept in page order, and neighbouring pages stay attached, so
        // the button is picked by its visibility rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.guide_view_button);
            if (b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}

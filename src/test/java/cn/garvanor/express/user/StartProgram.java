package cn.garvanor.express.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garvanor.express.user.base.activity.LoadingActivity;

/**
 * The start of the program (README): the launcher LoadingActivity under Robolectric, its host, against the
 * replacement server (the one named by -Dexpress.api.base, else one started here). Prints each screen it reaches.
 * Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        // A server named by the property is used as it is.
        if (System.getProperty("express.api.base") == null) {
            TestEnv.server();
        }
        System.out.println("server: " + System.getProperty("express.api.base"));
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        // An array so the lambda can store the intent.
        Intent[] next = new Intent[1];
        // Idles the main looper until the launcher starts its next screen; fails after 15 s.
        TestEnv.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        System.out.println("screen: " + next[0].getComponent().getShortClassName());
    }
}

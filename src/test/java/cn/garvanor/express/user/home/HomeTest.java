/*
 * Drives HomeActivity under Robolectric from a screen with no sender address, through a simulated
 * GPS fix, to the screens each button opens. setUp resets the shared TestEnv, clears the static
 * AppState.finished flag and starts a server before the test. The steps depend on their order: the
 * location service must be started and given a fix before a typed order is accepted. The
 * reflective field helper reaches private state in the service, the activity and its recorder.
 */
package cn.garvanor.express.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.base.activity.CourierListActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.InputAddressActivity;
import cn.garvanor.express.user.base.activity.OrderConfirmationActivity;
import cn.garvanor.express.user.base.activity.utils.LocationIntentService;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;

/** Location fills the sender address, typed order, hold to talk, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // TestEnv.reset runs first so earlier state does not carry over. AppState.finished is
        // static, so it is cleared here; a true value left from an earlier run would make the
        // final assertTrue pass on its own.
        TestEnv.reset();
        AppState.finished = false;
        TestEnv.server();
    }

    /**
     * Reads a private field declared on owner's runtime class. getDeclaredField does not search
     * superclasses, so asking for an inherited field throws NoSuchFieldException. SlidingMenuTest
     * reuses this helper as HomeTest.field.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void locationThenTypedAndVoiceOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The GPS provider is turned on in the shadow LocationManager before HomeActivity is
        // created, so it is already enabled whenever the activity or its service checks it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // typed order before any fix: refused
        home.findViewById(R.id.order_mode_btn).performClick();
        // No fix has arrived yet, so submit only shows a toast. The null next-started activity
        // confirms that nothing was opened.
        home.findViewById(R.id.submit_btn).performClick();
        assertEquals("寄件人地址不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Home asks for the location service; the system runs it, the fix comes from the shadows
        TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself. The test builds the service from
        // the captured intent and calls create.
        LocationIntentService service = Robolectric.buildService(LocationIntentService.class, started).create().get();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        address.setAddressLine(0, "广东省广州市天河区体育西路1号");
        // The Geocoder sits two private fields deep: the service's locationManager, then its
        // geocoder. setFromLocation on its shadow makes any reverse geocode return the single
        // address built above.
        Geocoder geocoder = (Geocoder) field(field(service, "locationManager"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix goes to the registered listeners. The sender line is filled
        // asynchronously, so the test waits until it has text.
        shadowOf(lm).simulateLocation(fix);

        TextView sender = home.findViewById(R.id.sender_address);
        TestEnv.idleUntil(() -> sender.getText().length() > 0);
        assertEquals("广东省广州市天河区体育西路1号", sender.getText().toString());
        assertTrue((Boolean) field(service, "ready"));
        // The fix and the geocoded address are written to UserPrefs. Province and district are
        // stored as given, but the locality "广州市" is stored as "广州" without its last character.
        // Latitude 23.13 and longitude 113.32 are stored as decimal strings.
        UserPrefs prefs = UserPrefsImpl.getInstance(app);
        assertEquals("广东省", prefs.getProvince());
        assertEquals("广州", prefs.getCity());
        assertEquals("天河区", prefs.getRegion());
        assertEquals("23.13", prefs.getLatitude());
        assertEquals("113.32", prefs.getLongitude());

        // typed order with the address: InputAddressActivity with the location
        home.findViewById(R.id.submit_btn).performClick();
        // With an address present, submit opens InputAddressActivity with home_flag 2 and the
        // LocationInfo. Clicking the sender line later opens the same screen with home_flag 1.
        Intent typed = shadowOf(home).getNextStartedActivity();
        assertEquals(InputAddressActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals(2, typed.getIntExtra("home_flag", 0));
        assertEquals("广州", ((LocationInfo) typed.getSerializableExtra("location_info")).getCity());

        home.findViewById(R.id.courier_btn).performClick();
        assertEquals(CourierListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // hold to talk for more than a second: voice order confirmation
        home.findViewById(R.id.home_mode_btn).performClick();
        View hold = home.findViewById(R.id.hold_talk_btn);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The down event starts a recording. Its MediaRecorder is three private fields deep:
        // pressHelper, its recorder, and that object's recorder. Its output path must be
        // express/voice.amr under the package data folder.
        MediaRecorder recorder = (MediaRecorder) field(field(field(home, "pressHelper"), "recorder"), "recorder");
        assertEquals(new File("data/data/cn.garvanor.express.user.base/", "express/voice.amr").getPath(),
                new File(shadowOf(recorder).getOutputPath()).getPath());
        // The test sleeps 1.5 s of wall time, and the up event's time is also 1500 ms. The hold
        // therefore exceeds a second whichever of the two clocks the helper reads.
        Thread.sleep(1500);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        // Releasing opens OrderConfirmationActivity with order_type 1, the located sender address,
        // and a LocationInfo whose district is the geocoded sub-locality.
        Intent voice = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(1, voice.getIntExtra("order_type", 0));
        assertEquals("广东省广州市天河区体育西路1号", voice.getStringExtra("sender_address"));
        assertEquals("天河区", ((LocationInfo) voice.getSerializableExtra("location_info")).getDistrict());

        // an address typed on the input screen replaces the located one, and later fixes keep it
        home.findViewById(R.id.sender_address).performClick();
        // The sender line is started for a result. Replying with code 1001 and an input_message
        // extra replaces the shown text and sets the static AppState.finished.
        ShadowActivity.IntentForResult input = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, input.intent.getIntExtra("home_flag", 0));
        shadowOf(home).receiveResult(input.intent, 1001, new Intent().putExtra("input_message", "体育东路2号"));
        assertEquals("体育东路2号", sender.getText().toString());
        assertTrue(AppState.finished);

        // first back only warns
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // isExitPending is static, so it is set back to false through reflection, with a null
        // target. Otherwise a back press in a later test would not count as the first one.
        Field pending = HomeActivity.class.getDeclaredField("isExitPending");
        pending.setAccessible(true);
        pending.set(null, Boolean.FALSE);
    }
}

/*
 * Checks the contact-express screens against the stub server: the company list for a signed-in
 * user with a logo per row, then one company's outlets with the user's city first, then a call
 * from an outlet. Province and city are put into user prefs before the list screen is built,
 * because the order of the outlets follows the stored city. Each screen is built from the intent
 * the previous one started.
 */
package cn.garvanor.express.user.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.ContactExpressActivity;
import cn.garvanor.express.user.base.activity.ContactExpressDetailActivity;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;

/** Express companies with their logos, one company's outlets, a tap calls. */
@RunWith(RobolectricTestRunner.class)
public class ContactExpressTest {

    @Before
    public void setUp() {
        TestEnv.reset();
        // The server is fetched but not kept; the screens reach it on their own.
        TestEnv.server();
    }

    @Test
    public void companiesWithLogosThenOutletsThenCall() {
        TestEnv.signIn(RuntimeEnvironment.getApplication(), "13911110002");
        UserPrefsImpl.getInstance(RuntimeEnvironment.getApplication()).setProvince("贵州省");
        LocationInfo fix = new LocationInfo();
        fix.setCity("遵义市");
        // Only the city string of the LocationInfo goes into prefs.
        UserPrefsImpl.getInstance(RuntimeEnvironment.getApplication()).setCity(fix.getCity()); // as a location fix stores it

        ContactExpressActivity activity = Robolectric.buildActivity(ContactExpressActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.contact_express_list);
        // The companies load asynchronously, so the looper is idled until rows exist;
        // populateItems then creates child views so getChildAt returns them.
        TestEnv.idleUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("顺丰速运", ((TextView) list.getChildAt(0).findViewById(R.id.imageListTitleView)).getText().toString());
        ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.imageListImageView);
        // The logo is set only after the row exists, so a second wait is needed until the
        // ImageView has a drawable.
        TestEnv.idleUntil(() -> logo.getDrawable() != null);

        shadowOf(list).performItemClick(0);
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is keyed by the company id as a string, "1" for the first row.
        assertEquals("1", toDetail.getStringExtra("express_id"));

        ContactExpressDetailActivity detail = Robolectric.buildActivity(ContactExpressDetailActivity.class, toDetail).setup().get();
        ListView outlets = (ListView) detail.findViewById(R.id.contact_express_detail_list);
        // The outlets also load asynchronously; the same wait-then-populate order applies.
        TestEnv.idleUntil(() -> outlets.getAdapter().getCount() > 0);
        shadowOf(outlets).populateItems();
        // the user's city first, then the others of the company
        assertEquals(3, outlets.getAdapter().getCount());
        assertEquals("遵义市汇川区上海路6号",
                ((TextView) outlets.getChildAt(0).findViewById(R.id.image_list_item_title)).getText().toString());
        assertEquals("顺丰速运遵义汇川营业点",
                ((TextView) outlets.getChildAt(0).findViewById(R.id.image_list_item_subtitle)).getText().toString());
        assertEquals("贵阳市云岩区中华北路88号",
                ((TextView) outlets.getChildAt(1).findViewById(R.id.image_list_item_title)).getText().toString());

        // A tap on an outlet is expected to dial at once with ACTION_CALL and the outlet's number
        // as a tel: URI.
        shadowOf(outlets).performItemClick(0);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0851-28220103", call.getDataString());
    }
}

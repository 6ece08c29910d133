/*
 * Covers parcel tracking: the saved history list with open and long-press delete, number entry
 * that detects the company through the stub server, and the trace screen that saves a searched
 * number to the local store. A remark entered on the trace screen is stored on that number's row.
 * An AddressStore over the application context is the shared state: save() seeds rows and rows()
 * reads them back. input() and result() build the entry and trace screens with the intents the app
 * passes between them, and remark() fills in the remark dialog.
 */
package cn.garvanor.express.user.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.SearchExpressCodeActivity;
import cn.garvanor.express.user.base.activity.SearchExpressInputActivity;
import cn.garvanor.express.user.base.activity.SearchExpressResultActivity;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.Contact;
import cn.garvanor.express.user.model.ExpressSearchInfo;

/** Tracking history, number entry and company detection, a trace with its remark. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Local store read directly to check what the screens saved or deleted.
     */
    private AddressStore store;

    @Before
    public void setUp() {
        TestEnv.reset();
        // The server is fetched but not kept; the screens reach it on their own.
        TestEnv.server();
        store = new AddressStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyListsOpensAndDeletesByLongPress() {
        save("SF1234567890", "shunfeng", "顺丰速运");
        save("YT9876543210", "yuantong", "圆通速递");
        SearchExpressCodeActivity activity = Robolectric.buildActivity(SearchExpressCodeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_history_numbers);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        // The number saved last is row 0, so the history shows the newest first.
        assertEquals("YT9876543210", ((TextView) list.getChildAt(0).findViewById(R.id.imageInfoSubtitleView)).getText().toString());

        // Row 1 is the number saved first; opening it passes the saved info to the result screen
        // under "searchExpressInfo".
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchExpressResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SF1234567890", ((ExpressSearchInfo) open.getSerializableExtra("searchExpressInfo")).getNumber());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The delete takes effect only on the dialog's ok; afterwards the adapter and the store
        // both keep only the other number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<ExpressSearchInfo> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("SF1234567890", rows.get(0).getNumber());
    }

    @Test
    public void numberWithOneCompanyOpensItsTrace() {
        SearchExpressInputActivity activity = input("SF1234567890");
        // A number matching one company goes straight to the trace, with code, name and number in
        // a Contact under "searchCodeInfo".
        TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Contact contact = (Contact) shadowOf(activity).getNextStartedActivity().getSerializableExtra("searchCodeInfo");
        assertEquals("shunfeng", contact.getCompanyCode());
        assertEquals("顺丰速运", contact.getCompanyName());
        assertEquals("SF1234567890", contact.getTrackingNumber());
    }

    @Test
    public void numberWithTwoCompaniesOffersTheChoiceAndEmptyIsRefused() {
        SearchExpressInputActivity activity = input("7700112233445");
        ListView list = (ListView) activity.findViewById(R.id.express_list);
        // A number matching two companies fills the choice list with two rows and starts nothing
        // until a row is picked.
        TestEnv.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(list).populateItems();
        assertEquals("韵达快递", ((TextView) list.getChildAt(1).findViewById(R.id.titleSubtitleTitleView)).getText().toString());
        shadowOf(list).performItemClick(1);
        Contact contact = (Contact) shadowOf(activity).getNextStartedActivity().getSerializableExtra("searchCodeInfo");
        assertEquals("yunda", contact.getCompanyCode());

        // a number with one company, searched on the same screen, leaves that one row behind
        ((EditText) activity.findViewById(R.id.express_id)).setText("SF1234567890");
        activity.findViewById(R.id.search_btn).performClick();
        TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Drains the intent of the direct jump, so the next read sees only the one from the row
        // click.
        shadowOf(activity).getNextStartedActivity();
        // The second search replaces the two rows with the single company found.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        contact = (Contact) shadowOf(activity).getNextStartedActivity().getSerializableExtra("searchCodeInfo");
        assertEquals("shunfeng", contact.getCompanyCode());

        // Whitespace only counts as empty: a toast and no screen started.
        SearchExpressInputActivity empty = input("  ");
        assertEquals("单号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void traceIsShownSavedAndKeepsItsRemark() {
        Contact contact = new Contact();
        contact.setCompanyCode("yunda");
        contact.setCompanyName("韵达快递");
        contact.setTrackingNumber("7700112233445");
        SearchExpressResultActivity activity = result(new Intent().putExtra("searchCodeInfo", contact));
        ListView trace = (ListView) activity.findViewById(R.id.express_trace_list);
        shadowOf(trace).populateItems();
        assertEquals(3, trace.getAdapter().getCount());
        TextView newest = (TextView) trace.getChildAt(0).findViewById(R.id.coloredTextSecondTextView);
        assertEquals("已签收，签收人：门卫", newest.getText().toString());
        // The newest entry is row 0 and its text is drawn in 0xffff6d10.
        assertEquals(0xffff6d10, newest.getCurrentTextColor());

        List<ExpressSearchInfo> rows = rows();
        assertEquals(1, rows.size());
        // Showing the trace saves the number, with its newest entry as last address and status
        // "1".
        assertEquals("已签收，签收人：门卫", rows.get(0).getLastAddress());
        assertEquals("1", rows.get(0).getStatus());

        remark(activity, "放门卫室");
        assertEquals("放门卫室", ((TextView) activity.findViewById(R.id.reason_text)).getText().toString());
        assertEquals("放门卫室", rows().get(0).getDescription());

        // a new shipment with no trace entry yet: an empty trace, nothing saved, the screen stays
        contact.setCompanyCode("yuantong");
        contact.setTrackingNumber("YT0000000001");
        SearchExpressResultActivity fresh = result(new Intent().putExtra("searchCodeInfo", contact));
        assertEquals(0, ((ListView) fresh.findViewById(R.id.express_trace_list)).getAdapter().getCount());
        assertEquals(1, rows().size());
        assertEquals(false, fresh.isFinishing());
    }

    @Test
    public void remarkOnANumberSearchedAgainStaysOnItsRow() {
        save("SF1234567890", "shunfeng", "顺丰速运");
        save("YT9876543210", "yuantong", "圆通速递");
        // Searches a number already in the history through the entry screen, then opens the trace
        // from the intent it started.
        SearchExpressInputActivity input = input("SF1234567890");
        TestEnv.idleUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        SearchExpressResultActivity activity = result(shadowOf(input).getNextStartedActivity());
        remark(activity, "公司件");

        List<ExpressSearchInfo> rows = rows();
        // The remark and the newest trace entry land on the searched number's row; the other row
        // keeps no remark.
        assertEquals("YT9876543210", rows.get(0).getNumber());
        assertNull(rows.get(0).getDescription());
        assertEquals("公司件", rows.get(1).getDescription());
        assertEquals("已签收，签收人：本人", rows.get(1).getLastAddress());
    }

    @SuppressWarnings("unchecked")
    private List<ExpressSearchInfo> rows() {
        return store.listExpresses();
    }

    /**
     * Seeds a history row with status "0", last address "已揽收" and a fixed date.
     */
    private void save(String number, String code, String name) {
        ExpressSearchInfo info = new ExpressSearchInfo();
        info.setNumber(number);
        info.setCode(code);
        info.setName(name);
        info.setDate("2024-05-01 09:12:00");
        info.setLastAddress("已揽收");
        info.setStatus("0");
        store.saveExpress(info);
    }

    /**
     * Opens number entry prefilled through "result_number", then searches at once.
     */
    private SearchExpressInputActivity input(String number) {
        SearchExpressInputActivity activity = Robolectric.buildActivity(SearchExpressInputActivity.class,
                new Intent().putExtra("result_number", number)).setup().get();
        activity.findViewById(R.id.search_btn).performClick();
        return activity;
    }

    private SearchExpressResultActivity result(Intent intent) {
        // The class is set on the given intent so one started by the entry screen can be reused as
        // is.
        intent.setClass(RuntimeEnvironment.getApplication(), SearchExpressResultActivity.class);
        SearchExpressResultActivity activity = Robolectric.buildActivity(SearchExpressResultActivity.class, intent).setup().get();
        ListView trace = (ListView) activity.findViewById(R.id.express_trace_list);
        // Waits until the trace adapter exists, since the trace loads asynchronously.
        TestEnv.idleUntil(() -> trace.getAdapter() != null);
        return activity;
    }

    private static void remark(SearchExpressResultActivity activity, String text) {
        // A tap on retry_layout opens the remark dialog; its ok button stores the typed text.
        activity.findViewById(R.id.retry_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        dialog.findViewById(R.id.dialog_input_ok).performClick();
    }
}

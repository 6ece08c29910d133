/*
 * Follows an order after a courier has taken it, through RobOrderDetailActivity. Finishing leads
 * to rating and then a complaint; cancelling leads to a reason screen, and the server stores the
 * listed or typed reason. Each scenario signs in a fresh phone, shouts an order with OrderFixtures
 * and has courier 1001 take it on the ExpressServer. It then checks both the screens that were
 * started and the order fields on the server. A bare Activity supplies the context for sign-in,
 * prefs and resources.
 */
package cn.garvanor.express.user.orders;

import static cn.garvanor.express.user.orders.OrderFixtures.listed;
import static cn.garvanor.express.user.orders.OrderFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.CancelOrderReasonActivity;
import cn.garvanor.express.user.base.activity.CommentActivity;
import cn.garvanor.express.user.base.activity.ComplaintActivity;
import cn.garvanor.express.user.base.activity.HomeActivity;
import cn.garvanor.express.user.base.activity.RobOrderDetailActivity;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import stubserver.ExpressServer;

/** The courier took the order; cancel with a reason, rating, complaint. */
@RunWith(RobolectricTestRunner.class)
public class CourierTookTest {

    private ExpressServer server;
    private Activity app;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
        // The Activity is built but never taken through its lifecycle; it is used only as a
        // Context.
        app = Robolectric.buildActivity(Activity.class).get();
    }

    /** An order of phone that courier 1001 (张伟, 顺丰速运) took. */
    private String taken(String phone) throws Exception {
        TestEnv.signIn(app, phone);
        String orderNo = OrderFixtures.shout(phone, "贵阳市云岩区中华北路1号", "北京", null);
        server.take(orderNo, "1001");
        // The unfinished count is set to 1 by hand. The finish and cancel paths are then expected
        // to bring it to 0, which OrderFixtures.unfinished reads back.
        UserPrefsImpl.getInstance(app).setUnfinishOrderCount(1);
        return orderNo;
    }

    @Test
    public void finishThenRateThenComplain() throws Exception {
        String orderNo = taken("13900000501");
        // The order reaches the page in the form built by OrderFixtures.listed with 2, along with
        // order_page_flag 1. The courier details load asynchronously, so the test waits until the
        // name view has text.
        Intent intent = new Intent().putExtra("order_detail", listed(orderNo, 2)).putExtra("order_page_flag", 1);
        RobOrderDetailActivity rob = Robolectric.buildActivity(RobOrderDetailActivity.class, intent).setup().get();
        TextView name = rob.findViewById(R.id.tv_courier_name);
        TestEnv.idleUntil(() -> name.length() > 0);
        // The name view joins the courier's name and company with three spaces. For courier 1001
        // the rating bar shows progress 4.
        assertEquals("张伟   顺丰速运", name.getText().toString());
        assertEquals(4, ((RatingBar) rob.findViewById(R.id.ratingBar)).getProgress());
        assertEquals(rob.getString(R.string.rob_status_other),
                ((TextView) rob.findViewById(R.id.tv_order_status)).getText().toString());
        rob.findViewById(R.id.btn_call).performClick();
        // Call starts ACTION_CALL with the courier's number as a tel: URI.
        Intent call = shadowOf(rob).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // finish: the order is done on the server and the rating screen opens
        rob.findViewById(R.id.btn_order_finish).performClick();
        // next returns the intent started for the given class. After finishing, the server status
        // is "6" and the unfinished count has dropped from 1 to 0.
        Intent rate = next(rob, CommentActivity.class);
        assertEquals("6", server.order(orderNo).get("status"));
        assertEquals(0, OrderFixtures.unfinished(rob));

        // Four stars reach the server, then Home
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, rate).setup().get();
        assertEquals("张伟", ((TextView) comment.findViewById(R.id.comment_courier_name)).getText().toString());
        assertEquals("13800000001", ((TextView) comment.findViewById(R.id.comment_courier_phone)).getText().toString());
        ((RatingBar) comment.findViewById(R.id.comment_rating_bar)).setRating(4);
        comment.findViewById(R.id.comment_complaint_button).performClick();
        // The complaint intent, carrying the order number, is popped before submit. One
        // CommentActivity therefore yields both it and the later Home start, after which the
        // server holds score "4".
        Intent complain = next(comment, ComplaintActivity.class);
        assertEquals(orderNo, complain.getStringExtra("order_number"));
        comment.findViewById(R.id.comment_submit_button).performClick();
        next(comment, HomeActivity.class);
        assertEquals("4", server.order(orderNo).get("score"));

        // The second listed reason reaches the server, then Home
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, complain).setup().get();
        // Row 1 is chosen, and the server's complaint field must equal element 1 of
        // complaint_reason_array, which ties the text sent to that row's resource string.
        clickRow(complaint.findViewById(R.id.complaint_reason_list), 1);
        complaint.findViewById(R.id.cancel_reason_submit_button).performClick();
        next(complaint, HomeActivity.class);
        assertEquals(complaint.getResources().getStringArray(R.array.complaint_reason_array)[1],
                server.order(orderNo).get("complaint"));
    }

    /**
     * Clicks the child at position; this matches the adapter position only while the list is
     * unscrolled from its first row. The 50 ms idle runs work the click posted on the main looper
     * before the caller checks the result.
     */
    private static void clickRow(ListView list, int position) {
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Opens the detail page without order_page_flag, waits for the courier name, presses cancel
     * and builds a reason screen from the intent that was started, so each case gets a fresh
     * screen.
     */
    private CancelOrderReasonActivity cancelScreen(String orderNo) {
        Intent open = new Intent().putExtra("order_detail", listed(orderNo, 2));
        RobOrderDetailActivity rob = Robolectric.buildActivity(RobOrderDetailActivity.class, open).setup().get();
        TestEnv.idleUntil(() -> ((TextView) rob.findViewById(R.id.tv_courier_name)).length() > 0);
        rob.findViewById(R.id.btn_order_cancel).performClick();
        Intent reason = next(rob, CancelOrderReasonActivity.class);
        return Robolectric.buildActivity(CancelOrderReasonActivity.class, reason).setup().get();
    }

    @Test
    public void listedAndTypedCancelReasons() throws Exception {
        String[] reasons = app.getResources().getStringArray(R.array.cancel_reason_array);
        String first = taken("13900000601");
        CancelOrderReasonActivity listedReason = cancelScreen(first);
        listedReason.findViewById(R.id.cancel_reason_submit_button).performClick(); // row 0 is checked
        next(listedReason, HomeActivity.class);
        // Submitting the default row sets the server status to "2", stores reasons[0] as
        // cancel_reason and brings the unfinished count from 1 to 0.
        assertEquals("2", server.order(first).get("status"));
        assertEquals(reasons[0], server.order(first).get("cancel_reason"));
        assertEquals(0, OrderFixtures.unfinished(listedReason));

        // the last row opens the free text, which is what is sent
        String second = taken("13900000602");
        CancelOrderReasonActivity typed = cancelScreen(second);
        EditText input = typed.findViewById(R.id.cancel_reason_input);
        // The free-text field starts gone and appears only once the last row of
        // cancel_reason_array is clicked; reasons.length - 1 selects that row.
        assertEquals(View.GONE, input.getVisibility());
        clickRow(typed.findViewById(R.id.cancel_reason_list), reasons.length - 1);
        assertEquals(View.VISIBLE, input.getVisibility());
        // The text has two spaces on each side, and the server must receive it trimmed.
        input.setText("  改天再寄  ");
        typed.findViewById(R.id.cancel_reason_submit_button).performClick();
        next(typed, HomeActivity.class);
        assertEquals("改天再寄", server.order(second).get("cancel_reason"));
    }
}

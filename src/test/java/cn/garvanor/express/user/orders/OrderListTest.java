package cn.garvanor.express.user.orders;

import static cn.garvanor.express.user.orders.OrderFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.OrderActivity;
import cn.garvanor.express.user.base.activity.OrderCompleteActivity;
import cn.garvanor.express.user.base.activity.OrderDetailUserCancelActivity;
import cn.garvanor.express.user.model.Order;
import stubserver.ExpressServer;

/** The order list, five a page, each order opened by its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private ExpressServer server;

    @Before
    public void setUp() {
        TestEnv.reset();
        server = TestEnv.server();
    }

    /**
     * The loading row is a footer, so it is left out and only orders are counted.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void sevenOrdersLoadInTwoPages() throws Exception {
        String phone = "13900000401";
        TestEnv.signIn(Robolectric.buildActivity(Activity.class).get(), phone);
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            numbers.add(OrderFixtures.shout(phone, "贵阳市云岩区中华北路" + i + "号", "北京", null));
        }
        String cancelled = numbers.get(5); // second newest: row 1 of the first page
        // Status 1 is what a cancel leaves on the server, and it decides which detail page the row
        // opens.
        server.setStatus(cancelled, 1);

        OrderActivity page = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = page.findViewById(R.id.order_list);
        TestEnv.idleUntil(() -> rows(list) == 5);
        // Five rows on the first page minus the one set to status 1 gives 4.
        assertEquals(4, OrderFixtures.unfinished(page)); // the first page's orders still open

        // scrolled to the bottom twice and the loading row tapped before the answer is in: the
        // second page follows once, then the footer goes (requests now run at once, and their
        // answers wait for the main looper)
        View footer = page.findViewById(R.id.ll_loading);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // First visible 1 plus 5 visible reaches all 6 items (5 rows and the footer), so the list
        // counts as scrolled to the bottom.
        page.onScroll(list, 1, 5, 6);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Position 5 is the footer row itself.
        shadowOf(list).performItemClick(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(7, rows(list));
        // Position 6 is the last row, the oldest order, whose address ends in 1号.
        assertEquals("贵阳市云岩区中华北路1号", ((Order) list.getItemAtPosition(6)).getSenderAddress());
        assertEquals(View.GONE, footer.getVisibility());
        // 2 + 6 = 8, which is 7 rows plus the footer, so this is the bottom again. No third page
        // comes, and the rows stay at 7.
        page.onScroll(list, 2, 6, 8);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(7, rows(list));

        // each order opens the page of its status
        shadowOf(list).performItemClick(1);
        Intent detail = next(page, OrderDetailUserCancelActivity.class);
        assertEquals(cancelled, ((Order) detail.getSerializableExtra("order_detail")).getOrderNo());
        assertEquals(1, detail.getIntExtra("order_page_flag", 0));
        // Row 0 is the newest order. It is still open, so it goes to the waiting screen.
        shadowOf(list).performItemClick(0);
        next(page, OrderCompleteActivity.class);
    }
}

/*
 * Robolectric test of the paid oil card order list. Before opening the screen, it appends under
 * the server lock a copy of the first seeded order, marked unpaid with status 0, an empty paytime
 * and its own serial number. It then checks that the list binds only the paid rows plus a footer,
 * reads row 1, and taps that row's transfer control to check the Intent for the plan screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** List the paid oil card orders and open one's monthly transfer plan. */
@RunWith(RobolectricTestRunner.class)
public class OilOrderListActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsPaidOrdersOnlyAndOpensAnOrdersPlan() throws Exception {
        synchronized (server) {
            // deepCopy means the property changes below touch only the copy and not the seeded
            // paid order.
            JsonObject unpaid = server.state().getAsJsonArray("oilOrders").get(0).getAsJsonObject().deepCopy();
            unpaid.addProperty("serial_num", "YK-unpaid");
            unpaid.addProperty("status", "0");
            unpaid.addProperty("paytime", "");
            server.state().getAsJsonArray("oilOrders").add(unpaid);
        }
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilOrderListActivity.class));
        RecyclerView list = ((SwipeRefreshMoreView) a.findViewById(R.id.swipeRefreshMoreView)).getRecyclerView();
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // With the unpaid copy included there would be three rows, so a count of three items shows
        // it is left out.
        assertEquals(3, list.getAdapter().getItemCount()); // two rows and the load-more footer
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("中石化油卡套餐 1000元×12个月", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("￥9600.00", ((TextView) row.findViewById(R.id.tv_shop_cost)).getText().toString());
        // Row 1 carries the same serial number that OilOrderConvertPlanActivityTest opens the plan
        // for.
        assertEquals("YK20190401100000001", ((CommonTextView) row.findViewById(R.id.ctv_order_no)).getRightTextString().toString());

        row.findViewById(R.id.tv_shift_to).performClick();
        // Tapping the transfer control only records an Intent here, and the test reads it without
        // starting the plan screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OilOrderConvertPlanActivity.class.getName(), next.getComponent().getClassName());
        // The plan screen gets the order through the serial_num extra.
        assertEquals("YK20190401100000001", next.getStringExtra("serial_num"));
    }
}

/*
 * Robolectric test of the monthly owner credit screen. It replaces the server's credits with 37
 * entries dated in last month and one in the current month. It then pages through last month,
 * steps forward to the current month, tries to step past it, and steps back. credit() builds one
 * entry with fixed userId and type, varying only the time and the two credit values. Waiting is
 * done with AppHost.follow for fixed spans, and its returned Intent is ignored.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Owner (driving) credit of a month, 35 a page, opening on last month. */
@RunWith(RobolectricTestRunner.class)
public class OwnerCreditActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    /**
     * The userId and type are the same for every entry, so each month's list differs only by time
     * and values.
     */
    private static JsonObject credit(String time, String credit, String myCredit) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", "1001");
        c.addProperty("type", "1");
        c.addProperty("time", time);
        c.addProperty("credit", credit);
        c.addProperty("myCredit", myCredit);
        return c;
    }

    @Test
    public void pagesThroughAMonthAndStepsToTheCurrentOne() throws Exception {
        YearMonth now = YearMonth.now(), last = now.minusMonths(1);
        synchronized (server) {
            JsonArray credits = new JsonArray();
            // YearMonth prints as year-month, and day 1 + i % 28 with hour i / 28 keeps every time
            // in last month and distinct. For example, i = 0 gives day 01 at 00:00, i = 27 gives
            // day 28 at 00:00, i = 28 gives day 01 at 01:00, and i = 36 gives day 09 at 01:00.
            for (int i = 0; i < 37; i++) credits.add(credit(String.format("%s-%02d %02d:00:00", last, 1 + i % 28, i / 28), "50", "40"));
            // The current month's single entry has values 9 and 7, unlike last month's 50 and 40,
            // so the month switch can be told apart.
            credits.add(credit(now + "-01 03:00:00", "9", "7"));
            server.state().add("credits", credits);
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OwnerCreditActivity.class));
        AppHost.follow(activity, 1000);
        View root = activity.getWindow().getDecorView();
        // The screen opens on last month, not on the current one.
        assertEquals(last.toString(), text(root, R.id.tv_select_month));
        // The first page shows 35 of the 37 entries, plus the footer.
        RecyclerView list = ((SwipeRefreshMoreView) activity.findViewById(R.id.swipeRefreshMoreView)).getRecyclerView();
        // rows plus the load-more footer
        assertEquals(36, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(first, R.id.tv_time).startsWith(last.toString()));
        // myCredit shows as the obtained credit and credit as the produced credit.
        assertEquals("40", text(first, R.id.tv_obtain_integral));
        assertEquals("50", text(first, R.id.tv_produce_integral));

        list.scrollToPosition(35);
        AppHost.follow(activity, 200);
        // After scrolling to the footer, the test reports the idle scroll state itself, since that
        // report is what asks for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.follow(activity, 1000);
        // 38 items are all 37 entries plus the footer, so the second page adds the remaining two.
        assertEquals(38, list.getAdapter().getItemCount());

        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 1000);
        assertEquals(now.toString(), text(root, R.id.tv_select_month));
        // The current month has one entry plus the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("7", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_obtain_integral));
        // A second step forward would go past the current month; the toast refuses it.
        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 100);
        assertEquals("您选择的查询时间已超出当前月份范围！", ShadowToast.getTextOfLatestToast());

        // back in the month before, paging starts again from its first page
        activity.findViewById(R.id.img_date_left).performClick();
        // Stepping back must reload last month from its first page. Had the page counter carried
        // over, the list would not show 36 items and then page to 38 again.
        AppHost.follow(activity, 1000);
        assertEquals(36, list.getAdapter().getItemCount());
        list.scrollToPosition(35);
        AppHost.follow(activity, 200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.follow(activity, 1000);
        assertEquals(38, list.getAdapter().getItemCount());
    }
}

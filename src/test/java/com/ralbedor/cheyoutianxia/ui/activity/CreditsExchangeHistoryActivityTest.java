/*
 * Seeds 20 extra redeem records for the signed-in user, opens CreditsExchangeHistoryActivity and
 * checks the total line, the first rows and paging. A page holds 20 rows and the adapter adds one
 * footer row, so every count is rows plus one. Scrolling to the footer and going idle asks for the
 * next page, and a manual refresh starts again at page one. A page the server refuses can be
 * retried by clicking the footer.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The redeem history, 20 records a page, the next page loaded when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class CreditsExchangeHistoryActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsRedeemsAndLoadsTheSecondPage() throws Exception {
        // The records are dated from 30 days back, so the three seeded rows stay first in the
        // list.
        synchronized (server) {
            JsonArray redeems = server.state().getAsJsonArray("redeems");
            for (int i = 0; i < 20; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("userId", "1001");
                r.addProperty("score", "100");
                r.addProperty("status", "2");
                r.addProperty("time", LocalDate.now().minusDays(30 + i) + " 10:00:00");
                redeems.add(r);
            }
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CreditsExchangeHistoryActivity.class));
        AppHost.follow(activity, 1000);
        // 2800 is the 20 added records of 100 plus the seeded 300 and 500 rows; the 800 row, shown
        // as not approved, is left out.
        assertEquals("累计已兑换2800积分，再接再厉", ((TextView) activity.findViewById(R.id.tv_max_score)).getText().toString());
        RecyclerView list = ((SwipeRefreshMoreView) activity.findViewById(R.id.swipeRefreshMoreView)).getRecyclerView();
        // rows plus the load-more footer
        assertEquals(21, list.getAdapter().getItemCount());
        String[][] rows = {{"300", "兑换中"}, {"800", "审核不通过"}, {"500", "兑换完成"}};
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(rows[i][0], ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.itemView.findViewById(R.id.tv_count)).getText().toString());
        }

        // Scrolling brings the footer into view, and the idle scroll state is what asks for more,
        // so both steps are needed.
        list.scrollToPosition(20);
        AppHost.follow(activity, 200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.follow(activity, 1000);
        // All 23 records plus the footer.
        assertEquals(24, list.getAdapter().getItemCount());

        // a manual refresh from the second page starts again at the first and stops its spinner
        SwipeRefreshMoreView view = activity.findViewById(R.id.swipeRefreshMoreView);
        // Refreshing from page two replaces the list with page one again: 20 rows plus the footer.
        view.manualRefresh();
        AppHost.follow(activity, 1000);
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(view.getSwipeRefreshLayout().isRefreshing());

        // a second page the server refuses can be asked for again from the footer
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        synchronized (server) {
            // A token the server no longer accepts makes the next page request fail.
            user.addProperty("token", "expired");
        }
        list.scrollToPosition(20);
        AppHost.follow(activity, 200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.follow(activity, 1000);
        // The failed page adds nothing, so the count stays at 21.
        assertEquals(21, list.getAdapter().getItemCount());
        synchronized (server) {
            user.addProperty("token", "test-token");
        }
        // With the token restored, clicking the footer asks for the same page again and the three
        // remaining records arrive.
        view.getRecyclerView().getFootView().performClick();
        AppHost.follow(activity, 1000);
        assertEquals(24, list.getAdapter().getItemCount());
    }
}

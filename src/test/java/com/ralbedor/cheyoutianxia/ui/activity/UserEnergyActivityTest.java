/*
 * Opens UserEnergyActivity with the energy passed as an extra and checks its monthly list of
 * energy changes. The list is taken from the server's energy logs, whose timestamps the tests
 * rewrite relative to the current month. The first test steps back one month and forward again,
 * and checks that going past the current month is refused with a toast. The second fills the
 * current month with 17 logs to force a second page. It then breaks the token so that page and a
 * later refresh fail, and checks the retry footer and that a failed refresh keeps the rows shown.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;

/** My energy, the month's energy changes, stepped month by month up to the current one. */
@RunWith(RobolectricTestRunner.class)
public class UserEnergyActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsTheMonthsChangesAndStepsMonths() throws Exception {
        YearMonth now = YearMonth.now();
        synchronized (server) {
            JsonArray logs = server.state().getAsJsonArray("energyLogs");
            // YearMonth prints as yyyy-MM, so appending the day and time gives a full timestamp.
            // Two logs fall in this month, one a month back and one two back; the loop needs at
            // least four seeded logs.
            String[] times = {now + "-01 09:12:00", now + "-01 08:00:00", now.minusMonths(1) + "-15 08:05:00", now.minusMonths(2) + "-10 10:00:00"};
            for (int i = 0; i < times.length; i++) logs.get(i).getAsJsonObject().addProperty("time", times[i]);
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserEnergyActivity.class).putExtra("energy", "35"));
        AppHost.follow(activity, 800);
        View root = activity.getWindow().getDecorView();
        // The header text comes from the energy extra, not from the server.
        assertEquals("源力数量:35", text(root, R.id.tv_afterEnergy));
        assertEquals(now.toString(), text(root, R.id.date));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the current month's two logs are listed, out of the four timed above.
        assertEquals(2, adapter.getData().size());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("积分兑换能量", text(first, R.id.tv_changeTypeDesc));
        assertEquals("100", text(first, R.id.tv_costScore));
        assertEquals("+10", text(first, R.id.tv_energyChange));

        activity.findViewById(R.id.img_date_left).performClick();
        AppHost.follow(activity, 800);
        assertEquals(now.minusMonths(1).toString(), text(root, R.id.date));
        // A month back holds just the one log dated the 15th.
        assertEquals(1, adapter.getData().size());

        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 800);
        activity.findViewById(R.id.img_date_right).performClick();
        // The second right tap would pass the current month, so it is refused and the list keeps
        // this month's 2 rows.
        AppHost.follow(activity, 100);
        assertEquals("您选择的查询时间已超出当前月份范围！", ShadowToast.getTextOfLatestToast());
        assertEquals(now.toString(), text(root, R.id.date));
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void aFailedPageIsTriedAgainAndAFailedRefreshKeepsTheList() throws Exception {
        YearMonth now = YearMonth.now();
        JsonObject user;
        synchronized (server) {
            JsonArray logs = server.state().getAsJsonArray("energyLogs");
            // Moving every seeded log to last month leaves the current month with only the 17
            // copies added next.
            for (int i = 0; i < logs.size(); i++) logs.get(i).getAsJsonObject().addProperty("time", now.minusMonths(1) + "-10 10:00:00");
            for (int i = 0; i < 17; i++) {
                // deepCopy gives each copy its own object; adding the same object would make all
                // entries share one time.
                JsonObject log = logs.get(0).deepCopy().getAsJsonObject();
                log.addProperty("time", now + "-01 08:00:00");
                logs.add(log);
            }
            user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserEnergyActivity.class).putExtra("energy", "35"));
        AppHost.follow(activity, 800);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 15 of the 17, leaving 2 for a second page.
        assertEquals(15, adapter.getData().size());

        synchronized (server) {
            // With the server's token no longer matching the stored one, the next request fails.
            user.addProperty("token", "expired");
        }
        // Position 15 is just past the 15 loaded rows, so scrolling there brings in the load-more
        // footer and asks for page two.
        list.scrollToPosition(15);
        AppHost.follow(activity, 800);
        // The footer is the holder at position 15, after rows 0 to 14.
        View footer = list.findViewHolderForAdapterPosition(15).itemView;
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_fail_view).getVisibility());
        synchronized (server) {
            user.addProperty("token", "test-token");
        }
        // With the token restored, tapping the failure view retries the same page and adds the
        // last 2 rows: 15 + 2 = 17.
        footer.findViewById(R.id.load_more_load_fail_view).performClick();
        AppHost.follow(activity, 800);
        assertEquals(17, adapter.getData().size());

        synchronized (server) {
            user.addProperty("token", "expired");
        }
        ((UserEnergyActivity) activity).refresh();
        AppHost.follow(activity, 800);
        assertEquals(17, adapter.getData().size());
    }
}

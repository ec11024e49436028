/*
 * Checks that the energy score screen opens on the previous month, lists only that month's log
 * entries, steps forward with the right date arrow and refuses to go past the current month.
 * Before the screen starts, the test rewrites the time of the first three seeded energyScoreLogs
 * entries so that two fall in last month and one on the first day of this month. That setup is
 * what makes the expected counts 2 and then 1.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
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

/** Energy score details, opening on last month, stepped up to the current one. */
@RunWith(RobolectricTestRunner.class)
public class EnergyScoreActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsLastMonthThenTheCurrentOne() throws Exception {
        // YearMonth.toString gives the yyyy-MM form, so last + "-20 00:30:00" becomes a full
        // timestamp in that month, and the same string form is what the date label must show.
        YearMonth now = YearMonth.now(), last = now.minusMonths(1);
        synchronized (server) {
            JsonArray logs = server.state().getAsJsonArray("energyScoreLogs");
            String[] times = {last + "-20 00:30:00", last + "-05 00:30:00", now + "-01 00:30:00"};
            // The loop only changes the time of the existing entries, so every other field of each
            // entry keeps its seeded value.
            for (int i = 0; i < times.length; i++) logs.get(i).getAsJsonObject().addProperty("time", times[i]);
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), EnergyScoreActivity.class));
        AppHost.follow(activity, 800);
        View root = activity.getWindow().getDecorView();
        assertEquals(last.toString(), text(root, R.id.date));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The change and balance of the first row come from the seeded log entry that sorts first
        // for that month.
        assertEquals("+2", text(first, R.id.tv_energyChange));
        assertEquals("12", text(first, R.id.tv_afterEnergy));

        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 800);
        assertEquals(now.toString(), text(root, R.id.date));
        assertEquals(1, adapter.getData().size());
        // This third tap would go past the current month, so the screen must answer with a toast
        // and keep its label; the shorter follow is enough when only a toast is expected.
        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 100);
        assertEquals("您选择的查询时间已超出当前月份范围！", ShadowToast.getTextOfLatestToast());
        assertEquals(now.toString(), text(root, R.id.date));
    }
}

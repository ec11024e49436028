/*
 * Tests the day-by-day income screen for acquireType "2", which the seed data labels as VIP bonus.
 * The screen opens on yesterday, shows that day's total and the rows from the seeded credits, and
 * moves one day back or forward with the left and right arrows. A step past today is refused with
 * a toast and leaves the date unchanged. The second test holds the server's lock so that two
 * requests are in flight together: the next page for yesterday and the first page for the day
 * before. The day chosen later must win, with none of yesterday's late page mixed into its list.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.time.LocalDate;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Income of one kind (here VIP bonus) day by day, opening on yesterday, never past today. */
@RunWith(RobolectricTestRunner.class)
public class GeneralIncomeActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsTheDaysIncomeOfItsKind() throws Exception {
        // acquireType travels as a string extra; "2" selects the kind whose only seeded row is
        // yesterday's 40.
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GeneralIncomeActivity.class).putExtra("acquireType", "2"));
        AppHost.follow(activity, 800);
        View root = activity.getWindow().getDecorView();
        LocalDate today = LocalDate.now();
        assertEquals(today.minusDays(1).toString(), text(root, R.id.date));
        assertEquals("当日总收入:40", text(root, R.id.tv_today_income));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("VIP红利", text(first, R.id.tv_time));
        assertEquals("40", text(first, R.id.tv_obtain_integral));

        // The seed has nothing for the day before yesterday, so both the total and the list must
        // be empty.
        activity.findViewById(R.id.img_date_left).performClick();
        AppHost.follow(activity, 800);
        assertEquals(today.minusDays(2).toString(), text(root, R.id.date));
        assertEquals("当日总收入:0", text(root, R.id.tv_today_income));
        assertEquals(0, adapter.getData().size());

        // Two steps forward go from the day before yesterday to yesterday and then to today; each
        // one waits for its own load.
        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 800);
        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 800);
        assertEquals(today.toString(), text(root, R.id.date));
        // A third step would pass today, so the date must stay on today and only the toast
        // appears.
        activity.findViewById(R.id.img_date_right).performClick();
        AppHost.follow(activity, 100);
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
        assertEquals(today.toString(), text(root, R.id.date));
    }

    @Test
    public void aPageAskedForWhileTheDayBeforeLoadsKeepsToThatDay() throws Exception {
        synchronized (server) {
            JsonArray credits = server.state().getAsJsonArray("credits");
            // Eleven deep copies of the seeded entry give yesterday 12 rows, which is enough for
            // scrolling to the end of the list to ask for a further page.
            for (int i = 0; i < 11; i++) credits.add(credits.get(2).deepCopy()); // yesterday's VIP bonus
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GeneralIncomeActivity.class).putExtra("acquireType", "2"));
        AppHost.follow(activity, 800);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // 12 rows means the seeded entry plus its 11 copies all arrived in the first page.
        assertEquals(12, adapter.getData().size());
        synchronized (server) { // the day before is not answered until the list has asked for its next page
            // The day change is tapped before the scroll, so the request for the next page is sent
            // only after the screen has moved on to the day before.
            activity.findViewById(R.id.img_date_left).performClick();
            list.scrollToPosition(12);
            AppHost.await(() -> list.findViewHolderForAdapterPosition(12) != null);
            // Idling the main looper runs the load-more work that the scroll queued while the lock
            // is still held, so both requests are waiting when it is released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppHost.follow(activity, 800);
        // The date label, the total and the empty list must all belong to the day before, even
        // though yesterday's next page can be answered after it.
        assertEquals(LocalDate.now().minusDays(2).toString(), text(activity, R.id.date));
        assertEquals("当日总收入:0", text(activity, R.id.tv_today_income));
        assertEquals(0, adapter.getData().size());
    }
}

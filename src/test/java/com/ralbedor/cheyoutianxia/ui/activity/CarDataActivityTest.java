/*
 * Drives CarDataActivity against the test backend and checks the distance, fuel and per-100-km
 * figures it shows for a day or a month. Each test starts the activity after signing in, then
 * waits on the total-distance view, because the figures arrive from the server after start. The
 * day test steps back and forth with the arrow buttons. The month test seeds one reading per day
 * and switches to month mode through CarDataTimePickActivity. It then walks three months back and
 * forward again, checking each total against the month's number of days.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mileage and fuel of the car per day and per month (the car tab's data button opens the screen). */
@RunWith(RobolectricTestRunner.class)
public class CarDataActivityTest extends BackendTest {
    /**
     * The activity under test, set by each test before the helpers that read its views are called.
     */
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the distance view shows the value, then asserts it so that a timeout fails with
     * both values printed.
     */
    private void waitFor(String distance) throws InterruptedException {
        await(() -> text(R.id.tv_total_distance).equals(distance));
        assertEquals(distance, text(R.id.tv_total_distance));
    }

    /** Clicks and waits for the reply (the old figure is blanked first, as two months may have the same one). */
    private void step(int id, String distance) throws InterruptedException {
        ((TextView) a.findViewById(R.id.tv_total_distance)).setText("");
        click(a, id);
        waitFor(distance);
    }

    @Test
    public void showsTodaysFiguresAndStepsByDayUpToToday() throws Exception {
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CarDataActivity.class));
        waitFor("29.7");
        assertEquals("2.24", text(R.id.tv_oil_consumption));
        // The score equals fuel per 100 km: 2.24 / 29.7 × 100 ≈ 7.54.
        assertEquals("7.54", text(R.id.tv_score));
        assertEquals(LocalDate.now().toString(), text(R.id.date));

        click(a, R.id.img_date_left);
        waitFor("51.6");
        assertEquals("3.8", text(R.id.tv_oil_consumption));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(R.id.date));

        // Stepping right from yesterday returns to today's 29.7.
        click(a, R.id.img_date_right);
        waitFor("29.7");
        // Another step right would pass today, so it is refused with a toast and the date stays on
        // today.
        click(a, R.id.img_date_right);
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalDate.now().toString(), text(R.id.date));
    }

    @Test
    public void monthPickedInTheTimePickerAndEachEarlierMonthCoverAllTheirDays() throws Exception {
        // one km and 0.1 L every day from three months back to today
        JsonArray days = new JsonArray();
        // Starts at the 1st of the month three months back, so every day of the three earlier
        // months, and of this month up to today, has a reading.
        for (LocalDate d = YearMonth.now().minusMonths(3).atDay(1); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            JsonArray day = new JsonArray();
            day.add(d.toString());
            day.add(1.0);
            day.add(0.1);
            days.add(day);
        }
        // Written into the first terminal before the activity starts, so its first load already
        // sees the seeded days.
        server.state().getAsJsonArray("terminals").get(0).getAsJsonObject().add("days", days);
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CarDataActivity.class));
        // In day mode today's 1 km shows as "1", without the two decimals the month totals carry.
        waitFor("1");

        click(a, R.id.ll_time_pick);
        // The intent the activity launched is reused to build the picker, so the picker opens with
        // the activity's current type and range.
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity pick = Robolectric.buildActivity(CarDataTimePickActivity.class, pickIntent).setup().get();
        click(pick, R.id.ll_month);
        // Confirms the month dialog unchanged, which keeps the current month; idling the main
        // looper runs the work the click posts.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button sets the result and finishes the picker; the result is then handed
        // back to the data screen as if the picker had returned.
        click(pick, R.id.login_btn);
        assertEquals(true, pick.isFinishing());
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        // this month runs to today
        waitFor(LocalDate.now().getDayOfMonth() + ".00");
        assertEquals(YearMonth.now().toString(), text(R.id.date));
        // 0.1 L per km gives 10 L per 100 km, whatever the number of days.
        assertEquals("10.00", text(R.id.tv_score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_millage).getVisibility());

        // earlier months run from the 1st to their last day
        for (int back = 1; back <= 3; back++) {
            YearMonth month = YearMonth.now().minusMonths(back);
            step(R.id.img_date_left, month.lengthOfMonth() + ".00");
            assertEquals(month.toString(), text(R.id.date));
        }
        // Walks forward again; at back == 0 the current month is reached, whose total again runs
        // only to today.
        for (int back = 2; back >= 0; back--) {
            step(R.id.img_date_right, (back == 0 ? LocalDate.now().getDayOfMonth() : YearMonth.now().minusMonths(back).lengthOfMonth()) + ".00");
        }
        // Past the current month the step is refused with a toast and the shown month stays
        // unchanged.
        click(a, R.id.img_date_right);
        assertEquals("选择时间不能大于当月", ShadowToast.getTextOfLatestToast());
        assertEquals(YearMonth.now().toString(), text(R.id.date));
    }
}

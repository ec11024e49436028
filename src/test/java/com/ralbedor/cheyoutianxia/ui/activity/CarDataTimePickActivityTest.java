/*
 * Starts CarDataTimePickActivity directly with a type and a start and end date in its extras. It
 * works the arrows and the month and week dialogs, then reads back the result the picker sets on
 * confirm. These tests use type 0 with a single day and type 2 with a month range. Each case
 * checks that stepping or picking past the current day or month is refused with a toast and leaves
 * the shown range as it was.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The range picker CarDataActivity opens with its current type and range; its arrows step days and whole months. */
@RunWith(RobolectricTestRunner.class)
public class CarDataTimePickActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    /**
     * Puts the three extras the picker reads: the type, plus the start and end dates as ISO
     * strings.
     */
    private Activity open(int type, String start, String end) throws Exception {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CarDataTimePickActivity.class)
                .putExtra("DATE_TYPE_KEY", type).putExtra("DATE_VALUE_KEY", start).putExtra("DATE_VALUE_KEY_END", end));
    }

    /**
     * Presses confirm and checks the extras returned under the same keys; -1 as the default makes
     * a missing type fail.
     */
    private static void assertResult(Activity a, int type, String start, String end) {
        click(a, R.id.login_btn);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(type, result.getIntExtra("DATE_TYPE_KEY", -1));
        assertEquals(start, result.getStringExtra("DATE_VALUE_KEY"));
        assertEquals(end, result.getStringExtra("DATE_VALUE_KEY_END"));
    }

    @Test
    public void daysStepUpToToday() throws Exception {
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        // Opens on today, so the right arrow is refused at once because the next day is in the
        // future.
        Activity a = open(0, today, today);
        click(a, R.id.img_date_right);
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
        click(a, R.id.img_date_left);
        assertEquals(yesterday, ((TextView) a.findViewById(R.id.date)).getText().toString());
        // A one-day range returns the same date as start and end.
        assertResult(a, 0, yesterday, yesterday);
    }

    @Test
    public void monthsStepToWholeMonthsButNotPastThisOne() throws Exception {
        YearMonth now = YearMonth.now(), before = now.minusMonths(1);
        // A month range given as the 1st through today is shown as the month alone.
        Activity a = open(2, now + "-01", LocalDate.now().toString());
        assertEquals(now.toString(), ((TextView) a.findViewById(R.id.date)).getText().toString());
        click(a, R.id.img_date_right);
        assertEquals("选择时间不能大于当月", ShadowToast.getTextOfLatestToast());
        click(a, R.id.img_date_left);
        assertEquals(before.toString(), ((TextView) a.findViewById(R.id.date)).getText().toString());
        // A whole earlier month comes back from its 1st to its last day, e.g. "-01" to "-28" for a
        // 28-day February.
        assertResult(a, 2, before + "-01", before.atEndOfMonth().toString());
    }

    /** Turns the open picker's year wheel one year on and confirms. */
    private static void pickNextYear() {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Reaches the year wheel by position: the dialog's view, then its second child, then that
        // child's first child; a change to the dialog layout breaks this path.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).getChildAt(0);
        // One year on lands past today whichever month or week is chosen, so the pick is refused.
        year.setValue(year.getValue() + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRejectedMonthOrWeekKeepsTheRangeShown() throws Exception {
        String today = LocalDate.now().toString();
        Activity a = open(0, today, today);
        click(a, R.id.ll_month);
        // The month dialog refuses the future month with the month toast; the week dialog below
        // refuses with the day toast.
        pickNextYear();
        assertEquals("选择时间不能大于当月", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_week);
        pickNextYear();
        assertEquals("选择时间不能大于当天", ShadowToast.getTextOfLatestToast());
        // Neither refusal changed the range, so day mode and today are still returned.
        assertEquals(today, ((TextView) a.findViewById(R.id.date)).getText().toString());
        assertResult(a, 0, today, today);
    }
}

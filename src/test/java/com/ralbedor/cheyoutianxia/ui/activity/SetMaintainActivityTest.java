/*
 * Fills in SetMaintainActivity's maintenance, insurance and annual inspection forms through their
 * widgets. After each submit, it checks the fields written into the first vehicle of the server's
 * JSON state. setUp signs in, keeps a live reference to that vehicle and starts the activity, so
 * every test and helper works on the same screen and car. Date fields are filled through the date
 * picker dialog and list fields through a dialog fragment found by its tag. Each submit waits for
 * the success toast before the car is read. pickRow and find are static and package-visible.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.set;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Record the car's maintenance, insurance and annual inspection (HomeModuleFragment opens the screen). */
@RunWith(RobolectricTestRunner.class)
public class SetMaintainActivityTest extends BackendTest {
    /**
     * A live reference into server.state(), so every read of it is made under the server lock.
     */
    private JsonObject car;
    private AppCompatActivity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        car = server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // A fresh activity is started for each test, on the vehicle captured just above.
        a = (AppCompatActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetMaintainActivity.class));
    }

    /** Opens a date field's picker and takes the day it offers (today). */
    private void pickToday(int field) {
        // LocalDate.now().toString() gives yyyy-MM-dd, so the field must show the picked day in
        // that format.
        click(a, field);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocalDate.now().toString(), ((TextView) a.findViewById(field)).getText().toString());
    }

    /** Taps a row of the TListDialog that the click on field opened. */
    static void pickRow(AppCompatActivity a, int field, int row) {
        click(a, field);
        // Looked up by the tag "TDialog"; a null here means the click did not show the dialog, and
        // the next line fails.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TDialog");
        RecyclerView list = find(d.getView(), RecyclerView.class);
        // The list is measured and laid out at a fixed 1000 by 1000 so its rows get view holders;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search: v itself first, then each child in order. Returns the first view of the
     * given type, or null if the tree has none. A view that is not a ViewGroup ends the loop at
     * once.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks a submit button, waits for the success toast, and checks one field of the car under
     * the server lock.
     */
    private void submitted(int button, String key, String value) throws InterruptedException {
        click(a, button);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Without this reset, the next call's await would pass at once on the toast left by this
        // submit.
        ShadowToast.reset();
        synchronized (server) {
            assertEquals(value, car.get(key).getAsString());
        }
    }

    @Test
    public void recordsMaintenanceInsuranceAndInspection() throws Exception {
        String today = LocalDate.now().toString();
        pickToday(R.id.tv_maintainTime);
        set(a, R.id.et_maintainileage, "35800");
        set(a, R.id.tv_maintainIntervalDay, "180");
        // Row 1 of the interval list is the 10000 choice, as the next assert shows.
        pickRow(a, R.id.tv_maintainInterval, 1);
        assertEquals("10000", ((TextView) a.findViewById(R.id.tv_maintainInterval)).getText().toString());
        // submitted checks maintainDate; the other three maintenance fields are checked below
        // under the same lock.
        submitted(R.id.btn_submit, "maintainDate", today);
        synchronized (server) {
            assertEquals("35800", car.get("maintainMiles").getAsString());
            assertEquals("180", car.get("maintainIntervalDays").getAsString());
            assertEquals("10000", car.get("maintainIntervalMiles").getAsString());
        }

        pickToday(R.id.tv_maintainDate);
        submitted(R.id.btn_submit_02, "insuranceDate", today);

        pickToday(R.id.tv_annualVerificationDate);
        // Row 2 of the period list shows 24 months, and the server stores only the number 24 as
        // inspectMonth.
        pickRow(a, R.id.tv_annualVerificationPeriod, 2);
        assertEquals("24个月", ((TextView) a.findViewById(R.id.tv_annualVerificationPeriod)).getText().toString());
        submitted(R.id.btn_submit_03, "inspectMonth", "24");
        synchronized (server) {
            assertEquals(today, car.get("inspectDate").getAsString());
        }
    }

    @Test
    public void missingFieldsAndTooLongACustomIntervalAreRefused() throws Exception {
        // Submitting the empty form gives the maintenance date prompt first.
        click(a, R.id.btn_submit);
        assertEquals("请选择本次保养时间", ShadowToast.getTextOfLatestToast());
        pickToday(R.id.tv_maintainTime);
        set(a, R.id.et_maintainileage, "35800");
        set(a, R.id.tv_maintainIntervalDay, "180");
        // Cleared so the next assertion reads a toast raised by the following click, not an
        // earlier one.
        ShadowToast.reset();
        click(a, R.id.btn_submit);
        assertEquals("请选择本次保养时间", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_submit_02);
        assertEquals("请选择本次保险时间", ShadowToast.getTextOfLatestToast());
        // The inspection form checks its date first, then its period once the date is picked.
        click(a, R.id.btn_submit_03);
        assertEquals("请选择本次年审日期", ShadowToast.getTextOfLatestToast());
        pickToday(R.id.tv_annualVerificationDate);
        click(a, R.id.btn_submit_03);
        assertEquals("请填写年审周期", ShadowToast.getTextOfLatestToast());

        // the third interval row asks for a custom distance, at most 100000 km
        pickRow(a, R.id.tv_maintainInterval, 2);
        // The custom row opens an AlertDialog; its input is found as the first EditText in the
        // dialog's view tree.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), EditText.class).setText("100001");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 100001 is one over the limit, so the value is refused, the field stays empty and the
        // list dialog is still present.
        assertEquals("保养里程间隔最大为100000公里", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_maintainInterval)).getText().toString());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("TDialog"));

        // 7500 is within the limit and lands in the field unchanged.
        pickRow(a, R.id.tv_maintainInterval, 2);
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), EditText.class).setText("7500");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7500", ((TextView) a.findViewById(R.id.tv_maintainInterval)).getText().toString());

        // No submit succeeded in this test, so after a wait the car still has none of the three
        // date fields.
        AppHost.follow(a, 500);
        synchronized (server) {
            assertFalse(car.has("maintainDate") || car.has("insuranceDate") || car.has("inspectDate"));
        }
    }
}

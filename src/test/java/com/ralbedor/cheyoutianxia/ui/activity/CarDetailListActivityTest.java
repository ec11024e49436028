/*
 * Opens CarDetailListActivity after sign-in and checks the readings list it fills from the server,
 * including editing the dashboard mileage through a dialog. The rows helper waits on row 9, the
 * dashboard mileage row, because the list arrives after start and a save only shows once the list
 * reloads. The tests then check row contents, which row carries the edit icon, the value stored on
 * the server and the description screen an info icon opens.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static com.ralbedor.cheyoutianxia.ui.activity.SetMaintainActivityTest.find;
import static com.ralbedor.cheyoutianxia.ui.activity.VehicleModelActivityTest.laidOut;
import static com.ralbedor.cheyoutianxia.ui.activity.VehicleModelActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The car's condition readings, with the dashboard mileage set by hand (the car tab's detail button opens it). */
@RunWith(RobolectricTestRunner.class)
public class CarDetailListActivityTest extends BackendTest {
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        // Started in setUp, so each test begins with the list loading.
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CarDetailListActivity.class));
    }

    /**
     * laidOut is called inside the poll so every check reads a fresh layout, then once more to
     * hand back the settled view.
     */
    private RecyclerView rows(String mileage) throws InterruptedException {
        await(() -> mileage.equals(rowText(laidOut(a, R.id.rv_trouble), 9, R.id.tv_count)));
        return laidOut(a, R.id.rv_trouble);
    }

    @Test
    public void showsReadingsAndSavesTheDashboardMileage() throws Exception {
        RecyclerView rv = rows("35820.6");
        // 19 readings: row 0 holds the fault count and row 18 the last reading.
        assertEquals(19, rv.getAdapter().getItemCount());
        assertEquals("故障数量", rowText(rv, 0, R.id.tv_name));
        assertEquals("2", rowText(rv, 0, R.id.tv_count));
        assertEquals("仪表盘里程", rowText(rv, 9, R.id.tv_name));
        assertEquals("2865.4", rowText(rv, 18, R.id.tv_count));
        // Only the mileage row can be edited: its icon is visible while row 8's is invisible.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.img_edit).getVisibility());
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.img_edit).getVisibility());

        rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.img_edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText takes the new mileage; confirming posts work to the main
        // looper, which idle then runs.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("36000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits until the reloaded list shows the saved value before the server is checked.
        rows("36000");
        // The server's state is read under its lock, as it may be changed from the server's
        // thread.
        synchronized (server) {
            JsonObject car = server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
            assertEquals("36000", car.get("mileage").getAsString());
        }
    }

    @Test
    public void aReadingsInfoButtonOpensItsDescription() throws Exception {
        RecyclerView rv = rows("35820.6");
        // Row 1's info icon starts DescDetailActivity with that reading's key, "restFuels", as the
        // DESC extra.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_des).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DescDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("restFuels", next.getStringExtra("DESC"));
    }
}

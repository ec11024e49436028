/*
 * Robolectric test of the personal info screen. It waits up to 8000 ms for fields from the car,
 * ranking and score groups, then checks the shown values against seeded server data. Next it opens
 * the plate edit, changes the plate in server state, and hands RESULT_OK back. It expects the
 * screen to reload, updating both the view and the cached pref.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info: the profile, car and score summary, and a field edit that reloads it. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void showsProfileCarAndScoresAndReloadsAfterAnEdit() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        // One field from each of the car, ranking and score groups is awaited, so every group has
        // loaded before the equality checks.
        assertTrue(await(8000, () -> !text(a, R.id.tv_car_number).isEmpty() && !text(a, R.id.tv_today_ranking).isEmpty()
                && !text(a, R.id.tv_total_score).isEmpty()));
        assertEquals("鲁A12345", text(a, R.id.tv_car_number));
        assertEquals("868120000001", text(a, R.id.tv_cero_id));
        assertEquals("LSVAU2180N2183456", text(a, R.id.tv_car_discern_number));
        assertEquals("DK2183456", text(a, R.id.tv_engine_number));
        assertEquals("2019-03-12", text(a, R.id.tv_register_time));
        assertEquals("老张", text(a, R.id.tv_name));
        assertEquals("13800138000", text(a, R.id.phone));
        assertEquals("2680", text(a, R.id.tv_total_score));
        assertEquals("26", text(a, R.id.tv_today_score));
        assertEquals("155", text(a, R.id.tv_hisrory_top_score));
        assertEquals("1", text(a, R.id.tv_today_ranking));

        a.findViewById(R.id.ll_car_number).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(EditAccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("鲁A12345", open.getStringExtra("TYPE_LPNO_VALUE"));
        // TYPE_EDIT 0 is the plate edit, and the current plate goes along in TYPE_LPNO_VALUE; -1
        // is only the default if the extra is missing.
        assertEquals(0, open.getIntExtra("TYPE_EDIT", -1));
        synchronized (server) {
            // The plate is changed on the server before the result is delivered, so the reload can
            // only show the new value if it fetches again.
            server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("lpno", "鲁B54321");
        }
        // receiveResult delivers onActivityResult with RESULT_OK, which is what starts the reload.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertTrue(await(8000, () -> text(a, R.id.tv_car_number).equals("鲁B54321")));
        // The cached preference must follow the server too, not only the text view.
        assertEquals("鲁B54321", MyApplication.getPref().lpno);
    }
}

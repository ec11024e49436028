/*
 * Runs DetectionActivity after sign-in. The scan lists one item per row of the app's trouble.json
 * asset, and when it ends the result view shows a score and the count of power-system faults. The
 * faults come from the first terminal on the test server, which one test replaces before start.
 * The tests check the list length during the scan, the score after it, and that the power entry
 * opens TroubleDetailListActivity only when there are power faults. They also check that
 * destroying the activity during the scan stops its thread.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Fault detection (the car tab's trouble button opens it): a scan over assets/trouble.json, then the score and the faults by system. */
@RunWith(RobolectricTestRunner.class)
public class DetectionActivityTest extends BackendTest {
    /**
     * The activity under test, whose views waitForScanEnd reads.
     */
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    /** The scan takes 15 s of real time; afterwards the result view shows. */
    private void waitForScanEnd() throws InterruptedException {
        // Up to three waits in a row cover the 15 s scan; the loop stops as soon as the result
        // view is visible.
        for (int i = 0; i < 3 && a.findViewById(R.id.ll_main).getVisibility() != View.VISIBLE; i++) await(() -> a.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scanning_rl).getVisibility());
    }

    @Test
    public void scansThenShowsScoreAndThePowerFaults() throws Exception {
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DetectionActivity.class));
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("trouble.json");
        // The \A delimiter reads the whole asset as one token, whose ROW array gives the number of
        // items the scan lists.
        int rows = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("ROW").length();
        await(() -> ((ListView) a.findViewById(R.id.trouble)).getCount() == rows);
        assertEquals(rows, ((ListView) a.findViewById(R.id.trouble)).getCount());
        // The result view stays hidden while the scan runs.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_main).getVisibility());

        waitForScanEnd();
        assertEquals("94", text(a, R.id.tv_score));
        // There is one power-system fault, so its count shows and the entry opens the list below.
        assertEquals("1", text(a, R.id.tv_dong_li_count));
        click(a, R.id.ll_dong_li);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TroubleDetailListActivity.class.getName(), next.getComponent().getClassName());

        Activity list = AppHost.start(next);
        RecyclerView rv = list.findViewById(R.id.rv_trouble);
        // The list is measured and laid out by hand so its rows are bound before text reads the
        // first row's views.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("P0301", text(list, R.id.tv_name));
        assertEquals("动力系统", text(list, R.id.tv_des));
        assertEquals("1缸检测到失火", text(list, R.id.tv_content));
    }

    @Test
    public void everyClassedFaultCostsThreePointsButOnlyPowerFaultsOpenAList() throws Exception {
        JsonArray faults = new JsonArray();
        // Three faults with a system class and one with an empty class, none of them power-system.
        for (String system : new String[]{"底盘系统", "车身系统", "信号系统", ""}) {
            JsonObject f = new JsonObject();
            f.addProperty("troubleCode", "X0001");
            f.addProperty("troubleClass", system);
            faults.add(f);
        }
        server.state().getAsJsonArray("terminals").get(0).getAsJsonObject().add("faults", faults);
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DetectionActivity.class));

        waitForScanEnd();
        // Three classed faults at three points each take 9 points off; the fault with an empty
        // class costs nothing.
        assertEquals("91", text(a, R.id.tv_score));
        // With no power faults the count is hidden and the entry starts no activity.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_dong_li_count).getVisibility());
        click(a, R.id.ll_dong_li);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void leavingDuringTheScanEndsItsThread() throws Exception {
        ActivityController<DetectionActivity> c = Robolectric.buildActivity(DetectionActivity.class).setup();
        // The scan thread is read from the private field detectionThread while the activity is
        // still scanning.
        Field field = DetectionActivity.class.getDeclaredField("detectionThread");
        field.setAccessible(true);
        Thread scan = (Thread) field.get(c.get());
        c.pause().stop().destroy();
        // Waits at most 2 s for the thread to end after destroy.
        scan.join(2000);
        assertFalse(scan.isAlive());
    }
}

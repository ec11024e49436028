/*
 * Tests MyCarFragment, the third tab (index 2) of MainActivity. The activity is built through an
 * ActivityController, so tearDown can run its lifecycle down. setUp signs in, grants fine location
 * and keeps the "pos" object of the first terminal in the server state. Tests edit that object
 * under the server lock to change what the backend reports, then post EventBus events that make
 * the tab reload. Assertions read the dashboard TextViews and the AMap's screen markers and camera
 * target.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.event.RefreshDashBoardEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.ui.activity.BindCarActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car's real-time position and dashboard on the map, in MainActivity's "爱车" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCarFragmentTest extends BackendTest {
    private ActivityController<MainActivity> controller;
    /**
     * A live reference into the server state, so edits to it change the server's later answers.
     */
    private JsonObject pos;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pos = server.state().getAsJsonArray("terminals").get(0).getAsJsonObject().getAsJsonObject("pos");
    }

    @After
    public void tearDown() throws Exception {
        // controller is null when a test failed before opening the tab.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MyCarFragment openCarTab() {
        // setup() runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.tab)).getChildAt(0);
        // Index 2 is the car tab and matches mFragments.get(2).
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MyCarFragment) controller.get().mFragments.get(2);
    }

    private static String text(MyCarFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCarsDashboardAndPutsItOnTheMap() throws Exception {
        MyCarFragment f = openCarTab();
        // The seeded mileage appearing shows that the dashboard data has arrived.
        await(() -> text(f, R.id.tv_total_distance).equals("35820.6"));

        assertEquals("35820.6", text(f, R.id.tv_total_distance));
        assertEquals("2865.4", text(f, R.id.tv_oil_consumption));
        assertEquals("8.1", text(f, R.id.tv_score));
        assertEquals("0", text(f, R.id.tv_speed));
        // The time field shows the server's gpsTime string as it is.
        assertEquals(pos.get("gpsTime").getAsString(), text(f, R.id.tv_tiem));
        List<Marker> markers = f.getAMap().getMapScreenMarkers();
        // Exactly one marker sits at the car's position, and the camera is centred on it.
        assertEquals(1, markers.size());
        assertEquals(36.668012, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(117.056231, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(36.668012, f.getAMap().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void aRefreshedPositionMovesTheOneMarker() throws Exception {
        MyCarFragment f = openCarTab();
        // Waits for the first marker, so the edit below is seen as a move and not as a first
        // placement.
        await(() -> f.getAMap().getMapScreenMarkers().size() == 1);
        synchronized (server) {
            // Latitude moves by 0.001; the new mileage makes the reload visible on the dashboard.
            pos.addProperty("latitude", 36.669012);
            pos.addProperty("mileage", "35821.0");
        }
        // CarDetailListActivity posts this after the dashboard mileage is set
        EventBus.getDefault().post(new RefreshDashBoardEvent());
        await(() -> text(f, R.id.tv_total_distance).equals("35821.0"));
        // Advances the main looper's clock by 1600 ms, so delayed main-thread work queued by the
        // reload runs before the markers are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        List<Marker> markers = f.getAMap().getMapScreenMarkers();
        // Still one marker, now at the new latitude: the existing marker moved and no second one
        // was added.
        assertEquals(1, markers.size());
        assertEquals(36.669012, markers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void aCarWithoutPositionIsToldOnceAndGetsNoMarker() throws Exception {
        synchronized (server) {
            // A position of 0,0 counts as no position.
            pos.addProperty("latitude", 0);
            pos.addProperty("longitude", 0);
        }
        MyCarFragment f = openCarTab();
        await(() -> "当前车辆没有位置".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("当前车辆没有位置", ShadowToast.getTextOfLatestToast());
        // The dashboard still fills in even when the car has no position.
        assertEquals("35820.6", text(f, R.id.tv_total_distance));
        assertTrue(f.getAMap().getMapScreenMarkers().isEmpty());
    }

    @Test
    public void withoutATerminalTheTabOffersBinding() throws Exception {
        // unbind returns the car's record in the server state; the test later gives it a deviceId
        // again.
        JsonObject car = AppHost.unbind(server);
        MyCarFragment f = openCarTab();
        AlertDialog dialog = AppHost.alert();
        // Opening the tab without a terminal shows this dialog.
        assertEquals("您还没有绑定车辆，请先绑定车辆", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BindCarActivity.class.getName(), next.getComponent().getClassName());
        // The positive button opens BindCarActivity, tagged as coming from home_fragment.
        assertEquals("home_fragment", next.getStringExtra("from"));

        // binding the car gives it the terminal and posts this; the tab then shows it
        synchronized (server) {
            // Restores the terminal on the server before posting the event, so the reload finds
            // it.
            car.addProperty("deviceId", "868120000001");
        }
        EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
        // After RefreshVehicleDataEvent(true) the tab loads and shows the dashboard.
        await(() -> text(f, R.id.tv_total_distance).equals("35820.6"));
        assertEquals("35820.6", text(f, R.id.tv_total_distance));
    }
}

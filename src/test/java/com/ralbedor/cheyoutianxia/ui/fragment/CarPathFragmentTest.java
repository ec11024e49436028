/*
 * Checks the day's track screen. setUp signs in, grants fine location, starts CarPathActivity and
 * takes the fragment from its fl_main container. Tests wait until the total distance is filled,
 * which marks the day's data as shown. They then read the text views and find the start and end
 * markers by title on the fragment's map. The date arrows step from day to day, the screen refuses
 * a day after today, and a new day's data replaces the previous markers.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.activity.CarPathActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day's track of the car (CarPathActivity hosts the fragment; the car tab's track button opens it). */
@RunWith(RobolectricTestRunner.class)
public class CarPathFragmentTest extends BackendTest {
    private CarPathFragment f;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        // Granted before the activity starts, so the location permission is already held when the
        // fragment loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppCompatActivity a = (AppCompatActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CarPathActivity.class));
        // The fragment is looked up by the container the activity places it in, fl_main.
        f = (CarPathFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    private String text(int id) {
        // Reads from the fragment's own view, so only views inside the fragment are found.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private Marker marker(String title) {
        // The returned list is filtered in place to the markers with this title, and exactly one
        // must remain.
        List<Marker> found = f.getAMap().getMapScreenMarkers();
        found.removeIf(m -> !title.equals(m.getTitle()));
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void showsTodaysTrackWithItsMileageAndFuel() throws Exception {
        await(() -> !text(R.id.tv_total_distance).isEmpty());

        // The screen opens on today, written in the same year-month-day form as
        // LocalDate.toString.
        assertEquals(LocalDate.now().toString(), text(R.id.date));
        assertEquals("29.7", text(R.id.tv_total_distance));
        assertEquals("2.24", text(R.id.tv_oil_consumption));
        // Coordinates are doubles, so they are compared within 1e-9 degrees.
        assertEquals(36.642888, marker("start").getPosition().latitude, 1e-9);
        assertEquals(117.021824, marker("start").getPosition().longitude, 1e-9);
        assertEquals(36.665482, marker("end").getPosition().latitude, 1e-9);
    }

    @Test
    public void stepsBackADayButNotPastToday() throws Exception {
        await(() -> !text(R.id.tv_total_distance).isEmpty());
        // On today the right arrow is refused with a toast, and the date does not move.
        f.getView().findViewById(R.id.img_date_right).performClick();
        assertEquals("选择时间不能大于今天", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalDate.now().toString(), text(R.id.date));

        // Runs the main looper's queued work, so the next click starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(R.id.img_date_left).performClick();
        // The date changes at once, while distance, fuel and markers arrive later, hence the wait
        // on 51.6.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(R.id.date));
        await(() -> text(R.id.tv_total_distance).equals("51.6"));

        assertEquals("51.6", text(R.id.tv_total_distance));
        assertEquals("3.8", text(R.id.tv_oil_consumption));
        assertEquals(36.652085, marker("start").getPosition().latitude, 1e-9);
        assertEquals(36.670274, marker("end").getPosition().latitude, 1e-9);

        // a day without a track leaves no flags of the day before
        f.getView().findViewById(R.id.img_date_left).performClick();
        // Two days back has a distance of 43.9 but no track, so finding no start or end marker
        // proves the previous day's flags were removed.
        await(() -> text(R.id.tv_total_distance).equals("43.9"));
        assertTrue(f.getAMap().getMapScreenMarkers().stream().noneMatch(m -> "start".equals(m.getTitle()) || "end".equals(m.getTitle())));
    }
}

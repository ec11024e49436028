/*
 * Checks the city picker. Before each test MyApplication's located city is set to 济南市. open()
 * starts CitiesActivity, lets it load and takes the CitiesListFragment from fl_cities. Rows are
 * found by cityName and picked through the ListView's item click. A valid pick finishes with
 * result code 1999, passes the name and code as extras, and saves the same city through
 * SharedPreferencesHelper; a row without a usable name leaves the screen open.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.CityBean;
import com.ralbedor.cheyoutianxia.ui.activity.CitiesActivity;
import com.ralbedor.cheyoutianxia.view.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a city from the server's list (or the located one); it goes back to the caller and into the location preference. */
@RunWith(RobolectricTestRunner.class)
public class CitiesListFragmentTest extends BackendTest {
    /**
     * The picker activity opened by open(); its result and finishing state are checked.
     */
    private FragmentActivity cities;
    /**
     * The list fragment whose adapter and ListView the tests read and click.
     */
    private CitiesListFragment list;

    @Before
    public void setUp() throws Exception {
        // The first row is built from this located city, labelled 当前：济南市.
        MyApplication.cityCode = "0531";
        MyApplication.cityName = "济南市";
    }

    private void open() throws Exception {
        cities = (FragmentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CitiesActivity.class));
        AppHost.follow(cities, 1500);
        // Once follow returns, the fragment's adapter is expected to hold the cities from the
        // server.
        list = (CitiesListFragment) cities.getSupportFragmentManager().findFragmentById(R.id.fl_cities);
    }

    private int row(String cityName) {
        for (int i = 0; i < list.mAdapter.getCount(); i++) {
            // Objects.equals lets row(null) find the city whose name was removed on the server.
            if (Objects.equals(cityName, list.mAdapter.getItem(i).cityName)) {
                return i;
            }
        }
        // Fails the test outright when no row matches, rather than returning an index to click.
        throw new AssertionError("no row " + cityName);
    }

    private void pick(int position) {
        // performItemClick calls the list's item listener with a null view, passing the position
        // as both position and id.
        list.mListview.performItemClick(null, position, position);
    }

    private void assertPicked(String cityName, String cityCode) {
        assertTrue(cities.isFinishing());
        // 1999 is the result code the picker finishes with after a valid pick.
        assertEquals(1999, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals(cityName, result.getStringExtra("cityName"));
        assertEquals(cityCode, result.getStringExtra("cityCode"));
        // The pick is read back from preferences as well, so the stored city matches what the
        // caller got.
        CityBean.CityDetail stored = SharedPreferencesHelper.load(cities, CityBean.CityDetail.class);
        assertEquals(cityName, stored.getCityName());
        assertEquals(cityCode, stored.getCityCode());
    }

    @Test
    public void pickedCityGoesBackAndIsStored() throws Exception {
        open();
        // Thirteen rows in all, the first of them the located city.
        assertEquals(13, list.mAdapter.getCount());
        pick(row("青岛市"));
        assertPicked("青岛市", "0532");
    }

    @Test
    public void locatedCityIsPickedWithoutItsLabel() throws Exception {
        open();
        assertEquals("当前：济南市", list.mAdapter.getItem(0).cityName);
        // Picking the labelled row returns the plain name, without the 当前： prefix, together with
        // the located code.
        pick(0);
        assertPicked("济南市", "0531");
    }

    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        ActivityController<CitiesActivity> c = Robolectric.buildActivity(CitiesActivity.class).setup();
        AppHost.follow(c.get(), 1500);
        // recreate() destroys and rebuilds the activity, and the fragment manager restores its
        // fragments.
        c.recreate();
        AppHost.follow(c.get(), 1500);
        int lists = 0;
        // Counting CitiesListFragment instances catches a list added again on top of the restored
        // one.
        for (Object f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CitiesListFragment) lists++;
        }
        // The activity is shut down before the assertion, so it is destroyed even when the count
        // is wrong.
        c.pause().stop().destroy();
        assertEquals(1, lists);
    }

    @Test
    public void cityWithoutANameCannotBePicked() throws Exception {
        synchronized (server) {
            // Removing cityName from the server's first city gives a row with a null name.
            server.state().getAsJsonArray("cities").get(0).getAsJsonObject().remove("cityName");
        }
        open();
        pick(row(null));
        assertFalse(cities.isFinishing());
    }

    @Test
    public void failedLocationRowCannotBePicked() throws Exception {
        // An empty located name turns the first row into 定位失败, which picking ignores.
        MyApplication.cityName = "";
        open();
        assertEquals("定位失败", list.mAdapter.getItem(0).cityName);
        pick(0);
        assertFalse(cities.isFinishing());
    }
}

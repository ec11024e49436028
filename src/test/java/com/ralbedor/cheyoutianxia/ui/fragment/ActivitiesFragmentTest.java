package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;
import com.ralbedor.cheyoutianxia.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The activities tab lists the located city's activities, newest first, and re-sorts them by distance or attention. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest extends BackendTest {
    private MainActivity main;
    private ActivitiesFragment activities;

    @Before
    public void setUp() throws Exception {
        // The location client's static fields stand in for a fix in Jinan.
        AMapLocationClient.city = "济南市";
        AMapLocationClient.cityCode = "0531";
        // The distance sort measures from this position.
        MyApplication.LAT = 36.6512;
        MyApplication.LNG = 117.1201;
    }

    @After
    public void tearDown() throws Exception {
        // The fields are static and outlive the test, so the Beijing values are put back for the
        // next tests.
        AMapLocationClient.city = "北京市";
        AMapLocationClient.cityCode = "010";
    }

    private List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (ActivitiesBean.DetailBean.DataBean a : activities.mAdapter.getData()) {
            ids.add(a.activityId);
        }
        return ids;
    }

    /** Taps a filter as the user does: RadioGroup.check(id) would also report the button it unchecks. */
    private void check(int id) throws InterruptedException {
        activities.rgFilter.findViewById(id).performClick();
        // Each filter reloads from the server; following the main screen lets that answer arrive.
        AppHost.follow(main, 1000);
    }

    @Test
    public void listsTheCityActivitiesAndSortsThem() throws Exception {
        main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.follow(main, 1500);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.follow(main, 1500);
        activities = (ActivitiesFragment) main.mFragments.get(1);
        // Anything the start opened is drained, so the later next() calls see only what this test
        // taps.
        while (AppHost.next(main) != null) {
            // drop what the start opened
        }
        // Newest first is the order before any filter is checked.
        assertEquals(List.of("a4", "a2", "a1", "a3"), shown());
        // a further page asked for (it is empty) does not keep a filter from starting at the first
        activities.loadMore();
        AppHost.follow(main, 1000);

        check(R.id.rb_2);
        // Each filter gives its own order of the same four activities.
        assertEquals(List.of("a3", "a1", "a2", "a4"), shown());
        check(R.id.rb_3);
        assertEquals(List.of("a2", "a1", "a4", "a3"), shown());
        // a refresh keeps the checked filter
        activities.refresh();
        AppHost.follow(main, 1000);
        assertEquals(List.of("a2", "a1", "a4", "a3"), shown());

        // The first row is now a2, so the detail opened below is a2's.
        AppHost.tapRow(activities.recyclerView, 0);
        Intent detail = AppHost.next(main);
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8360/web/activityInfo?activityId=a2", detail.getStringExtra("extras_url"));

        activities.imageSearch.performClick();
        assertEquals(SearchActivity.class.getName(), AppHost.next(main).getComponent().getClassName());

        // a pulled refresh that cannot reach the server stops its spinner and keeps the list
        server.stop();
        // The spinner is turned on by hand so the assertion shows the failed refresh turned it
        // off.
        activities.mSwipeRefreshLayout.setRefreshing(true);
        activities.refresh();
        AppHost.follow(main, 1000);
        assertFalse(activities.mSwipeRefreshLayout.isRefreshing());
        assertEquals(List.of("a2", "a1", "a4", "a3"), shown());
    }
}

/*
 * Checks the home tab of MainActivity against the test backend. The location client's static fix
 * is set to 济南市 before each test and put back to 北京市 after. startHome() starts MainActivity, lets
 * it settle, takes the home fragment as the first of mFragments and drops each activity the start
 * launched, so that next() sees only what a test taps. tap() clicks a view in the fragment and
 * idles the main looper. The shown activities are compared as sorted sets, so their order does not
 * matter.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.BindCarDialogActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CitiesActivity;
import com.ralbedor.cheyoutianxia.ui.activity.IDCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;
import com.ralbedor.cheyoutianxia.ui.activity.OilCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.VehicleInfoActivity;
import com.ralbedor.cheyoutianxia.view.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: ads and activities of the located or picked city, and its entries' rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {
    /**
     * The main screen hosting the tabs; its started activities are what next() reads.
     */
    private MainActivity main;
    /**
     * The home fragment, the first entry of main.mFragments.
     */
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        // The static fix the fake location client reports, set before MainActivity starts so the
        // first location is 济南市.
        AMapLocationClient.latitude = 36.6512;
        AMapLocationClient.longitude = 117.1201;
        AMapLocationClient.city = "济南市";
        AMapLocationClient.cityCode = "0531";
    }

    @After
    public void tearDown() throws Exception {
        // The fix is reset after each test, so one test's city does not leak into the next.
        AMapLocationClient.latitude = 39.908692;
        AMapLocationClient.longitude = 116.397477;
        AMapLocationClient.city = "北京市";
        AMapLocationClient.cityCode = "010";
    }

    private void startHome() throws Exception {
        main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.follow(main, 2000);
        home = (HomeFragment) main.mFragments.get(0);
        // Drains the queue of started activities until it is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
    }

    /** The next activity started from the main screen within a second, permission requests skipped. */
    private Intent next() throws InterruptedException {
        // Each round hands follow the time still left, so the whole loop ends within one second.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            Intent next = AppHost.follow(main, end - System.currentTimeMillis());
            // A null means nothing started in time; an intent without a component is skipped and
            // the wait goes on.
            if (next == null || next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private void assertOpened(Class<? extends Activity> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    private void tap(int id) {
        home.getView().findViewById(id).performClick();
        // Idling the main looper runs the click's posted work before the test looks for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private TreeSet<String> shownActivities() {
        List<String> ids = new ArrayList<>();
        // The adapter is cast to BaseQuickAdapter to reach its data list; the cast is unchecked,
        // hence the suppressed warning.
        for (ActivitiesBean.DetailBean.DataBean a : ((BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, ?>) home.recyclerView.getAdapter()).getData()) {
            ids.add(a.activityId);
        }
        // A TreeSet sorts the ids and drops duplicates, so comparisons ignore the list's order.
        return new TreeSet<>(ids);
    }

    @Test
    public void showsAdsAndHomeActivitiesOfTheLocatedCity() throws Exception {
        startHome();
        assertEquals("济南市", home.tvHomeCityName.getText().toString());
        assertEquals("0531", MyApplication.cityCode);
        // The located code reaches both MyApplication and LocationHelper.
        assertEquals("0531", LocationHelper.getCityCode());
        // Three activities, a1, a2 and a4, are shown for 济南市, while the activities tab lists four
        // for the same city.
        assertEquals(new TreeSet<>(Arrays.asList("a1", "a2", "a4")), shownActivities());
        assertEquals(3, home.bannerGuideContent.getItemCount());

        // Tapping the first banner ad opens the web view on the activity page of a1.
        home.bannerGuideContent.getItemView(0).performClick();
        Intent ad = next();
        assertOpened(JsBridgeMethodWebViewActivity.class, ad);
        assertEquals("http://127.0.0.1:8360/web/activityInfo?activityId=a1", ad.getStringExtra("extras_url"));
    }

    /**
     * Clicks the tab button at the index, a child of the tab bar's first child, then lets the
     * screen settle for up to a second.
     */
    private void tab(int index) throws InterruptedException {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index).performClick();
        AppHost.follow(main, 1000);
    }

    @Test
    public void homeAndActivitiesTabsShowTheirContentAgainAfterAnotherTab() throws Exception {
        startHome();
        tab(1);
        // Index 1 of mFragments is the activities tab.
        ActivitiesFragment activities = (ActivitiesFragment) main.mFragments.get(1);
        assertEquals(4, activities.mAdapter.getData().size());
        tab(4);
        tab(0);
        assertEquals("济南市", home.tvHomeCityName.getText().toString());
        assertEquals(3, home.bannerGuideContent.getItemCount());
        assertEquals(new TreeSet<>(Arrays.asList("a1", "a2", "a4")), shownActivities());
        tab(4);
        tab(1);
        assertEquals(4, activities.mAdapter.getData().size());
        // The activities list must still be attached to its own adapter after the tab is shown
        // again.
        assertEquals(activities.mAdapter, activities.recyclerView.getAdapter());
    }

    @Test
    public void fixWithoutCityFallsBackToJinan() throws Exception {
        // With an empty city and code in the fix, the home tab falls back to 济南市 and code 0531.
        AMapLocationClient.city = "";
        AMapLocationClient.cityCode = "";
        startHome();
        assertEquals("济南市", home.tvHomeCityName.getText().toString());
        assertEquals("0531", MyApplication.cityCode);
        assertEquals(new TreeSet<>(Arrays.asList("a1", "a2", "a4")), shownActivities());
    }

    @Test
    public void pickedCityReloadsActivitiesAndAds() throws Exception {
        startHome();
        tap(R.id.ll_cityName);
        Intent pick = next();
        assertOpened(CitiesActivity.class, pick);
        // A cancelled pick leaves the city unchanged.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("济南市", home.tvHomeCityName.getText().toString());

        tap(R.id.ll_cityName);
        pick = next();
        Intent picked = new Intent().putExtra("cityName", "青岛市").putExtra("cityCode", "0532");
        // Result code 1999 with name and code extras, as the city picker returns them, switches
        // the city and reloads its ads and activities.
        shadowOf(main).receiveResult(pick, 1999, picked);
        AppHost.follow(main, 1500);
        assertEquals("青岛市", home.tvHomeCityName.getText().toString());
        assertEquals("0532", MyApplication.cityCode);
        assertEquals(new TreeSet<>(Arrays.asList("a5")), shownActivities());
        assertEquals(1, home.bannerGuideContent.getItemCount());
        // getChildCount counts laid-out rows: one for the single activity of 青岛市, then none for
        // 滨州市, so no row of the previous city stays on screen.
        assertEquals(1, home.recyclerView.getChildCount());

        tap(R.id.ll_cityName);
        pick = next();
        shadowOf(main).receiveResult(pick, 1999, new Intent().putExtra("cityName", "滨州市").putExtra("cityCode", "0543"));
        AppHost.follow(main, 1500);
        assertEquals(0, home.recyclerView.getChildCount());
    }

    @Test
    public void guestEntriesOpenLogin() throws Exception {
        startHome();
        // A guest sees 绑定小鱼 instead of a plate, and each entry listed below sends them to login.
        assertEquals("绑定小鱼", home.tvLpno.getText().toString());
        for (int id : new int[]{R.id.tv_lpno, R.id.rl_message,
                R.id.iv_vehicle_oil, R.id.iv_share_gift}) {
            tap(id);
            assertOpened(LoginActivity.class, next());
        }
    }

    @Test
    public void plateOpensTheCarOrAsksToBindOne() throws Exception {
        // Signing in gives a bound car, so the plate shows and opens the car's info.
        AppHost.signIn(server);
        startHome();
        assertEquals("鲁A12345", home.tvLpno.getText().toString());
        tap(R.id.tv_lpno);
        assertOpened(VehicleInfoActivity.class, next());

        // Clearing deviceId in the user preference makes the plate act as if no car were bound;
        // the bind dialog is told it came from home_fragment.
        UserPreference.getSharedPreferences(main).edit().putString("deviceId", "").commit();
        tap(R.id.tv_lpno);
        Intent bind = next();
        assertOpened(BindCarDialogActivity.class, bind);
        assertEquals("home_fragment", bind.getStringExtra("from"));
    }

    @Test
    public void oilOpensForAVerifiedMemberElseAsksForIdOrIsRefused() throws Exception {
        AppHost.signIn(server);
        startHome();
        tap(R.id.iv_vehicle_oil);
        assertOpened(OilCardActivity.class, next());

        synchronized (server) {
            // After authStatus is set to 1 on the server's first user, the next oil tap opens the
            // ID card screen with a tip instead of the oil card.
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("authStatus", "1");
        }
        tap(R.id.iv_vehicle_oil);
        Intent id = next();
        assertOpened(IDCardActivity.class, id);
        assertEquals("没有身份证信息", id.getStringExtra("tip"));

        // With userType set to 2 in the local preference, the oil entry is refused with a toast
        // and no screen opens.
        UserPreference.getSharedPreferences(main).edit().putString("userType", "2").commit();
        tap(R.id.iv_vehicle_oil);
        assertEquals("仅供普通身份用户使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oilBeforePersonalInfoHasComeOffersMembership() throws Exception {
        AppHost.signIn(server);
        startHome();
        // With the fragment's personal detail cleared, the oil entry shows a membership alert
        // instead of opening a screen.
        home.detail = null;
        tap(R.id.iv_vehicle_oil);
        AppHost.follow(main, 1000);
        // The alert is read through AppHost.alert() from its standard message view.
        assertEquals("开通会员购油最高享7.8折优惠", ((TextView) AppHost.alert().findViewById(android.R.id.message)).getText().toString());
    }
}

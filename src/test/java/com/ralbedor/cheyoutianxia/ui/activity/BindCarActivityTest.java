/*
 * Tests binding a terminal to the user's car: BindCarActivity checks plate, terminal id, brand,
 * model, VIN and engine number in a fixed order before any request, and on success writes the
 * device to the server and to the preferences. Where it goes next depends on the "from" extra:
 * none opens MainActivity, "home_fragment" only finishes, and "unbind" refills the form from the
 * server profile. The static helpers (click, set, pickBrandAndModel, grantStorageThenBoth,
 * assertAnotherBrandDropsTheModel) are also used by BindCarDialogActivityTest and
 * AccountSettingActivityTest. setUp signs in and unbinds the car, so every test starts with no
 * terminal bound.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Bind a terminal to the car (the screen Splash and the car tab open when no terminal is bound). */
@RunWith(RobolectricTestRunner.class)
public class BindCarActivityTest extends BackendTest {
    /**
     * The server's record of the car returned by AppHost.unbind; its deviceId is "" until a bind
     * succeeds.
     */
    private JsonObject car;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        car = AppHost.unbind(server);
    }

    /** Opened as SplashActivity opens it: VIN and engine number as extras, plate from the preferences. */
    private Activity open(String from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCarActivity.class)
                .putExtra("vin", "LSVAU2180N2183456").putExtra("engine", "DK2183456");
        // A null "from" leaves the extra out, which gives the path that opens MainActivity after
        // binding.
        return AppHost.start(from == null ? intent : intent.putExtra("from", from));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper after each tap so posted work, toasts and started activities are
        // in place before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Brand and model come back from SelectBrandActivity and VehicleModelActivity under these keys. */
    static void pickBrandAndModel(Activity a) {
        click(a, R.id.tv_brand);
        Intent brand = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectBrandActivity.class.getName(), brand.getComponent().getClassName());
        // A brand comes back as an id and a name; the id is what the model picker and the bind
        // request use.
        shadowOf(a).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("type_brand_id", "b04").putExtra("type_brand_name", "大众"));
        click(a, R.id.tv_vehicle_model);
        Intent model = shadowOf(a).getNextStartedActivityForResult().intent;
        // The model picker is opened with the brand chosen just before.
        assertEquals("b04", model.getStringExtra("type_brand_id"));
        shadowOf(a).receiveResult(model, Activity.RESULT_OK, new Intent().putExtra("type_model_id", "p041").putExtra("type_model_name", "朗逸"));
        // Clears the recorded starts so later checks for a started activity see only what comes
        // after the picks.
        shadowOf(a).clearNextStartedActivities();
    }

    /**
     * Taps id without storage and camera and answers the request as EasyPermissions hands it on:
     * storage alone (nothing is asked again or opened), then both; returns the one screen opened.
     */
    static Intent grantStorageThenBoth(Activity a, int id) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both are denied first, so the tap must ask instead of opening anything.
        shadowOf(a.getApplication()).denyPermissions(perms);
        click(a, id);
        // The request made by the tap, kept to prove later that no second request is made.
        Object asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a).clearNextStartedActivities();
        // Storage alone is granted, and the result passed to EasyPermissions reports the camera as
        // denied.
        shadowOf(a.getApplication()).grantPermissions(perms[0]);
        EasyPermissions.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, a);
        // The same request is still the last one, so a partial grant does not ask again.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(perms);
        // With both granted, the screen opens its target once; the next line proves there is no
        // second start.
        EasyPermissions.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, a);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertNull(shadowOf(a).getNextStartedActivity());
        return opened;
    }

    @Test
    public void scannerOpensOnceAfterTheGrantAndAPartialGrantIsNotAskedAgain() throws Exception {
        Activity a = open(null);
        assertEquals(CaptureActivity.class.getName(), grantStorageThenBoth(a, R.id.iv_scan).getComponent().getClassName());
    }

    @Test
    public void anotherBrandDropsTheModelPickedBefore() throws Exception {
        assertAnotherBrandDropsTheModel(open(null), "868120000003");
    }

    /** Picks a brand and model, then another brand: binding asks for a model again. */
    static void assertAnotherBrandDropsTheModel(Activity a, String terminal) {
        set(a, R.id.et_cero_id, terminal);
        pickBrandAndModel(a);
        // Picking brand b05 after model p041 had been chosen for b04 must clear that model, so
        // binding is refused for the missing model.
        click(a, R.id.tv_brand);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("type_brand_id", "b05").putExtra("type_brand_name", "丰田"));
        click(a, R.id.login_btn);
        assertEquals("请选择型号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindsTerminalToTheCarAndOpensMain() throws Exception {
        Activity a = open(null);
        // The plate comes from the stored preferences and the VIN from the extra.
        assertEquals("鲁A12345", ((EditText) a.findViewById(R.id.et_car_number)).getText().toString());
        assertEquals("LSVAU2180N2183456", ((EditText) a.findViewById(R.id.et_car_discern_number)).getText().toString());
        set(a, R.id.et_cero_id, "868120000003");
        pickBrandAndModel(a);
        click(a, R.id.login_btn);

        // Waits up to 8000 ms for the bind request and the start of MainActivity that follows it.
        Intent next = AppHost.follow(a, 8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        synchronized (server) {
            assertEquals("868120000003", car.get("deviceId").getAsString());
            assertEquals("b04", car.get("brandId").getAsString());
            assertEquals("p041", car.get("productId").getAsString());
            // The vehicle count stays at 2, so the bind changed the existing car record and added
            // none.
            assertEquals(2, server.state().getAsJsonArray("vehicles").size());
        }
        UserPreference pref = MyApplication.getPref();
        assertEquals("868120000003", pref.deviceId);
        // The preferences take the bound terminal, the car's vehicle id 2001 and its plate.
        assertEquals("2001", pref.vehicleId);
        assertEquals("鲁A12345", pref.lpno);
    }

    @Test
    public void badInputIsRefusedInOrderBeforeAnyRequest() throws Exception {
        Activity a = open(null);
        // The model picker refuses to open before a brand is chosen.
        click(a, R.id.tv_vehicle_model);
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Each row gives plate and terminal and, in its last entry, the toast expected; the order
        // shows the checks run plate empty, plate format (six-character 鲁A1234 refused,
        // seven-character 鲁A12345 accepted), terminal empty, then brand.
        String[][] steps = {
                {"", "868120000003", "", "", "请输入车牌号"},
                {"鲁A1234", "868120000003", "", "", "请输入正确的车牌号"},
                {"鲁A12345", "", "", "", "请输入小鱼终端ID"},
                {"鲁A12345", "868120000003", "", "", "请选择品牌"}};
        for (String[] s : steps) {
            set(a, R.id.et_car_number, s[0]);
            set(a, R.id.et_cero_id, s[1]);
            click(a, R.id.login_btn);
            assertEquals(s[4], ShadowToast.getTextOfLatestToast());
        }
        click(a, R.id.tv_brand);
        Intent brand = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("type_brand_id", "b04").putExtra("type_brand_name", "大众"));
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.login_btn);
        assertEquals("请选择型号", ShadowToast.getTextOfLatestToast());
        pickBrandAndModel(a);
        set(a, R.id.et_car_discern_number, "LSVAU2180N218345O");
        click(a, R.id.login_btn);
        assertEquals("请输入正确的车辆识别代码", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_car_discern_number, "");
        set(a, R.id.et_engine_number, "dk-21");
        click(a, R.id.login_btn);
        assertEquals("请输入正确的发动机号码", ShadowToast.getTextOfLatestToast());

        // Nothing is started within 1000 ms after the refusals.
        assertNull(AppHost.follow(a, 1000));
        synchronized (server) {
            for (JsonElement v : server.state().getAsJsonArray("vehicles")) {
                // No vehicle on the server ended up with the terminal.
                assertEquals(false, "868120000003".equals(v.getAsJsonObject().get("deviceId").getAsString()));
            }
        }
    }

    @Test
    public void terminalOfAnotherCarShowsServerNoteAndKeepsNothing() throws Exception {
        Activity a = open(null);
        set(a, R.id.et_cero_id, "868120000002");
        pickBrandAndModel(a);
        click(a, R.id.login_btn);

        // Polls until the server's refusal arrives as a toast.
        await(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refused bind stores nothing in the preferences and changes nothing on the server's
        // car.
        assertEquals("", MyApplication.getPref().deviceId);
        synchronized (server) {
            assertEquals("", car.get("deviceId").getAsString());
        }
    }

    @Test
    public void afterUnbindTheFormIsRefilledFromTheProfileAndFromHomeItOnlyCloses() throws Exception {
        // Changes the VIN on the server's car record before the screen opens with from=unbind.
        car.addProperty("vin", "LFV2A21K9J3000001");
        Activity a = open("unbind");
        // The form is refilled by a request, so the test waits until the VIN field has text.
        await(() -> ((EditText) a.findViewById(R.id.et_car_discern_number)).length() > 0);
        assertEquals("鲁A12345", ((EditText) a.findViewById(R.id.et_car_number)).getText().toString());
        // The VIN comes from the server profile, not from the "vin" extra.
        assertEquals("LFV2A21K9J3000001", ((EditText) a.findViewById(R.id.et_car_discern_number)).getText().toString());
        assertEquals("DK2183456", ((EditText) a.findViewById(R.id.et_engine_number)).getText().toString());

        Activity home = open("home_fragment");
        set(home, R.id.et_cero_id, "868120000003");
        pickBrandAndModel(home);
        click(home, R.id.login_btn);
        // Opened from home, a successful bind only finishes the screen and starts nothing.
        await(home::isFinishing);
        assertEquals(true, home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("868120000003", MyApplication.getPref().deviceId);
    }
}

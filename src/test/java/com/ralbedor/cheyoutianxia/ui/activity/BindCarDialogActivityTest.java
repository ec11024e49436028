/*
 * Tests BindCarDialogActivity, the bottom-sheet bind screen opened with from=home_fragment, using
 * the helpers from BindCarActivityTest. A successful bind updates the unbound server car and the
 * preferences, then finishes without starting any screen. The same checks run before any request:
 * plate format, terminal, brand, model, VIN and engine number, and the close button leaves without
 * binding.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.assertAnotherBrandDropsTheModel;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.grantStorageThenBoth;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.pickBrandAndModel;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.set;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a terminal from the home screen's bottom dialog (HomeFragment opens it with from=home_fragment). */
@RunWith(RobolectricTestRunner.class)
public class BindCarDialogActivityTest extends BackendTest {
    private JsonObject car;
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        car = AppHost.unbind(server);
        // setUp has unbound the car, so its server record starts with an empty deviceId.
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BindCarDialogActivity.class).putExtra("from", "home_fragment"));
    }

    @Test
    public void bindsTerminalAndCloses() throws Exception {
        set(a, R.id.et_cero_id, "868120000004");
        pickBrandAndModel(a);
        click(a, R.id.login_btn);

        // The bind request returns in the background; the test waits for the dialog to finish
        // before checking the server.
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        // From the home screen nothing further is opened.
        assertNull(shadowOf(a).getNextStartedActivity());
        synchronized (server) {
            assertEquals("868120000004", car.get("deviceId").getAsString());
            assertEquals("p041", car.get("productId").getAsString());
        }
        assertEquals("868120000004", MyApplication.getPref().deviceId);
        // The preferences take the terminal and the car's vehicle id 2001, as the full bind screen
        // does.
        assertEquals("2001", MyApplication.getPref().vehicleId);
    }

    @Test
    public void scannerOpensOnceAfterTheGrantAndAPartialGrantIsNotAskedAgain() throws Exception {
        // The scan icon opens the barcode scanner only after both permissions are granted, and
        // only once.
        assertEquals(CaptureActivity.class.getName(), grantStorageThenBoth(a, R.id.iv_scan).getComponent().getClassName());
    }

    @Test
    public void anotherBrandDropsTheModelPickedBefore() throws Exception {
        assertAnotherBrandDropsTheModel(a, "868120000004");
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndCloseLeaves() throws Exception {
        String[][] steps = {
                {"京A1234O", "868120000004", "", "", "请输入正确的车牌号"},
                {"鲁A12345", "", "", "", "请输入小鱼终端ID"},
                {"鲁A12345", "868120000004", "", "", "请选择品牌"}};
        for (String[] s : steps) {
            set(a, R.id.et_car_number, s[0]);
            set(a, R.id.et_cero_id, s[1]);
            click(a, R.id.login_btn);
            assertEquals(s[4], ShadowToast.getTextOfLatestToast());
        }
        pickBrandAndModel(a);
        set(a, R.id.et_car_discern_number, "LSVAU2180N218345");
        click(a, R.id.login_btn);
        assertEquals("请输入正确的车辆识别代码", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_car_discern_number, "LSVAU2180N2183456");
        set(a, R.id.et_engine_number, "DK21");
        click(a, R.id.login_btn);
        assertEquals("请输入正确的发动机号码", ShadowToast.getTextOfLatestToast());

        // The close icon finishes the dialog at once.
        click(a, R.id.iv_close);
        assertTrue(a.isFinishing());
        // Waits up to 1000 ms for any late request, then confirms the car still has no terminal.
        AppHost.follow(a, 1000);
        synchronized (server) {
            assertEquals("", car.get("deviceId").getAsString());
        }
    }
}

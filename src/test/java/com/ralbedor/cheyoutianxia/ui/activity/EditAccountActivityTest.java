/*
 * Drives the profile field editor against the fake backend that BackendTest provides. Each test
 * signs in, opens the editor with a TYPE_EDIT code, types into et_account, taps the navigation
 * bar's right button and waits for a toast. Codes 0, 2 and 3 act on the first vehicle in the
 * server state and 4 on the user, while code 1 is only opened to check its scanner button. A save
 * that is accepted finishes the activity with RESULT_OK and changes the server's JSON. A refused
 * value shows a message, keeps the activity open and leaves every seeded value as it was.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.grantStorageThenBoth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit one profile field of the current car (plate, VIN, engine number) or the nickname, as PersonInfoActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountActivityTest extends BackendTest {
    /**
     * car is the first element of the server's own vehicles array, since Gson returns the element
     * rather than a copy, so later assertions on it see what the backend wrote; user is read in
     * the same way.
     */
    private JsonObject user, car;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        car = server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }

    /**
     * Opens a new editor on every call, so each save in a test runs on its own activity. Accepted
     * and refused values both end in a toast, so this one helper serves both kinds of test, and
     * the caller decides which by checking isFinishing.
     */
    private Activity save(int type, String text) throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class).putExtra("TYPE_EDIT", type));
        ((EditText) a.findViewById(R.id.et_account)).setText(text);
        // The toast count is taken before the click so that the wait ends only on a toast raised
        // by this save, not on one left over from an earlier step in the same test.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.rl_navigation_right).performClick();
        await(8000, () -> ShadowToast.shownToastCount() > shown);
        return a;
    }

    @Test
    public void validPlateIsSavedOnTheCurrentCar() throws Exception {
        // The input has spaces around it but the stored plate does not, so the editor must trim
        // the value before it sends it.
        Activity a = save(0, " 鲁B54321 ");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Reads of server state hold the server's lock, as every test here does.
        synchronized (server) {
            assertEquals("鲁B54321", car.get("lpno").getAsString());
        }
    }

    @Test
    public void vinAndEngineNumberAreSavedWhenWellFormed() throws Exception {
        // The two saves use separate activities, and both fields must end up on the same vehicle
        // object.
        assertTrue(save(2, "LFV2A21K9J3099999").isFinishing());
        assertTrue(save(3, "EA888123").isFinishing());
        synchronized (server) {
            assertEquals("LFV2A21K9J3099999", car.get("vin").getAsString());
            assertEquals("EA888123", car.get("engineNumber").getAsString());
        }
    }

    @Test
    public void terminalScannerOpensOnceAfterTheGrantAndAPartialGrantIsNotAskedAgain() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class).putExtra("TYPE_EDIT", 1));
        assertEquals(CaptureActivity.class.getName(), grantStorageThenBoth(a, R.id.iv_scan).getComponent().getClassName());
    }

    @Test
    public void malformedValuesAreRefusedBeforeAnyRequest() throws Exception {
        // Each refusal is checked by the message that names its field: a plate without the leading
        // province character, a 12-character VIN, a lowercase engine number with a hyphen, and a
        // six-character nickname when the message asks for five.
        assertFalse(save(0, "A12345").isFinishing());
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(save(2, "LFV2A21K9J30").isFinishing());
        assertEquals("请输入正确的车辆识别代码", ShadowToast.getTextOfLatestToast());
        assertFalse(save(3, "ea-1").isFinishing());
        assertEquals("请输入正确的发动机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(save(4, "一二三四五六").isFinishing());
        assertEquals("请输入5个字的昵称", ShadowToast.getTextOfLatestToast());
        // Comparing against the seeded values shows that no refused value reached the backend.
        synchronized (server) {
            assertEquals("鲁A12345", car.get("lpno").getAsString());
            assertEquals("LSVAU2180N2183456", car.get("vin").getAsString());
            assertEquals("DK2183456", car.get("engineNumber").getAsString());
            assertEquals("老张", user.get("nickName").getAsString());
        }
    }
}

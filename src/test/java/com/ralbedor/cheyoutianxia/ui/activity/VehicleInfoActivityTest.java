/*
 * Drives the vehicle info screen against the test backend. Each test signs in, starts the screen
 * and waits until the terminal row has text, so the profile has loaded before any assertion.
 * edit() clicks a row, checks that the intent started for a result targets EditAccountActivity,
 * and starts that intent. returnResult() feeds the editor's OK result back so that the info screen
 * reloads. Saved values are read from the server's first vehicle object under the server lock, and
 * the local copy is read through MyApplication.getPref().
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.set;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * See and edit the car's info (HomeFragment opens the screen for a bound car), and exchange or
 * unbind its terminal in EditAccountActivity, which the terminal row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleInfoActivityTest extends BackendTest {
    /**
     * The server's first vehicle, kept as the live JSON object, so values the app saves show up
     * here without fetching again; reads and edits hold the server's monitor.
     */
    private JsonObject car;
    /**
     * The info screen under test; the editors it opens report their results back to it.
     */
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        car = server.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class));
        // The terminal id is filled only once the profile has come back, so waiting on it keeps
        // the tests from racing the load.
        await(() -> text(a, R.id.tv_cero_id).length() > 0);
    }

    private String field(String key) {
        // Reads under the server's monitor, the same lock the tests hold when they change the
        // vehicle object.
        synchronized (server) {
            // Throws if the key is absent, so a field cleared to "" is told apart from a removed
            // one.
            return car.get(key).getAsString();
        }
    }

    /** Opens the editor the row starts for a result, as VehicleInfoActivity starts it. */
    private Activity edit(int row) throws Exception {
        click(a, row);
        // Takes the intent VehicleInfoActivity passed to startActivityForResult; if the row
        // started nothing, this fails with a null pointer.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditAccountActivity.class.getName(), intent.getComponent().getClassName());
        // Starting the same intent keeps its extras, so the editor opens with the row's current
        // value.
        return AppHost.start(intent);
    }

    /** Hands the editor's result back; the info screen then reloads the profile. */
    private void returnResult(Activity editor, String expected, int id) throws InterruptedException {
        // The editor must have set RESULT_OK before it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Passing the editor's own launch intent lets receiveResult match the result to the
        // request the info screen made.
        shadowOf(a).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The reload is asynchronous, so the row is polled until it shows the new value before it
        // is checked.
        await(() -> text(a, id).equals(expected));
        assertEquals(expected, text(a, id));
    }

    @Test
    public void showsTheCarAndSavesAnEditedPlate() throws Exception {
        // The rows show the vehicle as the backend stores it.
        assertEquals("鲁A12345", text(a, R.id.tv_car_number));
        assertEquals("868120000001", text(a, R.id.tv_cero_id));
        assertEquals("LSVAU2180N2183456", text(a, R.id.tv_car_discern_number));
        assertEquals("DK2183456", text(a, R.id.tv_engine_number));
        assertEquals("大众", text(a, R.id.tv_brand));
        assertEquals("朗逸", text(a, R.id.tv_vehicle_model));

        Activity editor = edit(R.id.ll_car_number);
        assertEquals("鲁A12345", text(editor, R.id.et_account));
        set(editor, R.id.et_account, "鲁A1234");
        // The six-character plate 鲁A1234 is refused with a toast and the editor stays open; the
        // seven-character 鲁A54321 below is accepted.
        editor.findViewById(R.id.rl_navigation_right).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        set(editor, R.id.et_account, "鲁A54321");
        editor.findViewById(R.id.rl_navigation_right).performClick();
        // The server's plate is read as soon as the editor finishes, so this relies on the editor
        // closing only after the save is stored.
        await(editor::isFinishing);
        assertEquals("鲁A54321", field("lpno"));
        returnResult(editor, "鲁A54321", R.id.tv_car_number);
        // The new plate also reaches the local preference, not only the screen.
        assertEquals("鲁A54321", MyApplication.getPref().lpno);
    }

    @Test
    public void brandAndModelPicksAreSaved() throws Exception {
        click(a, R.id.ll_brand);
        Intent brand = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectBrandActivity.class.getName(), brand.getComponent().getClassName());
        // The picker is skipped: its result is handed back directly with the extras it would
        // return, and the save to the server is awaited through brandId.
        shadowOf(a).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("type_brand_id", "b05").putExtra("type_brand_name", "丰田"));
        await(() -> "b05".equals(field("brandId")));

        click(a, R.id.ll_vehicle_model);
        Intent model = shadowOf(a).getNextStartedActivityForResult().intent;
        // The model picker is told which brand to list, here the brand just saved.
        assertEquals("b05", model.getStringExtra("type_brand_id"));
        shadowOf(a).receiveResult(model, Activity.RESULT_OK, new Intent().putExtra("type_model_id", "p052").putExtra("type_model_name", "凯美瑞"));
        await(() -> "p052".equals(field("productId")));
        assertEquals("b05", field("brandId"));
        assertEquals("p052", field("productId"));
    }

    @Test
    public void anotherBrandIsSavedWithoutTheModelOfTheOldOne() throws Exception {
        synchronized (server) {
            // With no model stored, saving another brand must not add one: productId stays absent
            // and the model row stays blank.
            car.remove("productId");
        }
        click(a, R.id.ll_brand);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("type_brand_id", "b05").putExtra("type_brand_name", "丰田"));
        await(() -> "b05".equals(field("brandId")));
        assertEquals("", text(a, R.id.tv_vehicle_model));
        synchronized (server) {
            assertFalse(car.has("productId"));
        }
    }

    @Test
    public void exchangesTheTerminalButNotForOneInUse() throws Exception {
        Activity editor = edit(R.id.ll_cero_id);
        assertEquals("868120000001", text(editor, R.id.et_account));
        set(editor, R.id.et_account, "868120000002");
        click(editor, R.id.tv_bind);
        // The server rejects terminal 868120000002 as already bound, so the editor shows the toast
        // and stays open.
        await(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        set(editor, R.id.et_account, "868120000005");
        click(editor, R.id.tv_bind);
        await(editor::isFinishing);
        assertEquals("868120000005", field("deviceId"));
        returnResult(editor, "868120000005", R.id.tv_cero_id);
        assertEquals("868120000005", MyApplication.getPref().deviceId);
    }

    @Test
    public void unbindingClearsTheTerminalAndClosesTheInfoScreen() throws Exception {
        Activity editor = edit(R.id.ll_cero_id);
        click(editor, R.id.tv_unbind);
        // Unbinding closes both the editor and the info screen; waiting on the info screen covers
        // both.
        await(a::isFinishing);

        assertTrue(editor.isFinishing());
        assertTrue(a.isFinishing());
        // The terminal id is cleared to an empty string, both locally and on the server, rather
        // than removed.
        assertEquals("", MyApplication.getPref().deviceId);
        assertEquals("", field("deviceId"));
    }
}

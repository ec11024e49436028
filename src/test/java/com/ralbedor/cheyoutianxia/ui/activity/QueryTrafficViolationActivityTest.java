/*
 * Robolectric tests of the traffic violation query form against the test backend. fill() sets the
 * three text fields, and helpers from other tests click, pick a vehicle type row, wait for list
 * layout and read row text. A valid submit yields an Intent for TrafficViolationActivity, which
 * the test starts itself. The form values are then expected in the traffic_violation preferences
 * and in a newly opened form. Invalid input is checked one field at a time for its toast, with no
 * Intent and nothing saved.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.click;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.set;
import static com.ralbedor.cheyoutianxia.ui.activity.SetMaintainActivityTest.pickRow;
import static com.ralbedor.cheyoutianxia.ui.activity.VehicleModelActivityTest.laidOut;
import static com.ralbedor.cheyoutianxia.ui.activity.VehicleModelActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Query the car's traffic violations (HomeModuleFragment opens the form; TrafficViolationActivity lists the result). */
@RunWith(RobolectricTestRunner.class)
public class QueryTrafficViolationActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private AppCompatActivity open() throws Exception {
        return (AppCompatActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), QueryTrafficViolationActivity.class));
    }

    /**
     * The fields are set in the order plate, identification code, engine number, matching each
     * step row in incompleteFormIsRefusedBeforeAnyRequest.
     */
    private void fill(AppCompatActivity a, String lpno, String vin, String engine) {
        set(a, R.id.et_lpno, lpno);
        set(a, R.id.et_identify_number, vin);
        set(a, R.id.et_engine_number, engine);
    }

    @Test
    public void listsTheCarsViolationsAndRemembersTheForm() throws Exception {
        AppCompatActivity a = open();
        fill(a, "鲁A12345", "LSVAU2180N2183456", "DK2183456");
        // Row 1 of the vehicle type chooser shows 小车. Below, it is expected to be stored as the
        // code 02.
        pickRow(a, R.id.tv_vehicle_type, 1);
        assertEquals("小车", ((TextView) a.findViewById(R.id.tv_vehicle_type)).getText().toString());
        click(a, R.id.btn_submit);

        // Waits up to 8000 ms for the Intent the submit starts after the query returns.
        Intent next = AppHost.follow(a, 8000);
        assertEquals(TrafficViolationActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity list = (AppCompatActivity) AppHost.start(next);
        RecyclerView rv = laidOut(list, R.id.rv_list);
        // This car has two violations, and row 0's place, reason and status are checked.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("经十路与舜耕路交叉口", rowText(rv, 0, R.id.tv_title));
        assertEquals("机动车不按交通信号灯规定通行,记6分,罚款200元", rowText(rv, 0, R.id.tv_reason));
        assertEquals("未处理", rowText(rv, 0, R.id.tv_status));

        // The vehicle type is saved as its code, not the shown label, and the reopened form maps
        // it back to 小车.
        assertEquals("02", RuntimeEnvironment.getApplication().getSharedPreferences("traffic_violation", Context.MODE_PRIVATE).getString("vehicleType", ""));
        // A second open reads the saved form back from preferences.
        AppCompatActivity again = open();
        assertEquals("鲁A12345", ((EditText) again.findViewById(R.id.et_lpno)).getText().toString());
        assertEquals("DK2183456", ((EditText) again.findViewById(R.id.et_engine_number)).getText().toString());
        assertEquals("小车", ((TextView) again.findViewById(R.id.tv_vehicle_type)).getText().toString());
    }

    @Test
    public void incompleteFormIsRefusedBeforeAnyRequest() throws Exception {
        AppCompatActivity a = open();
        // Each row holds plate, identification code, engine number and the expected toast. Each
        // row leaves exactly one field wrong, so the toast shows which check fired; the second
        // row's six-character plate fails a format check that the seven-character plate passes.
        String[][] steps = {
                {"", "LSVAU2180N2183456", "DK2183456", "请输入车牌号"},
                {"鲁A1234", "LSVAU2180N2183456", "DK2183456", "请输入正确的车牌号"},
                {"鲁A12345", "", "DK2183456", "请输入车辆识别代码:"},
                {"鲁A12345", "LSVAU2180N2183456", "", "请输入发动机号"}};
        for (String[] s : steps) {
            fill(a, s[0], s[1], s[2]);
            click(a, R.id.btn_submit);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // No Intent within 1000 ms, so no refused form started a query screen.
        assertNull(AppHost.follow(a, 1000));
        // The plate preference is still empty, so a refused form saves nothing.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("traffic_violation", Context.MODE_PRIVATE).getString("lpno", ""));
    }

    @Test
    public void aCarWithoutViolationsGetsAnEmptyList() throws Exception {
        AppCompatActivity a = open();
        // Left unset, the vehicle type keeps its default.
        fill(a, "鲁A6B789", "LFV2A21K9J3045678", "CSS045678");
        click(a, R.id.btn_submit);
        AppCompatActivity list = (AppCompatActivity) AppHost.start(AppHost.follow(a, 8000));
        RecyclerView rv = laidOut(list, R.id.rv_list);
        // A car with no violations gets one item, the empty view, and not zero items.
        assertEquals(1, rv.getAdapter().getItemCount());
        // SetMaintainActivityTest.find returns a TextView from the empty view, which must read
        // 暂无数据.
        assertEquals("暂无数据", SetMaintainActivityTest.find(rv.findViewHolderForAdapterPosition(0).itemView, TextView.class).getText().toString());
    }
}

/*
 * Collects vehicle type, plate, VIN and engine number, checks them, and asks the server for that
 * vehicle's traffic violations. initViews restores the last successful inputs from the
 * "traffic_violation" preferences and keeps the vehicle type twice: as a code in vehicleTpye and
 * as a list index in select, which the bottom list dialog updates together. Submitting validates
 * the fields in order and calls queryVehiclePeccancyList. Its success callback saves the inputs
 * back to the same preferences and passes the violation list to TrafficViolationActivity.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PeccancyBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;
import com.timmy.tdialog.listener.OnBindViewListener;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QueryTrafficViolationActivity extends BaseActivity {

    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    /**
     * Type codes from vehicle_type_value; a dialog position indexes both this array and the
     * vehicle_type labels, so the two arrays must list the types in the same order.
     */
    private String[] mVehicleType;
    /**
     * The code of the chosen type that is sent with the query; initViews replaces the "" start
     * value with the saved code, or "01" when none is saved.
     */
    String vehicleTpye = "";

    @BindView(R.id.app_bar)
    NavigationView appBar;

    @BindView(R.id.et_lpno)
    EditText etLpno;

    @BindView(R.id.et_identify_number)
    EditText etIdentifyNumber;

    @BindView(R.id.et_engine_number)
    EditText etEngineNumber;

    @BindView(R.id.btn_submit)
    Button btnSubmit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_traffic_violation;
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("违章查询");
        // This value is overwritten straight away by the saved "lpno" below, which falls back to
        // it until a query has saved one.
        etLpno.setText(MyApplication.getPref().lpno);
        // Must be loaded before the indexOf lookup below and before the dialog can be opened,
        // because both index into it.
        mVehicleType = this.getResources().getStringArray(R.array.vehicle_type_value);
        tvVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTListDialog(v);
            }
        });
        // Used only to turn a restored code into its label; a saved code missing from this map
        // gives null, which leaves the label empty.
        final HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("01", "大车");
        mHashMap.put("02", "小车");
        mHashMap.put("51", "新能源大车");
        mHashMap.put("52", "新能源小车");

        SharedPreferences preferences = getSharedPreferences("traffic_violation", MODE_PRIVATE);
        vehicleTpye = preferences.getString("vehicleType", "01");
        // indexOf returns -1 when the saved code is not in the array, and then the dialog checks
        // no radio button.
        select = Arrays.asList(mVehicleType).indexOf(vehicleTpye);
        // The plate falls back to the application's stored plate, while the VIN and engine number
        // fall back to empty.
        String lpno = preferences.getString("lpno", MyApplication.getPref().lpno);
        String vin = preferences.getString("vin", "");
        String engineNumber = preferences.getString("engineNumber", "");

        tvVehicleType.setText(mHashMap.get(vehicleTpye));
        etLpno.setText(lpno);
        etIdentifyNumber.setText(vin);
        etEngineNumber.setText(engineNumber);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String lpno = etLpno.getText().toString();
                final String identifyNumber = etIdentifyNumber.getText().toString();
                final String engineNumber = etEngineNumber.getText().toString();

                // Checks run in this order and stop at the first failure with a toast; the plate
                // is tested for emptiness before StringUtils.isLpno checks its format.
                if (TextUtils.isEmpty(vehicleTpye)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请选择车辆类型");
                    return;
                }
                if (TextUtils.isEmpty(lpno)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入车牌号");
                    return;
                }
                if (!StringUtils.isLpno(lpno)) {
                    ToastUtils.showLongToast(QueryTrafficViolationActivity.this, "请输入正确的车牌号");
                    return;
                }
                if (TextUtils.isEmpty(identifyNumber)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入车辆识别代码:");
                    return;
                }
                if (TextUtils.isEmpty(engineNumber)) {
                    ToastUtils.showShortToast(QueryTrafficViolationActivity.this, "请输入发动机号");
                    return;
                }

                // Nothing is written to preferences here; the inputs are saved only when the query
                // succeeds.
                queryVehiclePeccancyList(vehicleTpye, lpno, identifyNumber, engineNumber);
            }
        });
    }


    /**
     * The index of the chosen type, used to mark the radio button. initViews restores it from the
     * saved type.
     */
    int select = 0;

    public void showTListDialog(View view) {
        // Display labels; the position of a tapped label is also the index used in mVehicleType.
        final List<String> datas = Arrays.asList(this.getResources().getStringArray(R.array.vehicle_type));
        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_recycler)
                .setHeight(800)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tv = viewHolder.getView(R.id.tv_title);
                        tv.setText("选择车辆类型");
                    }
                })
                .setScreenWidthAspect(this, 1.0f);
        builder.setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, datas) {
            @Override
            protected void onBind(BindViewHolder viewHolder, int position, String item) {
                viewHolder.setText(R.id.title_tv, item);
                // Only the last row hides its divider.
                if (position == datas.size() - 1) {
                    viewHolder.getView(R.id.list_divider).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                }
                RadioButton radioButton = viewHolder.getView(R.id.rb_select);
                // Exactly one row is checked when select is a valid index, and none when it is -1.
                if (select == position) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        });

        builder.setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BindViewHolder viewHolder, int position, Object o, TDialog tDialog) {
                // The item is the label string taken from datas.
                String name = (String) o;
                tvVehicleType.setText(name);
                select = position;
                // Taking the code by the same position as the label is what relies on the two
                // arrays being aligned.
                vehicleTpye = mVehicleType[position];

                tDialog.dismiss();
            }
        });
        builder.setGravity(Gravity.BOTTOM);
        builder.create().show();
    }


    /**
     * 查询车辆违章列表
     */
    private void queryVehiclePeccancyList(final String vehicleTpye, final String lpno,
                                          final String identifyNumber, final String engineNumber) {
        // The parameters shadow the fields and are final so the callback can capture them; the
        // callback therefore saves the values that were submitted, even if the dialog changes
        // vehicleTpye before the response arrives.
        String param = PackagePostData.queryVehiclePeccancyList(vehicleTpye, lpno, identifyNumber, engineNumber);

        addRequest(new NetBuilder.Builder<PeccancyBean>()
                .param(param)
                .clazz(PeccancyBean.class)
                .callback(new NetUICallBack<PeccancyBean>(this) {
                    @Override
                    public void uiSuccess(PeccancyBean peccancyBean) {
                        // Saving only on success means the next visit is prefilled with the last
                        // query that actually returned data.
                        SharedPreferences.Editor editor = getSharedPreferences("traffic_violation", MODE_PRIVATE).edit();
                        editor.putString("vehicleType", vehicleTpye);
                        editor.putString("lpno", lpno);
                        editor.putString("vin", identifyNumber);
                        editor.putString("engineNumber", engineNumber);
                        editor.commit();

                        Intent intent = new Intent(QueryTrafficViolationActivity.this, TrafficViolationActivity.class);
                        // The cast requires the list object to be Serializable at run time;
                        // otherwise it throws ClassCastException before the screen opens.
                        intent.putExtra("bean",(Serializable)peccancyBean.detail.dataList);
                        startActivity(intent);
                    }
                })
                .build());
    }
}

/*
 * Collects a car's plate, VIN, engine number, terminal ID, brand and model in a dialog-sized
 * window, then binds the terminal to that car on the server. Brand and model come back from picker
 * screens through onActivityResult. The terminal ID can be typed, or filled by a QR scan once
 * storage and camera permission are held. On submit the inputs are checked and the bind request is
 * sent. After it succeeds the device id is stored and the car list is fetched; the first car's
 * plate and vehicle id are saved, a refresh event is posted, and the window closes or MainActivity
 * is brought up. The "from" extra decides both where the fields are prefilled from and where the
 * user lands after binding or pressing back.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.MyCarsBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindCarDialogActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.et_car_number)
    EditText mEtCarNumber;
    @BindView(R.id.et_car_discern_number)
    EditText mEtCarDiscernNumber;
    @BindView(R.id.et_engine_number)
    EditText mEtEngineNumber;
    @BindView(R.id.et_cero_id)
    EditText mEtCeroId;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_vehicle_model)
    TextView tvVehicleModel;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * These hold the values last read, and onViewClicked overwrites them from the text fields
     * before checking them. The bind success callback reads id again to store it as the device id.
     */
    String carNumber;
    String engineNumber;
    String vin;
    String id;
    /**
     * Both start empty so a submit is refused until the brand and model pickers have returned.
     * Being empty strings rather than null keeps the TextUtils comparison in onActivityResult
     * simple.
     */
    String brandId = "";
    String modelId = "";
    /**
     * These request codes tell the brand, model and scan results apart in onActivityResult, so the
     * three must stay distinct.
     */
    private int REQUEST_BRAND_CODE = 256;
    private int REQUEST_MODEL_CODE = 257;
    private int REQUEST_SCAN_CODE = 258;
    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;
    private String from;

    private UserPreference mPreference;
    /**
     * The order matters: onPermissionsDenied takes index 0 as storage and index 1 as camera when
     * it builds its message.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The width fills the screen and the height wraps the content, so the activity shows as a
        // bottom-style sheet rather than a full page.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initViews() {
        mPreference = MyApplication.getPref();
        appBar.setNavigationTitle("绑定小鱼");
        // The back arrow is hidden, so the close icon and onBackPressed are the only ways out.
        appBar.getNavigationImageBack().setVisibility(View.GONE);
        from = getIntent().getStringExtra("from");
        // On the "unbind" path the fields are filled from the server, so they stay empty until
        // that response arrives.
        if (!TextUtils.isEmpty(from) && from.equals("unbind")) {
            queryPersonalInfo();
        } else {
            // Otherwise the plate comes from preferences and the VIN and engine number from intent
            // extras. A missing value is shown as empty text.
            carNumber = mPreference.lpno;
            vin = getIntent().getStringExtra("vin");
            engineNumber = getIntent().getStringExtra("engine");
            mEtCarNumber.setText(TextUtils.isEmpty(carNumber) ? "" : carNumber);
            mEtCarDiscernNumber.setText(TextUtils.isEmpty(vin) ? "" : vin);
            mEtEngineNumber.setText(TextUtils.isEmpty(engineNumber) ? "" : engineNumber);
        }
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcLocation();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The animation is set right after finish so the window slides out toward the
                // bottom.
                overridePendingTransition(R.anim.j_anim_enter_bottom, R.anim.j_anim_exit_bottom);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_bind_car;
    }

    @OnClick(R.id.tv_brand)
    public void onBrandClicked() {
        ActivityUtils.openActivityForResult(this, SelectBrandActivity.class, REQUEST_BRAND_CODE);
    }

    @OnClick(R.id.tv_vehicle_model)
    public void onModelClicked() {
        // The model picker lists models of one brand, so it is blocked while no brand name is
        // shown, and the chosen brandId is passed to it.
        if (TextUtils.isEmpty(tvBrand.getText().toString())) {
            ToastUtils.showLongToast(this, "请先选择品牌");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type_brand_id", brandId);
        ActivityUtils.openActivityForResult(this, VehicleModelActivity.class, REQUEST_MODEL_CODE, bundle);
    }

    @OnClick(R.id.tv_shopping)
    public void onShoppingClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("extras_url", Constants.GOODSLIST_URL);
        ActivityUtils.openActivity(this, JsBridgeMethodWebViewActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK, so a cancelled picker leaves the earlier choice as it was.
        // The isFinishing check skips touching views of a screen that is closing.
        if (requestCode == REQUEST_BRAND_CODE && resultCode == RESULT_OK) {
            if (isFinishing())
                return;
            // A model belongs to its brand, so another brand drops the model picked before.
            if (!TextUtils.equals(brandId, data.getStringExtra("type_brand_id"))) {
                modelId = "";
                tvVehicleModel.setText("");
            }
            // For example, pick brand A, then model X, then brand B: modelId is reset to "" and
            // submitting asks for a model again.
            brandId = data.getStringExtra("type_brand_id");
            tvBrand.setText(data.getStringExtra("type_brand_name"));
        } else if (requestCode == REQUEST_MODEL_CODE && resultCode == RESULT_OK) {
            if (isFinishing())
                return;
            modelId = data.getStringExtra("type_model_id");
            tvVehicleModel.setText(data.getStringExtra("type_model_name"));
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            if (isFinishing())
                return;
            if (data == null)
                return;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 = 扫码成功, 2 = 扫码失败
            if (bundle.getInt("result_type") == 1) {
                // The scanned text goes into the terminal ID field, where it can still be edited
                // before submitting.
                String result = bundle.getString("result_string");
                mEtCeroId.setText(result);
                Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        // Each input is trimmed, so a field holding only spaces counts as empty.
        carNumber = mEtCarNumber.getText().toString().trim();
        id = mEtCeroId.getText().toString().trim();
        vin = mEtCarDiscernNumber.getText().toString().trim();
        engineNumber = mEtEngineNumber.getText().toString().trim();

        // Checks run in order: plate (required and format-checked), then terminal ID, brand and
        // model. The first failure shows a toast and stops. For example, a valid plate with an
        // empty ID shows only the terminal ID message, and the brand is not checked yet.
        if (TextUtils.isEmpty(carNumber)) {
            ToastUtils.showLongToast(this, "请输入车牌号");
            return;
        } else if (!StringUtils.isLpno(carNumber)) {
            ToastUtils.showLongToast(this, "请输入正确的车牌号");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showLongToast(this, "请输入小鱼终端ID");
            return;
        } else if (TextUtils.isEmpty(brandId)) {
            ToastUtils.showLongToast(this, "请选择品牌");
            return;
        } else if (TextUtils.isEmpty(modelId)) {
            ToastUtils.showLongToast(this, "请选择型号");
            return;
        }
        // The VIN and engine number are optional, but a value that is given must pass its format
        // check.
        if (!TextUtils.isEmpty(vin) && !StringUtils.isVin(vin)) {
            ToastUtils.showLongToast(this, "请输入正确的车辆识别代码");
            return;
        }
        if (!TextUtils.isEmpty(engineNumber) && !StringUtils.isEngine(engineNumber)) {
            ToastUtils.showLongToast(this, "请输入正确的发动机号码");
            return;
        }
        insertDeviceBind(id, carNumber, vin, engineNumber);
    }

    private void insertDeviceBind(String id, String carNumber, String vin, String engineNumber) {
        // The request is packed from the trimmed arguments together with brandId and modelId read
        // from the fields.
        String param = PackagePostData.insertDeviceBind(id, carNumber, vin, engineNumber, "1",
                brandId, modelId);
        NetBuilder<BaseBean> builder = new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        // The terminal ID is written under "deviceId" with commit, which writes
                        // synchronously, before the car list is queried.
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(BindCarDialogActivity.this).edit();
                        editor.putString("deviceId", BindCarDialogActivity.this.id);
                        editor.commit();
                        // The car query runs only after the bind succeeds, so the saved plate and
                        // vehicle id match the new binding.
                        queryMyCars();
                    }
                }).build();
        addRequest(builder);
    }

    private void queryMyCars() {
        String param = PackagePostData.queryMyCars();
        NetBuilder<MyCarsBean> builder = new NetBuilder
                .Builder<MyCarsBean>()
                .param(param)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(this) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        // If the list is empty or missing, nothing is stored and the window stays
                        // open.
                        if (dataList == null || dataList.size() <= 0)
                            return;
                        // Only the first car in the list is used, and only if it carries a
                        // deviceId.
                        MyCarsBean.DetailBean.DataList car = dataList.get(0);
                        if (car != null && !TextUtils.isEmpty(car.deviceId)) {
                            SharedPreferences.Editor editor = UserPreference.getSharedPreferences(BindCarDialogActivity.this).edit();
                            editor.putString("lpno", car.lpno);
                            editor.putString("vehicleId", car.vehicleId);
                            editor.commit();
                            // The event is posted after the preferences are committed, so
                            // listeners that read them see the new plate and vehicle id.
                            EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                            // If opened from "home_fragment" the window just closes. Any other
                            // origin brings MainActivity up as a single task.
                            if (!TextUtils.isEmpty(from) && from.equals("home_fragment")) {
                                finish();
                            } else {
                                ActivityUtils.openActivitySingleTask(BindCarDialogActivity.this, MainActivity.class);
                            }
                        }
                    }
                }.hide()).build();
        addRequest(builder);
    }

    private void queryPersonalInfo() {
        String param = PackagePostData.queryPersonalInfo();
        NetBuilder<PersonalInfoBean> builder = new NetBuilder
                .Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {

                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // Any exception, such as a missing detail, is swallowed and the fields
                        // keep their current text.
                        try {
                            PersonalInfoBean.DetailBean d = bean.detail;
                            mEtCarNumber.setText(TextUtils.isEmpty(d.lpno) ? "" : d.lpno);
                            mEtCarDiscernNumber.setText(TextUtils.isEmpty(d.vin) ? "" : d.vin);
                            mEtEngineNumber.setText(TextUtils.isEmpty(d.engineNumber) ? "" : d.engineNumber);
                        } catch (Exception e) {

                        }
                    }
                }.hide()).build();
        addRequest(builder);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, an empty or unknown "from" brings up MainActivity,
        // while "home_fragment" and "unbind" only finish.
        super.onBackPressed();
        if (TextUtils.isEmpty(from)) {
            ActivityUtils.openActivitySingleTask(this, MainActivity.class);
        } else if (from.equals("home_fragment")) {
            finish();
        } else if (from.equals("unbind")) {
            finish();
        } else {
            ActivityUtils.openActivitySingleTask(this, MainActivity.class);
        }
    }

    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        // The scanner opens only when both storage and camera permission are held. Otherwise one
        // request for both is raised, and the annotation runs this again once both are granted.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    /**
     * 打开二维码扫描界面
     */
    private void takePicture() {
        Intent intent = new Intent(BindCarDialogActivity.this, CaptureActivity.class);
        // The scanner's answer returns to onActivityResult under REQUEST_SCAN_CODE.
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Starts nothing: rcLocation opens the scanner once both are granted, and a partial grant
        // is not asked again here, so a denial cannot make the request repeat.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the settings dialog. A normal denial does nothing, and the
        // user can tap the scan icon again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            StringBuilder rationale = new StringBuilder();
            rationale.append("应用需要");
            // Each denied permission adds its own text followed by "权限". With both denied the
            // message becomes "应用需要读取手机存储权限相机权限". Any other permission adds only "权限".
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(mPermissions[0])) {
                    rationale.append("读取手机存储");
                } else if (list.get(i).equals(mPermissions[1])) {
                    rationale.append("相机");
                }
                rationale.append("权限");
            }
            // The dialog's result comes back tagged with RC_SETTINGS_STORAGE.
            AppSettingsDialog dialog = new AppSettingsDialog
                    .Builder(this, rationale.toString())
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build();
            dialog.show();
        }
    }
}

/*
 * Binds a terminal to a vehicle. The screen prefills the plate, VIN and engine number. It collects
 * a brand and model from picker screens, and a terminal id that is typed or scanned from a QR
 * code. It validates these inputs and sends the bind request. On success it saves the terminal id,
 * fetches the user's car list, stores the first car's plate and vehicle id, posts a vehicle
 * refresh event and leaves. The from extra, read once in initViews, decides both where the prefill
 * comes from and where the screen goes on exit. Scanning needs storage and camera permission,
 * which is requested through EasyPermissions before the scanner opens.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class BindCarActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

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
    /**
     * Hold the last values read from the inputs; onViewClicked overwrites all four on every tap,
     * so values set in initViews matter only through the text boxes they fill.
     */
    String carNumber;
    String vin;
    String engineNumber;
    String id;
    /**
     * Start empty so the checks in onViewClicked reject a submit until a brand and a model come
     * back from the pickers. A brand change resets modelId to empty again.
     */
    String brandId = "";
    String modelId = "";
    private UserPreference mPreference;
    /**
     * Distinct codes (256, 257, 258) let onActivityResult tell the brand picker, model picker and
     * scanner results apart.
     */
    private int REQUEST_BRAND_CODE = 0x100;
    private int REQUEST_MODEL_CODE = 0x101;
    private int REQUEST_SCAN_CODE = 0x102;
    /**
     * Only "unbind" and "home_fragment" are compared; any other value, or none, takes the default
     * paths.
     */
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mPreference = MyApplication.getPref();
        appBar.setNavigationTitle("绑定小鱼");
        //禁用返回键
        appBar.getNavigationImageBack().setVisibility(View.GONE);
        // With from set to unbind, the plate, VIN and engine number come from the server. Every
        // other case fills them from the stored plate and the vin and engine extras.
        from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("unbind")) {
            queryPersonalInfo();
        } else {
            carNumber = mPreference.lpno;
            vin = getIntent().getStringExtra("vin");
            engineNumber = getIntent().getStringExtra("engine");
            mEtCarNumber.setText(TextUtils.isEmpty(carNumber) ? "" : carNumber);
            mEtCarDiscernNumber.setText(TextUtils.isEmpty(vin) ? "" : vin);
            mEtEngineNumber.setText(TextUtils.isEmpty(engineNumber) ? "" : engineNumber);
        }
        // The scan icon's listener is set here rather than with @OnClick, and goes through
        // rcLocation so the permission check runs before the scanner opens.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcLocation();
            }
        });
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.tv_brand)
    public void onBrandClicked() {
        ActivityUtils.openActivityForResult(this, SelectBrandActivity.class, REQUEST_BRAND_CODE);
    }

    @OnClick(R.id.tv_vehicle_model)
    public void onModelClicked() {
        // Checks the brand label rather than brandId; the label is set from the same brand result
        // that sets brandId, which is then handed to the model picker.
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
        // Each branch acts only on RESULT_OK and while the activity is not finishing, so a
        // cancelled picker or scan leaves brand, model and terminal id untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BRAND_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                // A model belongs to its brand, so another brand drops the model picked before.
                if (!TextUtils.equals(brandId, data.getStringExtra("type_brand_id"))) {
                    modelId = "";
                    tvVehicleModel.setText("");
                }
                // Stored only after the comparison above, which needs the previous brandId.
                brandId = data.getStringExtra("type_brand_id");
                tvBrand.setText(data.getStringExtra("type_brand_name"));
            }
        } else if (requestCode == REQUEST_MODEL_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                modelId = data.getStringExtra("type_model_id");
                tvVehicleModel.setText(data.getStringExtra("type_model_name"));
            }
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            // The scanner may return no intent or no extras; either case ends without changing the
            // terminal id box.
            if (!isFinishing() && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = decoded, 2 = decoding failed
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // The decoded text goes into the terminal id box, where the user can still
                    // edit it before submitting.
                    mEtCeroId.setText(result);
                    Toast.makeText(BindCarActivity.this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(BindCarActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        // All inputs are read and trimmed first, then checked in a fixed order that stops at the
        // first failure with a toast. The order is: plate present and valid, terminal id, brand,
        // model, then VIN and engine number. VIN and engine number are checked only when entered,
        // so an empty VIN with brand and model chosen goes straight to insertDeviceBind.
        carNumber = mEtCarNumber.getText().toString().trim();
        id = mEtCeroId.getText().toString().trim();
        vin = mEtCarDiscernNumber.getText().toString().trim();
        engineNumber = mEtEngineNumber.getText().toString().trim();
        //车牌号不能为空
        if (TextUtils.isEmpty(carNumber)) {
            ToastUtils.showLongToast(this, "请输入车牌号");
            return;
        }
        //车牌号正确
        if (!StringUtils.isLpno(carNumber)) {
            ToastUtils.showLongToast(this, "请输入正确的车牌号");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showLongToast(this, "请输入小鱼终端ID");
            return;
        }
        if (TextUtils.isEmpty(brandId)) {
            ToastUtils.showLongToast(this, "请选择品牌");
            return;
        }
        if (TextUtils.isEmpty(modelId)) {
            ToastUtils.showLongToast(this, "请选择型号");
            return;
        }
        if (!TextUtils.isEmpty(vin)) {
            //车辆识别代码正确
            if (!StringUtils.isVin(vin)) {
                ToastUtils.showLongToast(this, "请输入正确的车辆识别代码");
                return;
            }
        }
        if (!TextUtils.isEmpty(engineNumber)) {
            //发动机号码正确
            if (!StringUtils.isEngine(engineNumber)) {
                ToastUtils.showLongToast(this, "请输入正确的发动机号码");
                return;
            }
        }
        insertDeviceBind(id, carNumber, vin, engineNumber);
    }


    private void insertDeviceBind(String deviceId, String lpno, String vin, String engineNumber) {
        // Besides the arguments, the request carries the fixed value "1" and the brand and model
        // ids read from the fields.
        String param = PackagePostData.insertDeviceBind(deviceId, lpno, vin, engineNumber, "1", brandId, modelId);
        addRequest(new NetBuilder.Builder<BaseBean>().param(param).clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean netBaseBean) {
                        //保存终端ID
                        SharedPreferences.Editor edit = UserPreference.getSharedPreferences(BindCarActivity.this).edit();
                        // Saves the id field, the value read by the last onViewClicked. commit
                        // writes synchronously, so the id is stored before the car list request
                        // starts.
                        edit.putString("deviceId", id);
                        edit.commit();
                        // The car list request does the rest: storing plate and vehicle id, and
                        // leaving the screen.
                        queryMyCars();
                    }
                }).build());
    }

    private void queryMyCars() {
        String param = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>().param(param).clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(this) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        List<MyCarsBean.DetailBean.DataList> dataLists = bean.detail.dataList;
                        // Only the first car is used, and only when it has a non-empty deviceId.
                        // An empty list or a car without a terminal ends here, leaving the screen
                        // open and nothing stored beyond the terminal id.
                        if (dataLists == null || dataLists.size() <= 0) {
                            return;
                        }
                        MyCarsBean.DetailBean.DataList dataList = dataLists.get(0);
                        if (dataList == null || TextUtils.isEmpty(dataList.deviceId)) {
                            return;
                        }
                        SharedPreferences.Editor edit = UserPreference.getSharedPreferences(BindCarActivity.this).edit();
                        edit.putString("lpno", dataList.lpno);
                        edit.putString("vehicleId", dataList.vehicleId);
                        edit.commit();
                        // Posted after the commit, so the stored plate and vehicle id are already
                        // in place when subscribers receive the event.
                        EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                        // Opened from home_fragment the screen just closes; otherwise MainActivity
                        // is opened through openActivitySingleTask.
                        if (!TextUtils.isEmpty(from) && from.equals("home_fragment")) {
                            finish();
                        } else {
                            ActivityUtils.openActivitySingleTask(BindCarActivity.this, MainActivity.class);
                        }
                    }
                }.hide()).build());
    }

    private void queryPersonalInfo() {
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(param).clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean bean) {
                        // Any exception while filling the boxes, such as a response without
                        // detail, is caught and ignored, leaving the boxes as they were.
                        try {
                            PersonalInfoBean.DetailBean detail = bean.detail;
                            mEtCarNumber.setText(TextUtils.isEmpty(detail.lpno) ? "" : detail.lpno);
                            mEtCarDiscernNumber.setText(TextUtils.isEmpty(detail.vin) ? "" : detail.vin);
                            mEtEngineNumber.setText(TextUtils.isEmpty(detail.engineNumber) ? "" : detail.engineNumber);
                        } catch (Exception e) {
                        }
                    }
                }.hide()).build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(from) && (from.equals("home_fragment") || from.equals("unbind"))) {
            finish();
        } else {
            ActivityUtils.openActivitySingleTask(this, MainActivity.class);
        }
    }

    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;
    /**
     * Order matters: onPermissionsDenied maps index 0 to the storage label and index 1 to the
     * camera label.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The annotation reruns this method with RC_STORAGE once every requested permission is
     * granted; it alone starts the scanner after a request.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            // Have permission, do the thing!
            takePicture();
        } else {
            EasyPermissions.requestPermissions(
                    this, "应用需要读取手机存储,相机权限",
                    RC_STORAGE, mPermissions);
        }
    }


    private void takePicture() {
        Intent intent = new Intent(BindCarActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    /**
     * Starts nothing: rcLocation starts the scanner once both are granted, and a partial grant is
     * not asked again here, so a denial cannot make the request repeat.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog shows only when some permission is permanently denied; after an
        // ordinary denial nothing shows, and the next scan tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String msg = "应用需要";
            // Each denied permission appends its label and then 权限. With both storage and camera
            // denied, the message becomes 应用需要读取手机存储权限相机权限. A permission matching neither label
            // still appends 权限.
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    msg += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    msg += "相机";
                }
                msg += "权限";
            }
            new AppSettingsDialog.Builder(this, msg).setRequestCode(RC_SETTINGS_STORAGE).build().show();
        }
    }
}

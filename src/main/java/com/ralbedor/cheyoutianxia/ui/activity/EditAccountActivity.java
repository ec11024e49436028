/*
 * Edits one vehicle or profile value, picked by the int extra TYPE_EDIT: plate number (0),
 * terminal ID (1), VIN (2), engine number (3) or nickname (4). initViews sets the hint, length
 * limit and starting text for that type and appends an emoji filter. The app-bar save button
 * validates the trimmed text and sends it through updatePersonalInfo. Type 1 hides save and shows
 * bind, unbind and a QR scan instead; the scan needs storage and camera permission and writes its
 * result into the field through onActivityResult. Each request's success handler sets any result,
 * posts events where needed and finishes the activity.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.event.FinishVehicleInfoEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.EmojiFilter;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 编辑参数
 */
public class EditAccountActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks{


    /**
     * The one input field for every type; save and bind read its trimmed text, and a successful
     * scan overwrites it.
     */
    @BindView(R.id.et_account)
    DeleteEditText mEtAccount;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    private int REQUEST_BRAND_CODE = 0X103;
    private int REQUEST_MODEL_CODE = 0X104;

    /**
     * Used both when takePicture starts the scanner and when onActivityResult picks out its reply,
     * so the two must keep the same value.
     */
    private int REQUEST_SCAN_CODE = 0X105;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_account;
    }
    /**
     * Last trimmed text read by save or bind, and null until one of them runs; the success
     * handlers return it under NICK_NAME.
     */
    String content;
    private int type;
    /**
     * Passed with the permission request and named in the annotation on rcLocation, which ties a
     * full grant back to that method.
     */
    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;
    @Override
    public void initVariables(Bundle bundle) {
        type = getIntent().getIntExtra("TYPE_EDIT",0);

    }
    @Override
    public void loadData() {
    }
    @Override
    public void initViews() {
        appBar.setNavigationTitle("设置");
        appBar.setNavigationRightTextAndColor("保存",R.color.text_title_color_1);
        // Each case validates the trimmed text for its type; valid input starts one request, and
        // invalid input shows a toast and leaves the screen open for correction.
        appBar.setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = mEtAccount.getText().toString().trim();
                switch (type){
                    case 0:
                        //车牌号
                        if (StringUtils.isLpno(content)) {
                            // The plate fills the first value slot, the other slots are empty
                            // strings, and type is passed along as given.
                            updatePersonalInfo(content,"","","","",type);
                        } else {
                            ToastUtils.showLongToast(EditAccountActivity.this,"请输入正确的车牌号");
                        }

                        break;
                    // Nothing to do: initViews hides the save button for type 1, whose value is
                    // sent by the bind button instead.
                    case 1:
                        break;
                    // An empty VIN is accepted and sent as empty, so it can be cleared; non-empty
                    // text must pass StringUtils.isVin. The engine number below follows the same
                    // rule with isEngine.
                    case 2:
                        //车辆识别码，可为空
                        if (TextUtils.isEmpty(content) || StringUtils.isVin(content)) {
                            updatePersonalInfo("",content,"","","",type);
                        } else {
                            ToastUtils.showLongToast(EditAccountActivity.this,"请输入正确的车辆识别代码");
                        }
                        break;
                    case 3:
                        //发动机号，可为空
                        if (TextUtils.isEmpty(content) || StringUtils.isEngine(content)) {
                            updatePersonalInfo("","",content,"","",type);
                        } else {
                            ToastUtils.showLongToast(EditAccountActivity.this,"请输入正确的发动机号码");
                        }
                        break;
                    // Only length is checked, on the trimmed text: 3 characters save, 6 show the
                    // toast, and empty text saves an empty nickname.
                    case 4:
                        //昵称，可为空
                        if (!TextUtils.isEmpty(content) && content.length()>5) {
                            ToastUtils.showLongToast(EditAccountActivity.this,"请输入5个字的昵称");
                        }else {
                            updatePersonalInfo("","","",content,"",type);
                        }
                        break;
                }

            }
        });
        // Each case sets the hint and the prefilled text from its own extra. Every case except the
        // nickname also sets a LengthFilter, and the emoji filter below is appended to it.
        switch (type){
            case 0:
                mEtAccount.setHint("请输入车牌号码");
                mEtAccount.setFilters(new  InputFilter[]{new InputFilter.LengthFilter(8)});
                String lpno = getIntent().getStringExtra("TYPE_LPNO_VALUE");
                // A missing extra gives setText(null), which leaves the field empty; setSelection
                // then places the cursor after whatever text is there.
                mEtAccount.setText(lpno);
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 1:
                //终端ID
                appBar.getNavigationTvRight().setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
                mTvBind.setVisibility(View.VISIBLE);
                ivScan.setVisibility(View.VISIBLE);
                mEtAccount.setHint("请输入小鱼终端ID");
                mEtAccount.setFilters(new  InputFilter[]{new InputFilter.LengthFilter(20)});
                String deviceId = getIntent().getStringExtra("TYPE_ID_VALUE");
                mEtAccount.setText(deviceId);
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 2:
                mEtAccount.setFilters(new  InputFilter[]{new InputFilter.LengthFilter(17)});
                mEtAccount.setHint("请输入车辆识别代码");
                String vin = getIntent().getStringExtra("TYPE_VIN_VALUE");
                mEtAccount.setText(vin);
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 3:
                mEtAccount.setFilters(new  InputFilter[]{new InputFilter.LengthFilter(12)});
                mEtAccount.setHint("请输入发动机号");
                String engineNo = getIntent().getStringExtra("TYPE_ENGI_NNUMBER_VALUE");
                mEtAccount.setText(engineNo);
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;
            case 4:
                mEtAccount.setHint("请输入昵称");
                mEtAccount.setMaxWidth(8);
                String nickname = getIntent().getStringExtra("NICK_NAME");
                mEtAccount.setText(nickname);
                mEtAccount.setSelection(mEtAccount.getText().toString().length());
                break;

        }
        // The emoji filter is added to the filters set in the switch above, so the per-type length
        // limits (8, 20, 17, 12) stay in force.
        InputFilter[] filters = Arrays.copyOf(mEtAccount.getFilters(), mEtAccount.getFilters().length + 1);
        filters[filters.length - 1] = new EmojiFilter();
        mEtAccount.setFilters(filters);
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rcLocation();
            }
        });
    }
    /**
     * Order matters: onPermissionsDenied maps index 0 to the storage text and index 1 to the
     * camera text.
     */
    private String[] mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
            // Already have permission, do the thing
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }
      /**
       * Each caller fills exactly one of lpno, vin, engineNo and nickName, leaves the rest and
       * other empty, and passes the edit type; user and vehicle ids come from
       * MyApplication.getPref().
       */
      private void updatePersonalInfo(String lpno,String vin,String engineNo,String nickName,String other,int type) {
        String param = PackagePostData.updatePersonalInfo(MyApplication.getPref().userId, MyApplication.getPref().vehicleId,lpno,vin,engineNo,nickName,other,type);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showLongToast(EditAccountActivity.this,"设置成功");
                        // The launching intent goes back with its original extras plus NICK_NAME
                        // set to content, whichever type was edited.
                        Intent data1 = getIntent().putExtra("NICK_NAME", content);
                        setResult(RESULT_OK,data1);
                        finish();
                    }
                }).build());
    }
    /**
     * Sends the current vehicle id with the typed or scanned terminal id. Besides returning
     * RESULT_OK, it posts RefreshVehicleDataEvent(true) before finishing.
     */
    private void exchangeDevice(String deviceId) {
        String param = PackagePostData.exchangeDevice(MyApplication.getPref().vehicleId, deviceId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {
                        ToastUtils.showLongToast(EditAccountActivity.this,"设置成功");
                        Intent data1 = getIntent().putExtra("NICK_NAME", content);
                        setResult(RESULT_OK,data1);
                        EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                        finish();
                    }
                }).build());
    }
    /**
     * Sends PackagePostData.insertDeviceUnBind with the given device and plate, empty VIN and
     * engine values, "0" and the vehicle id; the unbind button is its only caller.
     */
    private void insertDeviceBind(String deviceId,String lpno,String vins,String engineNo) {
        String param = PackagePostData.insertDeviceUnBind(deviceId, lpno, vins, engineNo, "0",MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean data) {

                        // commit writes synchronously, so the emptied deviceId is stored before
                        // BindCarActivity is opened below.
                        SharedPreferences.Editor edit = UserPreference.getSharedPreferences(EditAccountActivity.this).edit();
                        edit.putString("deviceId", "");
                        edit.commit();


                        Bundle bundle = new Bundle();
                        bundle.putString("from","unbind");
                        ActivityUtils.openActivity(EditAccountActivity.this, BindCarActivity.class, bundle);

                        // Both events are posted before finish. RefreshVehicleDataEvent carries
                        // false here, unlike the true sent after a bind, and
                        // FinishVehicleInfoEvent is posted only after an unbind.
                        EventBus.getDefault().post(new RefreshVehicleDataEvent(false));
                        EventBus.getDefault().post(new FinishVehicleInfoEvent());
                        finish();
                    }
                }).build());
    }
    @OnClick({R.id.tv_unbind, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unbind:
                // Unbind sends the device id and plate stored in MyApplication.getPref(), not the
                // text in the field.
                insertDeviceBind(MyApplication.getPref().deviceId,MyApplication.getPref().lpno,"","");
                break;
            case R.id.tv_bind:
               // Bind sends the field text with no format check; content is set first so the
               // success handler can return it.
               content = mEtAccount.getText().toString().trim();
                exchangeDevice(content);
                break;
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts nothing: rcLocation opens the scanner once both are granted, and a partial grant
        // is not asked again here, so a denial cannot make the request repeat.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            // Only a successful scanner reply gets this far; a finishing activity, missing data or
            // missing extras all return without a message.
            if (isFinishing()) {
                return;
            }
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 成功, 2 失败
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // setText runs the field's filters, so scanned text is held to the same length
                // limit and emoji filter as typed text.
                mEtAccount.setText(result);
                Toast.makeText(EditAccountActivity.this, "解析结果:" + result, Toast.LENGTH_LONG).show();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(EditAccountActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reached only from rcLocation after the permission check; the reply comes back to
     * onActivityResult under REQUEST_SCAN_CODE.
     */
    private void takePicture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only if at least one denied permission was permanently
        // denied; after a plain denial this does nothing, and the next tap on scan asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String denided = "应用需要";
            // 权限 follows each entry, so with both denied in mPermissions order the message reads
            // 应用需要读取手机存储权限相机权限.
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    denided = denided + "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    denided = denided + "相机";
                }
                denided = denided + "权限";
            }
            new AppSettingsDialog.Builder(this, denided)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }
}

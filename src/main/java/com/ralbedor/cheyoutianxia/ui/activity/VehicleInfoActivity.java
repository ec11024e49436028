/*
 * Shows the current vehicle's plate, device id, VIN, engine number, registration time, brand and
 * model, and lets the user change them. queryPersonalInfo fetches the profile on load and again on
 * every resume, fills the fields and views, and saves plate and device id to the user preferences.
 * Tapping a row opens EditAccountActivity, SelectBrandActivity or VehicleModelActivity for a
 * result. onActivityResult then either reloads the profile or sends the new brand and model ids
 * through updatePersonalInfo. The activity stays registered on EventBus from initVariables until
 * onDestroy, so a FinishVehicleInfoEvent can close it.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.event.FinishVehicleInfoEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe :车辆基本信息页面
 */
public class VehicleInfoActivity extends BaseActivity {
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_cero_id)
    TextView mTvCeroId;
    @BindView(R.id.tv_car_discern_number)
    TextView mTvCarDiscernNumber;
    @BindView(R.id.tv_engine_number)
    TextView mTvEngineNumber;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_vehicle_model)
    TextView tvVehicleModel;

    /**
     * Plate number from the last profile query; it is also handed to the plate editor and used as
     * the page title.
     */
    private String mLpno;
    /**
     * Distinct request codes let onActivityResult tell which screen answered: brand picker 0x1000,
     * model picker 0x1001, and the four text editors share REQUEST_CODE 100.
     */
    private int REQUEST_BRAND_CODE=0x1000;
    private int REQUEST_MODEL_CODE=0x1001;

    private String mNickName = "";
    private String mHeadUrl = "";
    private String mUserName = "";
    /**
     * VIN, device id and engine number are cached from the query so each editor opens with the
     * current value.
     */
    private String mVin = "";
    private String mId = "";
    private String mEngineNumber = "";
    /**
     * Shared by all four text editors, so a RESULT_OK with this code reloads the whole profile
     * rather than reading a returned value.
     */
    private int REQUEST_CODE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_info;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The check keeps a second call from registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        queryPersonalInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so values changed on other screens are shown again.
        queryPersonalInfo();
    }

    /**
     * Delivered on the main thread, so finish() runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishVehicleInfo(FinishVehicleInfoEvent info) {
        finish();
    }

    @OnClick({R.id.ll_car_number, R.id.ll_car_discern_number, R.id.ll_cero_id, R.id.ll_vehicle_model, R.id.engin_number,R.id.ll_brand})
    public void onViewClicked(View view) {
        // Each editor row pairs a TYPE_EDIT value from 0 to 3, one per field, with a
        // field-specific key that carries the current value.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_car_number:
                bundle.putString("TYPE_LPNO_VALUE", mLpno);
                bundle.putInt("TYPE_EDIT", 0);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_cero_id:
                bundle.putString("TYPE_ID_VALUE", mId);
                bundle.putInt("TYPE_EDIT", 1);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_car_discern_number:
                bundle.putString("TYPE_VIN_VALUE", mVin);
                bundle.putInt("TYPE_EDIT", 2);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.engin_number:
                bundle.putString("TYPE_ENGI_NNUMBER_VALUE", mEngineNumber);
                bundle.putInt("TYPE_EDIT", 3);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE, bundle);
                break;
            case R.id.ll_brand:
                // Opened without extras; the chosen brand comes back in onActivityResult as
                // type_brand_id and type_brand_name.
                ActivityUtils.openActivityForResult(this,SelectBrandActivity.class,REQUEST_BRAND_CODE);

                break;
            case R.id.ll_vehicle_model:
                // Checks the brand text on screen, not brandId, so the model list opens only once
                // a brand name is shown; brandId is passed on for the model query.
                if(TextUtils.isEmpty(tvBrand.getText().toString())){
                    ToastUtils.showLongToast(this,"请先选择品牌");
                    return;
                }
                Bundle bundle1=new Bundle();
                bundle1.putString("type_brand_id",brandId);
                ActivityUtils.openActivityForResult(this,VehicleModelActivity.class,REQUEST_MODEL_CODE,bundle1);
                break;
            default:
                break;
        }
    }

    private void queryPersonalInfo() {
        String postStr = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(postStr).clazz(PersonalInfoBean.class).callback(new NetUICallBack<PersonalInfoBean>(this) {
            @Override
            public void uiSuccess(PersonalInfoBean bean) {
                // Each reply overwrites every cached value with the server's copy, including
                // brandId and modelId.
                PersonalInfoBean.DetailBean detail = bean.detail;
                mVin = detail.vin;
                mLpno = detail.lpno;
                mId = detail.deviceId;
                brandId=detail.brandId;
                modelId=detail.productId;

                mEngineNumber = detail.engineNumber;
                mTvCarNumber.setText(mLpno);
                mTvCeroId.setText(mId);
                // VIN and engine number pass through formateUnknow before display, while plate and
                // device id are shown as received.
                mTvCarDiscernNumber.setText(StringUtils.formateUnknow(mVin));
                mTvEngineNumber.setText(StringUtils.formateUnknow(mEngineNumber));
                mTvRegisterTime.setText(detail.registTime);
                tvBrand.setText(detail.brandName);
                tvVehicleModel.setText(detail.productName);

                // commit() writes the plate and device id to storage before returning.
                SharedPreferences.Editor edit = UserPreference.getSharedPreferences(VehicleInfoActivity.this).edit();
                edit.putString("lpno", mLpno);
                edit.putString("deviceId", mId);
                edit.commit();
                mNickName = detail.nickName;
                mUserName = detail.userName;
                mHeadUrl = detail.headImgURL;
                // With no plate, the title shows the bind prompt instead of a plate number.
                if (TextUtils.isEmpty(mLpno)) {
                    appBar.setNavigationTitle("绑定小鱼");
                } else {
                    appBar.setNavigationTitle(mLpno);
                }
            }
        }).build());
    }
    /**
     * Package-private fields filled by the query and by the pickers; both ids go to the update
     * together, and an empty one is left out of the request.
     */
    String brandId="";
    String modelId="";
    /**
     * Sends the user id and vehicle id from the app preferences together with both ids; the empty
     * success handler means the screen keeps whatever the picker set.
     */
    private void updatePersonalInfo(String brandId,String modelId){
        String postStr= PackagePostData.updateBrandModelInfo(MyApplication.getPref().userId,MyApplication.getPref().vehicleId,brandId,modelId);

        addRequest(new NetBuilder.Builder<BaseBean>().param(postStr).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
            @Override
            public void uiSuccess(BaseBean bean) {
            }
        }).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Only RESULT_OK is acted on, so a cancelled editor or picker changes nothing;
         // isFinishing keeps a closing activity from starting requests.
         if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if(!isFinishing()) {
                queryPersonalInfo();
            }
        }else if(requestCode==REQUEST_BRAND_CODE&&resultCode==RESULT_OK){
             //品牌 选择回来
             if (!isFinishing()){
                 // A model belongs to its brand, so another brand drops the model picked before:
                 // the update then sends the new brand alone until a model is picked.
                 if (!TextUtils.equals(brandId, data.getStringExtra("type_brand_id"))) {
                     modelId = "";
                     tvVehicleModel.setText("");
                 }
                 // Stored after the comparison above, so that comparison still sees the previous
                 // brand.
                 brandId=data.getStringExtra("type_brand_id");
                 tvBrand.setText(data.getStringExtra("type_brand_name"));
                 updatePersonalInfo(brandId,modelId);
             }


         }else if(requestCode==REQUEST_MODEL_CODE&&resultCode==RESULT_OK){
             //车型选择
             if (!isFinishing()){
                 // Changing the model keeps the current brand, and both ids are sent.
                 modelId=data.getStringExtra("type_model_id");
                 tvVehicleModel.setText(data.getStringExtra("type_model_name"));
                 updatePersonalInfo(brandId,modelId);
             }


         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initVariables, so the destroyed activity stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

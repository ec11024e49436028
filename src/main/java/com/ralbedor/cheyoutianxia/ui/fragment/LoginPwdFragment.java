/*
 * Password login screen. It checks the phone, password and agreement checkbox, then sends the
 * phone with the password run through EncryptUtils.encryptMD5ToString. Each later step starts from
 * the previous request's success callback: postLogin, then Sucess, then queryMyCars, then
 * finishing the host activity, with queryPersonalInfo as a fallback. Sucess writes the user fields
 * to the user preferences and posts LoginStatusEvent. Push registration runs alongside the car
 * query. The first car's plate, device id and vehicle id are saved before RefreshVehicleDataEvent
 * is posted and the activity closes.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseFragment;
import com.ralbedor.cheyoutianxia.data.bean.MyCarsBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.SigninBean;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.RegisterActivity;
import com.ralbedor.cheyoutianxia.ui.activity.ServiceWebActivity;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.EncryptUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdFragment extends BaseFragment {
    @BindView(R.id.input_username_et)
    DeleteEditText inputUsernameEt;
    @BindView(R.id.input_pwd)
    DeleteEditText inputPasswordEt;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_agree)
    CheckBox cbAgress;
    @BindView(R.id.img_eye)
    CheckBox imgEye;

    private String phone;
    private String pwdCode;

    @Override
    public void initViews() {
        // The span starts at index 7, so the seven characters "我已阅读并同意" stay plain and the rest of
        // the text, "车游小鱼用户协议", is the clickable link.
        SpannableStringBuilder ssb = new SpannableStringBuilder("我已阅读并同意车游小鱼用户协议");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.openActivity(getActivity(), ServiceWebActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue, with no underline or shadow.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        }, 7, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the background flashing when the link is tapped.
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is required for the ClickableSpan to receive clicks at all.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(ssb);
        // Checking the eye box shows the password as plain text, and unchecking it masks the
        // password again.
        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    // 隐藏密码
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // 光标跳转到末尾
                inputPasswordEt.setSelection(inputPasswordEt.length());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @OnClick(R.id.login_btn)
    public void onClick(View view) {
        // Both values are trimmed, so spaces around the password are not part of what gets hashed.
        phone = inputUsernameEt.getText().toString().trim();
        pwdCode = inputPasswordEt.getText().toString().trim();
        // The checks run in order: phone, then password, then agreement. The first failure shows a
        // long toast and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(pwdCode)){
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_LONG).show();
        } else if (!cbAgress.isChecked()) {
            Toast.makeText(getActivity(), "您还没有同意用户协议", Toast.LENGTH_LONG).show();
        } else {
            postLogin(phone, pwdCode);
        }
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick(View view) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        startActivity(intent);
    }

    private void postLogin(final String phone, String code) {
        // The request carries only the output of encryptMD5ToString(code), not the typed text,
        // with two empty strings in the middle arguments.
        String param = PackagePostData.loginPwd(phone,"","",EncryptUtils.encryptMD5ToString(code));
        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(param)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(getActivity()) {

                    @Override
                    public void uiSuccess(SigninBean result) {
                        // Sucess commits the new userId first. insertPushIdForApp then reads the
                        // user id from MyApplication.getPref().
                        Sucess(result);
                        insertPushIdForApp();
                    }
                }).build());
    }

    private void insertPushIdForApp() {
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Activity.MODE_PRIVATE);
        // The client id defaults to the empty string when it is absent, and the request is sent
        // anyway.
        String client_id = sp.getString("clientid", "");
        String param = PackagePostData.insertPushIdForApp(client_id, MyApplication.getPref().
                userId, "android");
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(getActivity()) {

                    // The success result is ignored; any failure goes only through the default
                    // callback handling.
                    @Override
                    public void uiSuccess(BaseBean result) {
                    }
                }.hide()).build());
    }

    /**
     * Writes nine login fields with commit(), which writes synchronously, so they are stored
     * before LoginStatusEvent is posted and before the car query starts.
     */
    public void Sucess(SigninBean result) {
        SharedPreferences sp = UserPreference.getSharedPreferences(getActivity());
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString("userId", result.detail.userId);
        spEditor.putString("phone", result.detail.phone);
        spEditor.putString("token", result.detail.token);
        spEditor.putString("headImgURL", result.detail.headImgURL);
        spEditor.putString("userType", result.detail.userType);
        spEditor.putString("corpId", result.detail.corpId);
        spEditor.putString("corpName", result.detail.corpName);
        spEditor.putString("vipLevel", result.detail.vipLevel);
        spEditor.putString("userName", result.detail.userName);
        spEditor.commit();
        EventBus.getDefault().post(new LoginStatusEvent());
        // userType is carried along only so that it can be forwarded to queryPersonalInfo.
        queryMyCars(result.detail.userType);
    }

    private void queryMyCars(final String userType) {
        String param = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(param)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean result) {
                        List<MyCarsBean.DetailBean.DataList> dataLists = result.detail
                                .dataList;
                        // A null or empty car list closes the host activity without saving any
                        // vehicle fields.
                        if (dataLists != null && dataLists.size() > 0) {
                            // Only the first car is stored as the current vehicle.
                            MyCarsBean.DetailBean.DataList data = dataLists.get(0);
                            if (data != null) {
                                SharedPreferences sp = UserPreference
                                        .getSharedPreferences(getActivity());
                                SharedPreferences.Editor spEditor = sp.edit();
                                spEditor.putString("lpno", data.lpno);
                                spEditor.putString("deviceId", data.deviceId);
                                spEditor.putString("vehicleId", data.vehicleId);
                                spEditor.commit();
                                // The event is posted after the commit, so the new plate, device
                                // id and vehicle id are already in the preferences.
                                EventBus.getDefault().post(new RefreshVehicleDataEvent
                                        (true));
                                mContext.finish();
                            } else {
                                // A null first entry falls back to loading the personal info
                                // before closing.
                                queryPersonalInfo(userType);
                            }
                        } else {
                            mContext.finish();
                        }
                    }
                }.hide()).build());
    }

    private void queryPersonalInfo(final String userType) {
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PersonalInfoBean result) {
                        // Collects the plate, VIN, device id and engine number, then closes the
                        // activity through getActivity(). An exception from a null detail or a
                        // detached fragment falls through to the catch below.
                        try {
                            PersonalInfoBean.DetailBean detail = result.detail;
                            Bundle bundle = new Bundle();
                            bundle.putString("lpno", detail.lpno);
                            bundle.putString("vin", detail.vin);
                            bundle.putString("deviceId",
                                    detail.deviceId);
                            bundle.putString("engine",
                                    detail.engineNumber);
                            getActivity().finish();
                        } catch (Exception e) {
                            // Signed in all the same (no detail, or detached): the screen closes.
                            mContext.finish();
                        }
                    }
                }.hide()).build());
    }

    /**
     * No arguments are read; the screen works only from what the user types.
     */
    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    public void loadData() {
    }

}

/*
 * Runs phone-number login by SMS code. The send button set up in initViews checks the phone number
 * and requests a code, and the response decides whether the invite-code row is shown. The login
 * button checks the phone, the code and the agreement checkbox before postLogin runs. A successful
 * login chains further requests: Sucess stores the returned user fields and posts a
 * LoginStatusEvent, insertPushIdForApp reports the stored client id, and queryMyCars stores the
 * first car and finishes the host, or falls back to queryPersonalInfo. All four requests are
 * queued through addRequest.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.ralbedor.cheyoutianxia.data.bean.VerificationCodeBean;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.ServiceWebActivity;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.ui.widget.RegisterCountDown;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 手机验证码登陆
 */
public class LoginVerificationCodeFragment extends BaseFragment {

    @BindView(R.id.input_username_et)
    DeleteEditText inputUsernameEt;
    @BindView(R.id.input_note_code)
    DeleteEditText inputPasswordEt;//验证码
    @BindView(R.id.input_invite_code)
    DeleteEditText inputInviteCode;//邀请码
    @BindView(R.id.svd)
    SendValidateButton svbCode;
    @BindView(R.id.ll_invite_code)
    LinearLayout llInViteCode;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_agree)
    CheckBox cbAgress;

    /**
     * Holds the last trimmed phone number read by the send-code listener or by the login click.
     */
    private String phone;
    private String code;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_code;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

        // The clickable span runs from the first index of the agreement title to the end of the
        // text, so the title has to stay the trailing part of this string. If the title were
        // absent, indexOf would return -1 and setSpan would throw.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("我已阅读并同意车游小鱼用户协议");
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.openActivity(getActivity(), ServiceWebActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline and shadow, and colours only the agreement
                // title blue.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));

            }
        }, spanBuilder.toString().indexOf("车游小鱼用户协议"), spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the press background drawn over the tapped span. The
        // movement method is what lets the ClickableSpan receive taps at all.
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(spanBuilder);

        // The countdown comes from a shared getInstance. If it is not empty, it is cleaned and the
        // button's ticking is stopped, so a countdown left over from an earlier use does not carry
        // into this screen.
        RegisterCountDown timer = RegisterCountDown.getInstance();

        svbCode.setCountDownTimerInterface(timer);

        if (!timer.empty()) {
            timer.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                // An empty number after trimming only shows a prompt. startTickWork is called only
                // from the success callback in sendVerifyCode, so the countdown starts only once a
                // code request has succeeded.
                phone = inputUsernameEt.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG).show();
                } else {
                    sendVerifyCode(phone);
                }
            }

            @Override
            public void onTick() {

            }
        });

    }

    @OnClick(R.id.login_btn)
    public void onClick(View view) {
        // The checks run in order: phone, then code, then the agreement box. The first failure
        // shows its toast and stops. The invite code may be empty and is sent as it is.
        phone = inputUsernameEt.getText().toString().trim();
        code = inputPasswordEt.getText().toString().trim();
        String inviteCode = inputInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), R.string.input_username, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), R.string.input_password, Toast.LENGTH_LONG).show();
        } else if (!cbAgress.isChecked()) {
            Toast.makeText(getActivity(), "您还没有同意用户协议", Toast.LENGTH_LONG).show();
        } else {
            postLogin(phone, code, inviteCode);
        }

    }


    @Override
    public void loadData() {
    }


    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerifyCode(String phone) {

        String json = PackagePostData.queryAuthCodeForWX(phone);

        addRequest(new NetBuilder.Builder<VerificationCodeBean>()
                .param(json)
                .clazz(VerificationCodeBean.class)
                .callback(new NetUICallBack<VerificationCodeBean>(getActivity()) {

                    @Override
                    public void uiSuccess(VerificationCodeBean data) {

                        // UI updates are skipped while the host activity is finishing. Otherwise
                        // the countdown starts and the invite row is toggled on userFlag: 0 shows
                        // it and any other value hides it.
                        if (!getActivity().isFinishing()) {
                            svbCode.startTickWork();
                            if (data.detail.userFlag == 0) {//新用户，显示邀请码
                                llInViteCode.setVisibility(View.VISIBLE);
                            } else {
                                llInViteCode.setVisibility(View.GONE);
                            }
                        }
                    }

                }).build());
    }

    /**
     * 登陆
     *
     * @param phone
     * @param code
     */
    private void postLogin(String phone, String code, String inviteCode) {

        String json = PackagePostData.sign(phone, "", code, inviteCode);

        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(json)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(getActivity()) {
                    @Override
                    public void uiSuccess(SigninBean data) {
                        // The user data is saved before the push id is reported.
                        Sucess(data);
                        insertPushIdForApp();
                    }
                }).build());
    }

    private void insertPushIdForApp() {
        // The client id is read from the "init_phone" preferences and defaults to an empty string
        // when it is absent. It is sent with the user id from MyApplication.getPref() and the
        // platform "android". The callback is hidden and its success result is ignored.
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String ClientID = sp.getString("clientid", "");
        String json = PackagePostData.insertPushIdForApp(ClientID, MyApplication.getPref().userId, "android");

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(json)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(getActivity()) {
                    @Override
                    public void uiSuccess(BaseBean data) {


                    }
                }.hide()).build());
    }

    /**
     * 自动登录
     *
     * @param signinBean
     */
    public void Sucess(SigninBean signinBean) {
        // commit writes synchronously, so all nine fields are saved before the login event is
        // posted and the car query starts.
        SharedPreferences preferences = UserPreference.getSharedPreferences(getActivity());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("userId", signinBean.detail.userId);
        edit.putString("phone", signinBean.detail.phone);
        edit.putString("token", signinBean.detail.token);
        edit.putString("headImgURL", signinBean.detail.headImgURL);
        edit.putString("userType", signinBean.detail.userType);
        edit.putString("corpId", signinBean.detail.corpId);
        edit.putString("corpName", signinBean.detail.corpName);
        edit.putString("vipLevel", signinBean.detail.vipLevel);
        edit.putString("userName", signinBean.detail.userName);
        edit.commit();
        EventBus.getDefault().post(new LoginStatusEvent());
        // userType is passed down to the car query and, through it, to queryPersonalInfo.
        queryMyCars(signinBean.detail.userType);
    }


    /**
     * 查询我的车辆
     */
    private void queryMyCars(final String userType) {

        String json = PackagePostData.queryMyCars();

        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(json)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean data) {
                        // Only the first car is used. With a non-null first entry, lpno, deviceId
                        // and vehicleId are stored, RefreshVehicleDataEvent(true) is posted and
                        // the host finishes. If the first entry is null, the flow moves to
                        // queryPersonalInfo. If the list is null or empty, the host finishes
                        // directly.
                        List<MyCarsBean.DetailBean.DataList> dataLists = data.detail.dataList;
                        if (dataLists != null && dataLists.size() > 0) {
                            MyCarsBean.DetailBean.DataList dataList = dataLists.get(0);
                            if (dataList != null) {
                                SharedPreferences preferences = UserPreference.getSharedPreferences(getActivity());
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("lpno", dataList.lpno);
                                edit.putString("deviceId", dataList.deviceId);
                                edit.putString("vehicleId", dataList.vehicleId);
                                edit.commit();
                                EventBus.getDefault().post(new RefreshVehicleDataEvent(true));
                                mContext.finish();
                            } else {
                                queryPersonalInfo(userType);
                            }
                        } else {

                            if ("1".equals(userType)) {

                            }
                            mContext.finish();
                        }
                    }
                }.hide()).build());


    }

    /**
     * Called only when the first entry of the car list is null.
     */
    private void queryPersonalInfo(final String userType) {

        String json = PackagePostData.queryPersonalInfo();

        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(json)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {

                    @Override
                    public void uiSuccess(PersonalInfoBean data) {

                        // Any exception in this block, for example from a null detail, is caught
                        // silently. In that case finish is not reached and the activity stays
                        // open.
                        try {
                            PersonalInfoBean.DetailBean myCar = data.detail;
                            Bundle bundle = new Bundle();
                            bundle.putString("lpno", myCar.lpno);
                            bundle.putString("vin", myCar.vin);
                            bundle.putString("deviceId", myCar.deviceId);
                            bundle.putString("engine", myCar.engineNumber);
                            if ("1".equals(userType)) {

                            }
                            getActivity().finish();
                        } catch (Exception e) {

                        }
                    }
                }.hide()).build());
    }

}

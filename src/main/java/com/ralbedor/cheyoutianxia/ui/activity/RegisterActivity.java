/*
 * Registers a new account in two network steps: a verification-code request for the entered phone
 * number, then a registration request carrying phone, code and password. The send-code button's
 * listener sends the first request, and the button's countdown starts only in that request's
 * success callback. The submit click checks every field and the agreement checkbox before sending
 * the second request, and a successful registration finishes the screen. The agreement sentence
 * under the checkbox is partly clickable and opens ServiceWebActivity.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.SigninBean;
import com.ralbedor.cheyoutianxia.data.bean.VerificationCodeBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.ui.widget.RegisterCountDown;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.EncryptUtils;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.input_username_et) DeleteEditText inputUsernameEt;             // 手机号
    @BindView(R.id.input_note_code) DeleteEditText inputPasswordEt;             // 验证码
    @BindView(R.id.input_pwd) DeleteEditText inputPwd;             // 密码
    @BindView(R.id.cb_agree) CheckBox cbAgress;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_agree) TextView tvAgree;               // 同意协议
    @BindView(R.id.svd) SendValidateButton svbCode;               // 发送验证码按钮

    /**
     * Last phone number read from the input; both the send-code listener and the submit click
     * overwrite it before using it.
     */
    private String phone;
    /**
     * Verification code, read only on submit.
     */
    private String code;

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }



    /**
     * Sets up the agreement link and the verification countdown. The RegisterCountDown instance
     * from getInstance is handed to the button, and if it still holds state from an earlier use,
     * that state is cleared and the button's ticking stopped, so the button starts idle on each
     * visit.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        //注册协议点击
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意车游小鱼用户协议");
        // Link span for the agreement title: a tap opens ServiceWebActivity, and updateDrawState
        // paints the text blue with no underline or shadow instead of the default link look.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转服务页面
                ActivityUtils.openActivity(RegisterActivity.this, ServiceWebActivity.class);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };
        // The span starts at index 7, after the seven-character lead-in, so only the agreement
        // title that follows is clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // over text inserted at either edge.
        builder.setSpan(clickableSpan1, 7, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //开始响应点击事件
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(builder);

        //倒计时
        RegisterCountDown registerCountDown = RegisterCountDown.getInstance();
        //给SendValidateButton控件传入接口对象
        svbCode.setCountDownTimerInterface(registerCountDown);
        //倒计时类仍有状态时，清空并停止计时
        if (!registerCountDown.empty()) {
            //清空计时状态
            registerCountDown.clean();
            //停止计时
            svbCode.stopTickWork();
        }

        //设置发送验证码按钮事件监听
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            // Reads and trims the phone number. Empty input shows the username prompt and sends
            // nothing; otherwise the code request goes out. The countdown is not started here but
            // in the request's uiSuccess.
            @Override
            public void onClickSendValidateButton() {

                phone = inputUsernameEt.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(RegisterActivity.this,R.string.input_username,Toast.LENGTH_LONG).show();
                    return;
                }
                sendVerifyCode(phone);
            }

            @Override
            public void onTick() {
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Checks phone, code, password and the agreement checkbox in that order. The first failure
     * shows its toast and returns, so at most one message appears per tap. Inputs are trimmed, so
     * a field holding only spaces counts as empty.
     */
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {

        phone = inputUsernameEt.getText().toString().trim();
        code = inputPasswordEt.getText().toString().trim();
        String password = inputPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(RegisterActivity.this,R.string.input_username,Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(RegisterActivity.this,R.string.input_password,Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(RegisterActivity.this,"请输入密码",Toast.LENGTH_LONG).show();
            return;
        } else if (!cbAgress.isChecked()){
            Toast.makeText(RegisterActivity.this,"您还没有同意用户协议",Toast.LENGTH_LONG).show();
            return;

        }
        register(phone, code, password);
    }

    /**
     * The password is sent as the result of EncryptUtils.encryptMD5ToString, not as typed. The
     * response is parsed as SigninBean, and the request is queued through addRequest.
     */
    private void register(String phone, String code, String password){
        String registrationID= "";

        String post = PackagePostData.registForApp(phone, code, EncryptUtils.encryptMD5ToString(password) , registrationID);

        NetBuilder<SigninBean> request = new NetBuilder.Builder<SigninBean>()
                .param(post)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(this) {
                    @Override
                    public void uiSuccess(SigninBean result) {
                        // On success the user is told to sign in, and this screen finishes.
                        ToastUtils.showShortToast(RegisterActivity.this,"注册成功,请登录");
                        finish();
                    }
                })
                .build();
        addRequest(request);
    }


    /**
     * Requests a code for the given phone. The countdown starts only in uiSuccess, so a request
     * that does not succeed leaves the countdown unstarted.
     */
    private void sendVerifyCode(String phone) {

        String loginCode = PackagePostData.queryAuthCodeForWX(phone);

        NetBuilder<VerificationCodeBean> request = new NetBuilder.Builder<VerificationCodeBean>()
                .param(loginCode)
                .clazz(VerificationCodeBean.class)
                .callback(new NetUICallBack<VerificationCodeBean>(this) {
                    @Override
                    public void uiSuccess(VerificationCodeBean result) {
                        svbCode.startTickWork();//调用开始计时
                    }

                })
                .build();
        addRequest(request);

    }

}

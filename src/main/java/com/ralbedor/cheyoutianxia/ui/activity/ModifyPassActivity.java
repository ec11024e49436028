/*
 * Sets the trade password for the current user after SMS verification. The user requests a code
 * for the stored phone number, enters it with a new password, and the activity posts the user id,
 * the MD5 of the password and the code. On success it returns RESULT_OK to its caller and
 * finishes. The send-code button's countdown comes from the SetPassCountDown singleton that
 * ModifyLoginPasswordActivity also uses. Any countdown left in it is cleared at setup, and a new
 * one starts only after a code request succeeds.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.ui.widget.SetPassCountDown;
import com.ralbedor.cheyoutianxia.util.AndroidUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPassActivity extends BaseActivity {

    @BindView(R.id.img_eye)
    CheckBox imgEye;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.svd)
    SendValidateButton svbCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Written only by the send-code listener; the submit handler identifies the user by id
     * instead.
     */
    private String phone;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("修改密码");
        imgEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after switching between plain and masked
                // display.
                mEtPass.setSelection(mEtPass.length());
            }
        });
        mEtPhone.setText(MyApplication.getPref().phone);
        mEtPhone.setEnabled(false);

        final SetPassCountDown countDown = SetPassCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        // Clears a countdown left in the shared singleton and stops the button's ticking, so the
        // button can be pressed right away.
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {

            @Override
            public void onClickSendValidateButton() {
                ModifyPassActivity.this.phone = mEtPhone.getText().toString().trim();
                // A blank phone shows a toast and sends no code request.
                if (phone.equals("")) {
                    Toast.makeText(ModifyPassActivity.this, R.string.input_username,
                            Toast.LENGTH_LONG).show();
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
    protected int getLayoutId() {
        return R.layout.activity_modify_pass;
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.login_btn)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.login_btn) {
            String verifyCode = mEtCode.getText().toString().trim();
            String newPass = mEtPass.getText().toString().trim();

            // There is no phone check here because the request identifies the user by the stored
            // userId. The code must be non-empty, and the password must pass StringUtils.isPass
            // before anything is sent.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showLongToast(ModifyPassActivity.this, "请输入验证码");
                return;
            }
            if (!StringUtils.isPass(newPass)) {
                ToastUtils.showLongToast(ModifyPassActivity.this, "请输入6到12位数字和字母");
                return;
            }
            // Passes the MD5 of the trimmed password, not the plain text.
            setTradePassword(AndroidUtils.md5(newPass), verifyCode);
        }
    }


    private void setTradePassword(String password, String authCode) {
        // The argument order here is (userId, password, authCode).
        String params = PackagePostData.setTradePassword(MyApplication.getPref().userId, password, authCode);
        addRequest(new NetBuilder.Builder<BaseBean>().param(params).clazz(
                BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {

            @Override
            public void uiSuccess(final BaseBean bean) {
                // RESULT_OK tells the caller the trade password was set. A failed request leaves
                // the screen open without setting a result.
                ModifyPassActivity.this.setResult(RESULT_OK);
                ModifyPassActivity.this.finish();
            }
        }).build());
    }

    private void sendVerifyCode(String phoneNum) {

        String params = PackagePostData.queryAuthCodeForWX(phoneNum);
        addRequest(new NetBuilder.Builder<BaseBean>().param(params).clazz(BaseBean.class).callback(
                new NetUICallBack<BaseBean>(this) {

                    @Override
                    public void uiSuccess(final BaseBean result) {
                        // Starts the countdown only when the code was sent and the activity is not
                        // finishing.
                        if (!isFinishing()) {
                            svbCode.startTickWork();
                        }
                    }
                }).build());
    }


    /**
     * True only when the whole string is six digits. For example, "000123" passes, but "12345" and
     * "1234567" fail.
     */
    public static boolean checkNumber(final String strNumber) {
        final String expression = "^\\d{6}$";/* 6位数字！*/
        final Pattern patternObj = Pattern.compile(expression);
        final Matcher matcherObj = patternObj.matcher(strNumber);
        return matcherObj.matches();
    }
}

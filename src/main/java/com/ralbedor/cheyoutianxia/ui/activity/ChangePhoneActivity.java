/*
 * Lets the user replace the account's phone number. A send button requests a verification code for
 * the typed number and starts a countdown that is shared through a singleton; the confirm button
 * then submits the typed number and code with the stored user id. On success the stored user data
 * is cleared, every open activity is finished and the app restarts with the login screen above the
 * main screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.widget.ChangePhoneCountDown;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.util.ActivityStack;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

public class ChangePhoneActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.svd)
    SendValidateButton svbCode;

    /**
     * Set from the phone field each time a code is requested.
     */
    private String phone;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("修改手机号");
        // The countdown is a singleton, so it may still hold a running countdown from an earlier
        // screen; if so it is cleared and the button's ticking is stopped so this screen starts
        // from a fresh, enabled button.
        ChangePhoneCountDown countDown = ChangePhoneCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onTick() {
            }

            @Override
            public void onClickSendValidateButton() {
                phone = mEtPhone.getText().toString().trim();
                // An empty number shows a toast and sends no request.
                if (phone.equals("")) {
                    Toast.makeText(ChangePhoneActivity.this, R.string.input_username, Toast.LENGTH_LONG).show();
                    return;
                }
                sendVerifyCode(phone);
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void sendVerifyCode(final String phone) {

        String param = PackagePostData.queryAuthCodeForWX(phone);

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        // The response may arrive after the screen has started closing, so the
                        // countdown starts only while the activity is not finishing.
                        if (!isFinishing())
                            svbCode.startTickWork();
                    }
                }).build());
    }

    private void exchangeUserName(String user, String vc) {

        // The number and code are sent exactly as typed; this method does no check that either is
        // filled in.
        String param = PackagePostData.exchangeUserName(MyApplication.getPref().userId, user, vc);

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(param)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean baseBean) {
                        ToastUtils.showLongToast(ChangePhoneActivity.this, "修改成功,请重新登录");
                        // Stored user data is cleared before the stack is torn down, so the
                        // screens started next see no logged-in user.
                        UserPreference.clearUsePre(ChangePhoneActivity.this);
                        ActivityStack.getActivityManager().finishAllActivity();
                        Intent loginIntent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                        Intent mainInten = new Intent(ChangePhoneActivity.this, MainActivity.class);
                        // With startActivities the last intent ends on top, so the login screen
                        // shows first and going back from it reaches the main screen.
                        Intent[] intens = {mainInten, loginIntent};
                        startActivities(intens);
                        finish();
                    }
                }).build());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.login_btn) {
            // Reads the current field contents rather than the phone saved when the code was sent,
            // so an edited number is submitted as it now stands.
            String vc = mEtCode.getText().toString().trim();
            String user = mEtPhone.getText().toString().trim();
            exchangeUserName(user, vc);
        }
    }
}

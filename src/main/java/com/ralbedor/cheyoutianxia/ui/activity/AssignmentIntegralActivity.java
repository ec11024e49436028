/*
 * Drives the score transfer screen. The current score arrives as the "integral" intent extra, the
 * transfer rules text is loaded on start, and the send button asks for an SMS code to the
 * logged-in user's phone. The confirm button checks the three inputs, then asks the server for the
 * receiver's name. The transfer itself is sent only after the user accepts the dialog. A
 * successful transfer posts an AssignmentEvent and closes the screen, and only a reply with result
 * 0 reaches any uiSuccess here.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.RedeemTipsBean;
import com.ralbedor.cheyoutianxia.data.bean.UserScoreBean;
import com.ralbedor.cheyoutianxia.event.AssignmentEvent;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.RegisterCountDown;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分转让: the receiver's real name is looked up by mobile and confirmed before the transfer,
 * which is authorised with an SMS code sent to the user's own phone.
 */
public class AssignmentIntegralActivity extends BaseActivity {

    /**
     * Fields are package-visible because the view binding class assigns them directly.
     */
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_score)
    EditText mEtScore;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.svd)
    SendValidateButton svbCode;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("积分转让");
        // The app bar's right-hand action opens the transfer history list.
        appBar.setNavigationRight("转让记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(AssignmentIntegralActivity.this, AssignmentScoreDetailActivity.class);
            }
        });
        tvIntegral.setText(getIntent().getStringExtra("integral"));
        // The countdown is a shared instance, so state from an earlier use may still be present.
        // If it is not empty, it is cleared and this button's ticking is stopped, which leaves the
        // button ready to send.
        RegisterCountDown countDown = RegisterCountDown.getInstance();
        svbCode.setCountDownTimerInterface(countDown);
        if (!countDown.empty()) {
            countDown.clean();
            svbCode.stopTickWork();
        }
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                // The code goes to the signed-in user's own phone from preferences, not to the
                // receiver number typed into the form.
                sendVerifyCode(MyApplication.getPref().phone);
            }

            @Override
            public void onTick() {
            }
        });
    }

    @Override
    public void loadData() {
        // hide() keeps the loading dialog off for this background fetch. The rules text is
        // rendered as HTML, and an empty value clears the view.
        addRequest(new NetBuilder.Builder<RedeemTipsBean>().param(PackagePostData.queryTransferScoreDesc())
                .clazz(RedeemTipsBean.class).callback(new NetUICallBack<RedeemTipsBean>(this) {
                    @Override
                    public void uiSuccess(RedeemTipsBean bean) {
                        tvDesc.setText(TextUtils.isEmpty(bean.detail.transferScoreDesc) ? "" : Html.fromHtml(bean.detail.transferScoreDesc));
                    }
                }.hide()).build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_integral;
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked(View view) {
        // Inputs are trimmed, so a field holding only spaces counts as empty.
        final String mobile = mEtPhone.getText().toString().trim();
        final String score = mEtScore.getText().toString().trim();
        final String code = mEtCode.getText().toString().trim();
        // Only the first empty field is reported, checked in the order phone, score, code. Nothing
        // is sent until all three are filled.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLongToast(this, "请输入对方手机号");
        } else if (TextUtils.isEmpty(score)) {
            ToastUtils.showLongToast(this, "请输入转让积分");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showLongToast(this, "请输入验证码");
        } else {
            // Step one looks up the receiver's real name. If the server answers with a non-zero
            // result, the default uiError toasts its resultNote and no dialog opens.
            addRequest(new NetBuilder.Builder<UserScoreBean>().param(PackagePostData.queryUserRealName(mobile))
                    .clazz(UserScoreBean.class).callback(new NetUICallBack<UserScoreBean>(this) {
                        @Override
                        public void uiSuccess(final UserScoreBean bean) {
                            // For example, a score of 100 and a receiver named X gives
                            // "确定转让100积分给X(<mobile>)吗?". The name shown comes from the server, not
                            // from the user.
                            DialogHelper.showDialog(AssignmentIntegralActivity.this, "确定转让" + score + "积分给" + bean.detail.realName + "(" + mobile + ")吗?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Step two runs only from this confirm listener, using the
                                    // name just looked up and the code typed earlier.
                                    transferScore(score, mobile, bean.detail.realName, code);
                                }
                            }).show();
                        }
                    }).build());
        }
    }

    private void transferScore(String score, String mobile, String realName, String code) {
        // Besides the typed fields, the transfer carries the looked-up real name and the sender's
        // userId from preferences.
        String param = PackagePostData.transferScore(score, mobile, realName, MyApplication.getPref().userId, code);
        addRequest(new NetBuilder.Builder<BaseBean>().param(param).clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        ToastUtils.showLongToast(AssignmentIntegralActivity.this, "转让成功");
                        // Posted on the default EventBus so any subscriber can react to the
                        // completed transfer.
                        EventBus.getDefault().post(new AssignmentEvent());
                        finish();
                    }
                }).build());
    }

    private void sendVerifyCode(String phone) {
        addRequest(new NetBuilder.Builder<BaseBean>().param(PackagePostData.queryAuthCodeForWX(phone))
                .clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        // NetUICallBack already skips destroyed activities; this check also skips
                        // one that is finishing but not yet destroyed.
                        if (!isFinishing()) {
                            // The countdown starts only after the server accepts the send request,
                            // so a failed send leaves the button usable.
                            svbCode.startTickWork();
                        }
                    }
                }).build());
    }
}

/*
 * Lets the user redeem account points either to the in-app balance or to a wallet, checking point
 * limits before posting a redemption request. loadData fires four independent requests whose
 * callbacks fill shared fields: the rule config sets isBlack, detailRedem and the minimum; the two
 * score queries set mMaxScore and the total label; the tips request fills the warning text. The
 * radio group and the rule-config callback both call setEnable, which sets the submit button from
 * the current field contents and subscribes text-change streams that keep toggling it. A wallet
 * image goes through a permission check, the Matisse picker, a square UCrop crop and a multipart
 * upload, and the returned path becomes mHeadUrl and the address field's text.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.LastRedeemScoreInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryUserScoreSummaryBean;
import com.ralbedor.cheyoutianxia.data.bean.RedeemTipsBean;
import com.ralbedor.cheyoutianxia.data.bean.RedemScoreRuleConfigBean;
import com.ralbedor.cheyoutianxia.data.bean.UploadFileBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.AndroidUtils;
import com.ralbedor.cheyoutianxia.util.FileUtils;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can route
 * grant and denial results back to this activity.
 */
public class CreditsExchange extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_total_money) TextView mTvTotalMoney;
    @BindView(R.id.et_name) EditText mEtName;

    @BindView(R.id.et_address) EditText mEtAddress;
    @BindView(R.id.img_yun_you_address) ImageView mImgAdress;
    @BindView(R.id.et_money) EditText mEtMoney;
    @BindView(R.id.login_btn) Button mBtnSubmit;
    @BindView(R.id.tv_warn) TextView mTvWarn;
    @BindView(R.id.et_pass) EditText mEtPass;
    @BindView(R.id.btn_pass) Button btnPass;

    @BindView(R.id.ll_linearLayout) LinearLayout mLinearLayout;
    @BindView(R.id.et_address_url) EditText mEtAddressUrl;
    @BindView(R.id.rg_filter) RadioGroup rgFilter;
    /**
     * Current score as a server string, parsed only on submit; a value of "0" or an unparsable one
     * makes every submission show the insufficient-points toast.
     */
    private String mMaxScore = "0";
    /**
     * Minimum for balance redemption, taken from the rule config; it is checked on submit and also
     * sent with every redemption request.
     */
    private String mMinRedemScore = "0";
    /**
     * Server path of the uploaded wallet image; it stays empty until an upload succeeds, and
     * wallet redemption refuses to submit while it is empty.
     */
    private String mHeadUrl = "";
    /**
     * Filled from the rule config. While it is 0, including before the config arrives, balance
     * mode shows the quota as exhausted and keeps the button disabled.
     */
    private int isBlack = 0;
    private int redeemptionMethod = 2;//  兑换方式：余额=1   钱包=2
    /**
     * Request code for the password screen; a RESULT_OK return relabels btnPass as modify-password
     * in onActivityResult.
     */
    private int REQUEST_CODE = 200;
    /**
     * Set together with isBlack from the same rule-config detail, so it is non-null whenever the
     * balance branch reads it because isBlack is non-zero.
     */
    private RedemScoreRuleConfigBean.DetailEntity detailRedem = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_excahnge;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("积分兑换");
        // The right navigation icon opens the redemption history screen.
        appBar.setNavigationRight(R.drawable.ic_navi_history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(CreditsExchange.this,CreditsExchangeHistoryActivity.class);
            }
        });
        // mHeadUrl is still empty here, so the address field starts blank until an image upload
        // fills it.
        mEtAddress.setText(mHeadUrl);
        // Two streams over the same money field: the wallet check combines one and the balance
        // check combines the other. RxBinding text-change streams emit the current text as soon as
        // they are subscribed.
        moneyChangeObservable = RxTextView.textChanges(mEtMoney);
        balanceMoneyChangeObservable = RxTextView.textChanges(mEtMoney);
        nameChangeObservable = RxTextView.textChanges(mEtName);
        passChangeObservable = RxTextView.textChanges(mEtPass);
        addressChangeObservable = RxTextView.textChanges(mEtAddress);
        addressUrlChangeObservable = RxTextView.textChanges(mEtAddressUrl);
        // RxBinding also emits the currently checked id on subscription, so this handler runs once
        // at setup with the layout's default choice and again on every switch.
        RxRadioGroup.checkedChanges(rgFilter).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer checkedId) throws Exception {
                switch (checkedId) {
                    case R.id.rb_balance: {
                        redeemptionMethod = 1;
                        mLinearLayout.setVisibility(View.GONE);
                        // isBlack 0 marks the balance quota as used up: the button is disabled and
                        // both its label and the amount hint say the quota is exhausted.
                        if(isBlack==0){
                            mBtnSubmit.setEnabled(false);
                            mBtnSubmit.setText("额度已兑完");
                            SpannableString s = new SpannableString("额度已兑完");
                            s.setSpan(new AbsoluteSizeSpan(12,true),0,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mEtMoney.setHint(s);
                        }else{
                            mBtnSubmit.setText("确认兑换");
                            // The hint is built from the rule config, e.g. minRedemScore "100" and
                            // redemScoreNum "5000" give "100分起兑,最多可兑换5000积分", drawn at 12dp
                            // because the span's second argument is true.
                            SpannableString ss = new SpannableString(detailRedem.minRedemScore+"分起兑,最多可兑换"+detailRedem.redemScoreNum+"积分");
                            ss.setSpan(new AbsoluteSizeSpan(12,true),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mEtMoney.setHint(ss);
                        }

                    }
                    break;
                    case R.id.rb_wallet: {
                        redeemptionMethod = 2;
                        // Wallet mode shows the extra input group and disables the button until
                        // setEnable re-checks the fields; the hint states the fixed 500-point
                        // floor that submit enforces.
                        mLinearLayout.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText("确认兑换");
                        mBtnSubmit.setEnabled(false);
                        SpannableString ss = new SpannableString("500分起兑");
                        ss.setSpan(new AbsoluteSizeSpan(12,true),0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mEtMoney.setHint(ss);
                    }
                    break;
                }
                // Runs after either branch so the button state and the field subscriptions match
                // the newly chosen method.
                setEnable();
            }
        });
    }

    /**
     * These are null until initViews assigns them, and setEnable subscribes to them, so setEnable
     * relies on initViews having run first.
     */
    Observable<CharSequence> moneyChangeObservable, balanceMoneyChangeObservable, nameChangeObservable, passChangeObservable, addressChangeObservable, addressUrlChangeObservable;

    /**
     * Sets the submit button for the current method in three cases: balance with an exhausted
     * quota, wallet, or balance with quota left.
     */
    private void setEnable() {
        if(redeemptionMethod==1 &&isBlack==0){
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setText("额度已兑完");
        }else if (redeemptionMethod == 2) {
            // First, an immediate check on the current text: wallet mode needs money, name,
            // password, image path and wallet address all non-empty.
            if (!TextUtils.isEmpty(mEtMoney.getText().toString()) && !TextUtils.isEmpty(mEtName.getText().toString()) && !TextUtils.isEmpty(mEtPass.getText().toString()) && !TextUtils.isEmpty(mEtAddress.getText()
                    .toString()) && !TextUtils.isEmpty(mEtAddressUrl.getText().toString())) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }

            // Each single-field subscription sets the button from its own field alone, with spaces
            // removed, and fires at once with the current text and again on each change.
            moneyChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            nameChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            passChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            addressChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            addressUrlChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            // combineLatest waits until all five streams have emitted, which happens at once
            // because each emits its current text, then recomputes on any change. Argument order
            // matters: the fourth stream is the wallet address and the fifth is the image-path
            // field, matching the apply parameters.
            Observable.combineLatest(moneyChangeObservable, nameChangeObservable, passChangeObservable, addressUrlChangeObservable, addressChangeObservable,
                    new Function5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                        @Override
                        public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2, @NonNull CharSequence charSequence3, @NonNull CharSequence charSequence4,
                                             @NonNull CharSequence charSequence5) throws Exception {
                            boolean isValidMoney = !TextUtils.isEmpty(charSequence.toString().replace(" ", ""));
                            // Every field except money also requires redeemptionMethod to still be
                            // 2 at emission time, so after a switch to balance this check only
                            // ever emits false.
                            boolean isValidName = !TextUtils.isEmpty(charSequence2.toString()) && redeemptionMethod == 2;
                            boolean isValidPass = !TextUtils.isEmpty(charSequence3.toString()) && redeemptionMethod == 2;
                            boolean isValidAddressUrl = !TextUtils.isEmpty(charSequence4.toString()) && redeemptionMethod == 2;
                            boolean isValidAddress = !TextUtils.isEmpty(charSequence5.toString()) && redeemptionMethod == 2;
                            return isValidMoney && isValidName && isValidPass && isValidAddressUrl && isValidAddress;
                        }
                    }).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    // Keeps the subscription handle of the combined wallet check in
                    // walletDisposable.
                    walletDisposable = disposable;
                }

                @Override
                public void onNext(@NonNull Boolean aBoolean) {
                    mBtnSubmit.setEnabled(aBoolean);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Balance mode with quota left needs only the amount and the trade password.
            if (!TextUtils.isEmpty(mEtMoney.getText().toString()) && !TextUtils.isEmpty(mEtPass.getText().toString())) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }
            balanceMoneyChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            passChangeObservable.subscribe(new Consumer<CharSequence>() {
                @Override
                public void accept(@NonNull CharSequence charSequence) {
                    String input = charSequence.toString().replace(" ", "");
                    mBtnSubmit.setEnabled(!TextUtils.isEmpty(input));
                }
            });
            // The combined balance check yields false whenever the method is no longer 1, so the
            // button stays disabled after a switch to wallet.
            Observable.combineLatest(balanceMoneyChangeObservable, passChangeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
                @Override
                public Boolean apply(@NonNull CharSequence charSequence, @NonNull CharSequence charSequence2) throws Exception {
                    boolean isValidMoney = !TextUtils.isEmpty(charSequence.toString().replace(" ", "")) && redeemptionMethod == 1;
                    boolean isValidPass = !TextUtils.isEmpty(charSequence2.toString()) && redeemptionMethod == 1;
                    return isValidMoney && isValidPass;
                }
            }).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean isValidSubmit) {
                    mBtnSubmit.setEnabled(isValidSubmit);
                }
            });
        }
    }

    @Override
    public void loadData() {
        // These four requests run independently and their callbacks may arrive in any order. Both
        // score queries write mMaxScore and the total label, so the response that arrives last
        // sets the value.
        queryRedemScoreRuleConfig();
        queryUserScoreSummary();

        getLastRedeemScoreInfo();
        getRedeemTips();
    }

    @OnClick({ R.id.btn_pass, R.id.img_yun_you_address, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pass:
                ActivityUtils.openActivityForResult(this, ModifyPassActivity.class, REQUEST_CODE);
                break;
            case R.id.login_btn: {
                // Inputs are trimmed. The wallet address comes from mEtAddressUrl, while the image
                // URL is sent from mHeadUrl rather than from the field that displays it.
                String money = mEtMoney.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String password = mEtPass.getText().toString().trim();
                String address = mEtAddressUrl.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showLongToast(this, "兑换数额不能为空");
                } else {
                    // Installs a filter that blanks any later input containing a dot; text already
                    // in the field is left unchanged.
                    mEtMoney.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (source.toString().contains(".")) {
                                return "";
                            }
                            return null;
                        }
                    }});
                    double cash = Double.parseDouble(money);

                    double maxScore = 0;
                    try {
                        // If parsing fails, maxScore stays 0, and the check below treats that as
                        // having no points.
                        maxScore = Double.parseDouble(mMaxScore);
                    } catch (Exception e) {

                    }
                    // Proceeds only when maxScore is non-zero and the amount does not exceed it,
                    // e.g. maxScore 800 with 1000 entered, or any amount with maxScore 0, shows
                    // the insufficient-points toast.
                    if (!(maxScore == 0 || cash > maxScore)) {
                        // The trade-password format check comes before any method-specific rule;
                        // on failure the toast describes the format expected.
                        if (StringUtils.isPass(password)) {
                            if (redeemptionMethod == 1) {//余额
                                // Balance minimum, e.g. with mMinRedemScore "100" an amount of 50
                                // is rejected. An empty minimum skips this check.
                                if (!TextUtils.isEmpty(mMinRedemScore) && cash < Double.parseDouble(mMinRedemScore)) {
                                    ToastUtils.showLongToast(CreditsExchange.this, "兑换积分不可低于" + mMinRedemScore + "分");
                                } else {
                                    // The password is sent only as its MD5 digest.
                                    redeemScore(AndroidUtils.md5(password), name, money, mHeadUrl, address);
                                }
                            } else if (redeemptionMethod == 2) {//钱包
                                // Wallet redemptions use a fixed 500-point floor instead of the
                                // configured minimum.
                                if (cash < 500) {
                                    ToastUtils.showLongToast(CreditsExchange.this, "兑换积分不可低于500分");
                                } else {
                                    // Wallet checks run in order: name present, name format, image
                                    // uploaded, then wallet address; only the first failure is
                                    // reported.
                                    if (TextUtils.isEmpty(name)) {
                                        ToastUtils.showLongToast(CreditsExchange.this, "请输入姓名");
                                    } else {
                                        if (StringUtils.isName(name)) {
                                            if (!TextUtils.isEmpty(mHeadUrl)) {
                                                if (!TextUtils.isEmpty(address)) {
                                                    redeemScore(AndroidUtils.md5(password), name, money, mHeadUrl, address);
                                                } else {
                                                    ToastUtils.showLongToast(CreditsExchange.this, "请填写云游通钱包地址");
                                                }
                                            } else {
                                                ToastUtils.showLongToast(CreditsExchange.this, "请上传云游通钱包图片");
                                            }
                                        } else {
                                            ToastUtils.showLongToast(CreditsExchange.this, "姓名不能带特殊符号");
                                        }
                                    }
                                }
                            } else {
                                redeemScore(AndroidUtils.md5(password), name, money, mHeadUrl, address);
                            }

                        } else {
                            ToastUtils.showLongToast(CreditsExchange.this, "请输入6到12位数字和字母的交易密码");
                        }

                    } else {
                        ToastUtils.showLongToast(this, "您当前积分不足");
                    }
                }
                break;
            }
            case R.id.img_yun_you_address://上传云游通钱包
                rcLocation();
                break;

        }
    }

    /**
     * 兑换接口
     */
    private void redeemScore(String passwd, String name, String money, String url, String address) {
        // The post body carries the stored user id, the chosen method and the configured minimum
        // along with the form values.
        String postPerson = PackagePostData.redeemScore(MyApplication.getPref().userId, passwd, name, money, url, address, redeemptionMethod, mMinRedemScore);
        addRequest(new NetBuilder.Builder<BaseBean>().param(postPerson).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(CreditsExchange.this) {
            @Override
            public void uiSuccess(BaseBean baseBean) {
                ToastUtils.showLongToast(CreditsExchange.this, "兑换成功");
                // RESULT_OK tells the calling screen that a redemption was made before this screen
                // closes.
                CreditsExchange.this.setResult(RESULT_OK);
                CreditsExchange.this.finish();
            }
        }).build());
    }

    /**
     * 某一用户对应的积分兑换规则
     */
    private void queryRedemScoreRuleConfig() {
        String postPerson = PackagePostData.queryRedemScoreRuleConfig(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<RedemScoreRuleConfigBean>().param(postPerson).clazz(RedemScoreRuleConfigBean.class).callback(new NetUICallBack<RedemScoreRuleConfigBean>(this) {
            @Override
            public void uiSuccess(RedemScoreRuleConfigBean baseBean) {
                // The null guard means a response without detail leaves isBlack, detailRedem and
                // the minimum at their previous values. A valid response re-runs setEnable so
                // balance mode reflects the new quota state.
                if (baseBean != null && baseBean.detail != null) {
                    isBlack = baseBean.detail.isBlack;
                    detailRedem = baseBean.detail;
                    mMinRedemScore = baseBean.detail.minRedemScore;
                    setEnable();
                }
            }
        }).build());
    }

    /**
     * 获取上次提交积分兑换信息
     */
    private void getLastRedeemScoreInfo() {
        String postPerson = PackagePostData.getLastRedeemScoreInfo(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<LastRedeemScoreInfoBean>().param(postPerson).clazz(LastRedeemScoreInfoBean.class).callback(new NetUICallBack<LastRedeemScoreInfoBean>(CreditsExchange.this) {
            @Override
            public void uiSuccess(LastRedeemScoreInfoBean baseBean) {
                if (baseBean != null && baseBean.detail != null) {
                    // Only the value "1" means a trade password exists and shows the modify label;
                    // an empty value or any other value shows the set label.
                    String flag = baseBean.detail.hasTradePassword;
                    if (!TextUtils.isEmpty(flag)) {
                        if (flag.equals("1")) {
                            btnPass.setText("修改密码");
                        } else {
                            btnPass.setText("设置密码");
                        }
                    } else {
                        btnPass.setText("设置密码");
                    }
                    // Empty or "--" scores are stored as "0", which blocks submission at the score
                    // check.
                    mMaxScore = baseBean.detail.userScore;
                    if (TextUtils.isEmpty(mMaxScore)) {
                        mMaxScore = "0";
                    } else if (mMaxScore.equals("--")) {
                        mMaxScore = "0";
                    }
                    mTvTotalMoney.setText("账户当前积分: " + mMaxScore);
                }
            }
        }).build());
    }

    /**
     * 获取用户当前积分信息
     */
    private void queryUserScoreSummary() {
        String postPerson = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>().param(postPerson).clazz(QueryUserScoreSummaryBean.class).callback(new NetUICallBack<QueryUserScoreSummaryBean>(this) {

            @Override
            public void uiSuccess(QueryUserScoreSummaryBean baseBean) {
                // Applies the same normalization as getLastRedeemScoreInfo to the current score,
                // overwriting whatever that request stored.
                mMaxScore = baseBean.detail.currentScore;
                if (TextUtils.isEmpty(mMaxScore)) {
                    mMaxScore = "0";
                } else if (mMaxScore.equals("--")) {
                    mMaxScore = "0";
                }
                mTvTotalMoney.setText("账户当前积分:" + mMaxScore);
            }
        }.hide()).build());
    }


    /**
     * 积分兑换信息提示
     */
    private void getRedeemTips() {
        String postPerson = PackagePostData.getRedeemTips();
        addRequest(new NetBuilder.Builder<RedeemTipsBean>().param(postPerson).clazz(RedeemTipsBean.class).callback(new NetUICallBack<RedeemTipsBean>(this) {
            @Override
            public void uiSuccess(RedeemTipsBean baseBean) {
                // The tips are server HTML, rendered through Html.fromHtml; empty tips clear the
                // text.
                mTvWarn.setText(TextUtils.isEmpty(baseBean.detail.redeemTips) ? "" : Html.fromHtml(baseBean.detail.redeemTips));

            }
        }.hide()).build());
    }

    /**
     * Request code for the Matisse picker; mSelected holds the URIs it returns.
     */
    private int REQUEST_CODE_CHOOSE = 101;
    List<Uri> mSelected;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image is cropped next: the first URI goes into UCrop with a 1:1 ratio, output
        // capped at 1080x1920, written to the disk-cache picture file.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("Matisse", "mSelected: " + mSelected);
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this))).withAspectRatio(1, 1).withMaxResultSize(1080, 1920).withOptions(options).start(this);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output's last path segment becomes the upload's file name, e.g.
            // ".../cache/a.jpg" sends "a.jpg", and the file itself is uploaded.
            final Uri resultUri = UCrop.getOutput(data);
            String s = resultUri.getPath();
            String[] strings = s.split("/");
            File file = new File(s);
            updateImg(strings[strings.length - 1], file);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (!isFinishing()) {
                btnPass.setText("修改密码");
            }
        } else if (requestCode == RC_SETTINGS_STORAGE && resultCode == RESULT_OK) {
            rcLocation();
        }
    }

    /**
     * The annotation lets EasyPermissions call this again once the RC_STORAGE request is fully
     * granted, opening the picker without another tap.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    /**
     * onPermissionsDenied matches entries by index, so index 0 must stay storage and index 1
     * camera.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which calls the callbacks below and the annotated
        // rcLocation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Nothing to do here: when both permissions are granted, the annotated rcLocation opens
        // the picker, and a partial grant is left to onPermissionsDenied.
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission is permanently denied. With both
        // denied the message becomes "应用需要读取手机存储权限相机权限": each matched name is followed by "权限",
        // and the dialog's request code routes its return to onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String permissions = "应用需要";
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    permissions += "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    permissions += "相机";
                }
                permissions += "权限";
            }
            new AppSettingsDialog.Builder(this, permissions).setRequestCode(RC_SETTINGS_STORAGE).build().show();
        }
    }


    /**
     * Opens the picker for one JPEG or PNG, with camera capture allowed and portrait orientation;
     * the result returns under REQUEST_CODE_CHOOSE.
     */
    private void takePicture() {
        Set<MimeType> set = new HashSet<>();
        set.add(MimeType.JPEG);
        set.add(MimeType.PNG);
        Matisse.from(CreditsExchange.this).choose(set).countable(true).capture(true).captureStrategy(new CaptureStrategy(true, "om.ralbedor.cheyoutianxia.fileprovider")).maxSelectable(1).gridExpectedSize(getResources()
                .getDimensionPixelSize(R.dimen.dimen_120)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).imageEngine(new GlideEngine()).forResult(REQUEST_CODE_CHOOSE);
    }

    private void updateImg(String imgPath, File imgFile) {
        // Builds a multipart form with cmd=uploadfile and the image as part file1 under the given
        // name, posted to Constants.APP_URL.
        RequestBody imgBody = RequestBody.create(MediaType.parse("application/octet-stream"), imgFile);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("cmd", "uploadfile").addFormDataPart("file1", imgPath, imgBody).build();
        String url = Constants.APP_URL;
        addRequest(new NetBuilder.Builder<UploadFileBean>().url(url).param(requestBody, "uploadfile").clazz(UploadFileBean.class).callback(new NetUICallBack<UploadFileBean>(CreditsExchange.this) {

            @Override
            public void uiSuccess(final UploadFileBean baseBean) {
                // The first returned path becomes mHeadUrl. Writing it into mEtAddress also
                // satisfies that field in the wallet check, and the thumbnail loads with a
                // placeholder until the image arrives.
                List<String> path = baseBean.path;
                if (path != null && path.size() > 0) {
                    mHeadUrl = path.get(0);
                    mEtAddress.setText(mHeadUrl);
                    ImageLoaderUtil.getInstance().loadImage(CreditsExchange.this, new ImageLoader.Builder().imgView(mImgAdress).url(mHeadUrl).placeHolder(R.drawable.ic_yun_you_adress).build());
                }
            }
        }).build());
    }

    /**
     * Filled in onSubscribe of the combined wallet check inside setEnable.
     */
    Disposable walletDisposable;

}

/*
 * Lets the user recharge an oil card from an account balance passed in the launching Intent under
 * "balance". initViews wires three paths. Tapping the company field opens a list dialog that
 * writes the chosen company's label into the field and its matching code into mCardCompanyValue.
 * The send button requests an SMS verification code. The submit button checks the inputs in order,
 * then posts a recharge built from the fields and mCardCompanyValue. The select field is shared by
 * the dialog's bind and click handlers, so the checked row persists across dialog openings. Only a
 * successful recharge closes the screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.ui.widget.RegisterCountDown;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;

import java.util.Arrays;
import java.util.List;

public class OilCardRechargeActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.svd)
    SendValidateButton svbCode;
    @BindView(R.id.et_oil_company)
    TextView etOilCompany;
    @BindView(R.id.et_oil_card_number)
    EditText etOilCardNumber;
    @BindView(R.id.et_oil_card_name)
    EditText etOilCardName;
    @BindView(R.id.tv_invoice_expain)
    TextView tvInvoiceExpain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_balance_explain)
    TextView tvBalanceExplain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_recharge;
    }


    @Override
    public void initViews() {
        appBar.setNavigationTitle("油卡充值");

        // balance is final so the submit listener can compare against it later; it also prefills
        // the amount, so the default amount is the whole balance.
        final String balance = getIntent().getStringExtra("balance");
        tvBalanceExplain.setText("油卡充值可用余额:￥" + balance);
        etRecharge.setText(balance);
        etOilCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTListDialog(v);
            }
        });

        // When the countdown instance still holds state, it is cleaned and the button's tick work
        // is stopped before the listener is attached.
        RegisterCountDown down = RegisterCountDown.getInstance();
        svbCode.setCountDownTimerInterface(down);
        if (!down.empty()) {
            down.clean();
            svbCode.stopTickWork();
        }
        // onTick does nothing; only a click on the button leads to sendVerifyCode.
        svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                sendVerifyCode();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String recharge = etRecharge.getText().toString();
                String code = etCode.getText().toString();
                // The company's display text is only checked for emptiness here; the request sends
                // mCardCompanyValue, the code picked in the dialog.
                String company = etOilCompany.getText().toString();
                String cardNumber = etOilCardNumber.getText().toString();
                String cardName = etOilCardName.getText().toString();
                if (TextUtils.isEmpty(recharge)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入金额");
                    return;
                }

                // Non-numeric text such as a lone "." is refused like an empty amount. The checks
                // run in order, and each failure shows a toast and stops.
                try {
                    Float.parseFloat(recharge);
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入金额");
                    return;
                }

                // Comparison is on the parsed float, so "0", "0.0" and "-0" are all refused here.
                if (Float.parseFloat(recharge) == 0) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入大于0的金额");
                    return;
                }

                // Float remainder: "300" and "300.0" pass, while "250" leaves 50 and "100.5"
                // leaves 0.5, so both are refused.
                if (Float.parseFloat(recharge) % 100 != 0) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入100倍数的金额");
                    return;
                }

                // balance is parsed again at each check; with balance "500", an amount of "600" is
                // refused and "500" passes.
                if (Float.parseFloat(recharge) > Float.parseFloat(balance)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "充值金额不能大于账户金额");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(company)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入石油公司");
                    return;
                }

                if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入加油卡号");
                    return;
                }

                if (TextUtils.isEmpty(cardName)) {
                    ToastUtils.showShortToast(OilCardRechargeActivity.this, "请输入持卡姓名");
                    return;
                }
                // Reached only after all seven checks pass; the amount is sent as the text typed,
                // not the parsed float.
                oilRecharge(recharge, code, mCardCompanyValue, cardNumber, cardName);
            }
        });

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Row index drawn as checked in the dialog; it starts at the first row and is updated on each
     * pick, so reopening the dialog shows the last choice.
     */
    int select = 0;
    /**
     * Starts empty and is set only from the dialog, from card_company_value at the same index as
     * the picked card_company label.
     */
    String mCardCompanyValue = "";

    /**
     * Builds a bottom-anchored, full-width list dialog of height 800 listing the card_company
     * labels. The label and value arrays are read by the same position, so they must keep the same
     * order and length.
     */
    public void showTListDialog(final View view) {
        final String[] cardCompanyValue = getResources().getStringArray(R.array.card_company_value);
        final List<String> datas = Arrays.asList(getResources().getStringArray(R.array.card_company));
        TListDialog.Builder builder = new TListDialog.Builder(getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_recycler)
                .setHeight(800)
                .setScreenWidthAspect(this, 1f)
                .setAdapter(new TBaseAdapter<String>(R.layout.item_dialog_text, datas) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String item) {
                        holder.setText(R.id.title_tv, item);
                        // Both branches set the divider explicitly, so a row view bound earlier
                        // for another position does not keep the wrong state; only the last row
                        // hides it.
                        if (position == datas.size() - 1) {
                            holder.getView(R.id.list_divider).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.list_divider).setVisibility(View.VISIBLE);
                        }
                        RadioButton radioButton = holder.getView(R.id.rb_select);
                        // Only the row equal to select is checked; every other row is unchecked
                        // explicitly for the same reason as the divider.
                        if (select == position) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }


                    }
                })
                .setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BindViewHolder viewHolder, int position, Object data, TDialog dialog) {
                        // position indexes both the shown list and cardCompanyValue. For example,
                        // picking row 2 sets select to 2, shows datas[2] in the field and stores
                        // cardCompanyValue[2].
                        String item = (String) data;
                        select = position;
                        mCardCompanyValue = cardCompanyValue[position];
                        etOilCompany.setText(item);
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .create()
                .show();


    }

    /**
     * Builds the SMS request from the stored user id alone; success only shows a toast.
     */
    private void sendVerifyCode() {
        String verifyCode = PackagePostData.getOilSMS(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(verifyCode)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean result) {
                        ToastUtils.showShortToast(OilCardRechargeActivity.this, "验证码发送成功");
                    }
                }).build());
    }

    /**
     * cardType receives the company code rather than its label. On success, a toast is shown and
     * finish() closes the activity, returning to the previous screen.
     */
    private void oilRecharge(String amount, String verifyCode, String cardType, String cardNo, String cardName) {
        String rechargePost = PackagePostData.oilRecharge(MyApplication.getPref().userId, amount, verifyCode, cardType, cardNo, cardName);

        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(rechargePost)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean result) {
                        ToastUtils.showShortToast(OilCardRechargeActivity.this, "充值成功");
                        finish();
                    }
                }).build());
    }
}

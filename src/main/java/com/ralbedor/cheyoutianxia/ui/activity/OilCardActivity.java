/*
 * Shows a user's oil account, with a balance and a stored amount fetched from the network, and
 * sends four menu rows to other screens. The account request is sent from onResume, so both
 * figures are fetched again each time the screen returns to the foreground, for example after the
 * user comes back from recharging. The balance from the latest successful response is kept in
 * mBalance and handed to the recharge screen when its row is tapped.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OilUserAccountBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;

/**
 * 车小油
 */
public class OilCardActivity extends BaseActivity {

  @BindView(R.id.app_bar) NavigationView appBar;
  @BindView(R.id.tv_yunyou_account) TextView tvYunyouAccount;
  @BindView(R.id.tv_account_oil) TextView tvAccountOil;
  @BindView(R.id.ctv_oil_card_recharge) CommonTextView ctvOilCardRecharge;
  @BindView(R.id.ctv_recharge_record) CommonTextView ctvRechargeRecord;
  @BindView(R.id.ctv_oil_purchase_record) CommonTextView ctvOilPurchaseRecord;
  @BindView(R.id.ctv_oil_purchase) CommonTextView ctvOilPurchase;

  /**
   * Last balance string received; it stays "0" until the first response arrives, so tapping
   * recharge before then passes "0".
   */
  private String mBalance = "0";

  @Override
  public void initVariables(Bundle savedInstanceState) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_oil_card;
  }

  @Override
  public void initViews() {
    appBar.setNavigationTitle("车小油");
  }

  @Override
  public void loadData() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume rather than once in loadData, so figures changed on another screen are
    // shown again on return.
    oilUserAccount();
  }

  /**
   * One handler serves all four rows and picks the target screen by view id; the binding class
   * routes each row's click here.
   */
  @OnClick({ R.id.ctv_oil_card_recharge, R.id.ctv_recharge_record, R.id.ctv_oil_purchase_record,
      R.id.ctv_oil_purchase }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ctv_oil_card_recharge: {

        //新建Bundle
        Bundle bundle = new Bundle();
        // The recharge screen receives the balance under the key "balance".
        bundle.putString("balance", mBalance);
        ActivityUtils.openActivity(this, OilCardRechargeActivity.class, bundle);
        break;
      }
      case R.id.ctv_recharge_record:
        ActivityUtils.openActivity(this, OilRecRecordActivity.class);
        break;
      case R.id.ctv_oil_purchase_record:
        ActivityUtils.openActivity(this, OilOrderListActivity.class);
        break;
      case R.id.ctv_oil_purchase:
        ActivityUtils.openActivity(this, OilGroupActivity.class);
        break;
      default:
        break;
    }
  }

  private void oilUserAccount() {
    //获取云油账户信息
    String oilUserAccountPostData =
        PackagePostData.oilUserAccount(MyApplication.getPref().userId);

    // The success callback fills both labels, each prefixed with the ￥ sign, and updates mBalance
    // for the recharge row.
    addRequest(
        new NetBuilder.Builder<>().param(oilUserAccountPostData)
            .clazz(OilUserAccountBean.class)
            .callback(new NetUICallBack<OilUserAccountBean>(this) {
              @Override public void uiSuccess(OilUserAccountBean result) {
                // Stored before display so the recharge row passes the same value the user sees.
                mBalance = result.detail.balance;
                tvYunyouAccount.setText("￥" + mBalance);
                tvAccountOil.setText("￥" + result.detail.storage);
              }
            }.hide())
            .build());
  }
}

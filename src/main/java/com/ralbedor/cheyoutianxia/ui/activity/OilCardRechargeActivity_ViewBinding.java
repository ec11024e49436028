/*
 * Binds the recharge screen's view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any given root.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;

public class OilCardRechargeActivity_ViewBinding implements Unbinder {
  private OilCardRechargeActivity target;

  @UiThread
  public OilCardRechargeActivity_ViewBinding(OilCardRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardRechargeActivity_ViewBinding(OilCardRechargeActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails, naming the quoted field, when the id
    // is absent from source or the view is not of the given class.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.etOilCompany = Utils.findRequiredViewAsType(source, R.id.et_oil_company, "field 'etOilCompany'", TextView.class);
    target.etOilCardNumber = Utils.findRequiredViewAsType(source, R.id.et_oil_card_number, "field 'etOilCardNumber'", EditText.class);
    target.etOilCardName = Utils.findRequiredViewAsType(source, R.id.et_oil_card_name, "field 'etOilCardName'", EditText.class);
    target.tvInvoiceExpain = Utils.findRequiredViewAsType(source, R.id.tv_invoice_expain, "field 'tvInvoiceExpain'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvBalanceExplain = Utils.findRequiredViewAsType(source, R.id.tv_balance_explain, "field 'tvBalanceExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardRechargeActivity target = this.target;
    // this.target is nulled before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds these views after
    // unbinding.
    target.appBar = null;
    target.etRecharge = null;
    target.etCode = null;
    target.svbCode = null;
    target.etOilCompany = null;
    target.etOilCardNumber = null;
    target.etOilCardName = null;
    target.tvInvoiceExpain = null;
    target.btnSubmit = null;
    target.tvBalanceExplain = null;
  }
}

/*
 * ButterKnife binder that fills the activity's annotated view fields by looking up each id in a
 * root view and casting it to the field's type, then clears them again in unbind. It must be built
 * after the layout is set, because every lookup is required and fails when an id is absent. unbind
 * may run only once.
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

public class SetMaintainActivity_ViewBinding implements Unbinder {
  private SetMaintainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public SetMaintainActivity_ViewBinding(SetMaintainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMaintainActivity_ViewBinding(SetMaintainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // field name is used only in that error message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvMaintainHistory = Utils.findRequiredViewAsType(source, R.id.tv_maintainHistory, "field 'tvMaintainHistory'", TextView.class);
    target.tvMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_maintainTime, "field 'tvMaintainTime'", TextView.class);
    target.etMaintainileage = Utils.findRequiredViewAsType(source, R.id.et_maintainileage, "field 'etMaintainileage'", EditText.class);
    target.tvMaintainIntervalDay = Utils.findRequiredViewAsType(source, R.id.tv_maintainIntervalDay, "field 'tvMaintainIntervalDay'", EditText.class);
    target.tvMaintainInterval = Utils.findRequiredViewAsType(source, R.id.tv_maintainInterval, "field 'tvMaintainInterval'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvAnnualHistory = Utils.findRequiredViewAsType(source, R.id.tv_annualHistory, "field 'tvAnnualHistory'", TextView.class);
    target.tvMaintainDate = Utils.findRequiredViewAsType(source, R.id.tv_maintainDate, "field 'tvMaintainDate'", TextView.class);
    target.btnSubmit02 = Utils.findRequiredViewAsType(source, R.id.btn_submit_02, "field 'btnSubmit02'", Button.class);
    target.tvAnnualVerification = Utils.findRequiredViewAsType(source, R.id.tv_annualVerification, "field 'tvAnnualVerification'", TextView.class);
    target.tvAnnualVerificationDate = Utils.findRequiredViewAsType(source, R.id.tv_annualVerificationDate, "field 'tvAnnualVerificationDate'", TextView.class);
    target.tvAnnualVerificationPeriod = Utils.findRequiredViewAsType(source, R.id.tv_annualVerificationPeriod, "field 'tvAnnualVerificationPeriod'", TextView.class);
    target.btnSubmit03 = Utils.findRequiredViewAsType(source, R.id.btn_submit_03, "field 'btnSubmit03'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMaintainActivity target = this.target;
    // Clearing target first makes a second unbind throw, rather than silently nulling fields of an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the view tree be released even if the activity object is
    // still referenced. The fields are null afterwards, so no handler may touch them.
    target.appBar = null;
    target.tvMaintainHistory = null;
    target.tvMaintainTime = null;
    target.etMaintainileage = null;
    target.tvMaintainIntervalDay = null;
    target.tvMaintainInterval = null;
    target.btnSubmit = null;
    target.tvAnnualHistory = null;
    target.tvMaintainDate = null;
    target.btnSubmit02 = null;
    target.tvAnnualVerification = null;
    target.tvAnnualVerificationDate = null;
    target.tvAnnualVerificationPeriod = null;
    target.btnSubmit03 = null;
  }
}

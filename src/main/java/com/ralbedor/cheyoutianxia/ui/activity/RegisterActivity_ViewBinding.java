/*
 * Wires RegisterActivity's seven view fields to views in its layout and routes taps on the submit
 * button to the activity's onClick method; unbind undoes both. Build it after the activity's
 * content view is set, because every lookup is required and throws if its id is missing or the
 * view has another type. Call unbind only once, when the views are no longer used.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields it filled; unbind sets it to null, which makes a
   * second unbind call fail.
   */
  private RegisterActivity target;

  private View viewBtnSubmit;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    // The field inputPasswordEt is filled from the input_note_code view, while input_pwd goes to
    // inputPwd.
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_note_code, "field 'inputPasswordEt'", DeleteEditText.class);
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPwd'", DeleteEditText.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    // The debouncing listener drops further clicks until the main thread has run once more, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because target is cleared first, a repeated call stops at this check and never touches stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.inputPwd = null;
    target.cbAgress = null;
    target.toolbar = null;
    target.tvAgree = null;
    target.svbCode = null;

    // Detaching the listener stops the view from holding a reference back to the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}

/*
 * Binds LoginPwdFragment's five widget fields to their layout views. It wires the login and
 * register buttons to onClick and onRegisterClick through debouncing listeners. Both clickable
 * views are kept so that unbind can remove their listeners before clearing the fragment's fields.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  /**
   * Holds the login button so that unbind can detach its click listener.
   */
  private View view2131296705;

  /**
   * Holds the register text so that unbind can detach its click listener.
   */
  private View view2131296995;

  @UiThread
  public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, so a layout without these
    // ids fails at bind time.
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPasswordEt'", DeleteEditText.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131296705 = view;
    // The debouncing listener drops repeated taps in quick succession, which keeps a double tap
    // from starting two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdFragment target = this.target;
    // Calling unbind a second time throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.tvAgree = null;
    target.cbAgress = null;
    target.imgEye = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
  }
}

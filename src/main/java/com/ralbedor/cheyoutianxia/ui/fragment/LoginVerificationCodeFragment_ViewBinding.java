/*
 * Binds the fragment's annotated view fields from its root view and routes clicks on the login
 * button to the fragment's onClick. unbind releases both.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;

public class LoginVerificationCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks the bindings as already cleared.
   */
  private LoginVerificationCodeFragment target;

  /**
   * Kept so that unbind can detach the click listener from the login button.
   */
  private View view2131296705;

  @UiThread
  public LoginVerificationCodeFragment_ViewBinding(final LoginVerificationCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted string names the field in that error.
    target.inputUsernameEt = Utils.findRequiredViewAsType(source, R.id.input_username_et, "field 'inputUsernameEt'", DeleteEditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_note_code, "field 'inputPasswordEt'", DeleteEditText.class);
    target.inputInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code, "field 'inputInviteCode'", DeleteEditText.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.llInViteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'llInViteCode'", LinearLayout.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.cbAgress = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgress'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131296705 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException. Clearing the fields and the listener stops the
    // fragment and the button from keeping references to each other after unbind.
    LoginVerificationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUsernameEt = null;
    target.inputPasswordEt = null;
    target.inputInviteCode = null;
    target.svbCode = null;
    target.llInViteCode = null;
    target.tvAgree = null;
    target.cbAgress = null;

    view2131296705.setOnClickListener(null);
    view2131296705 = null;
  }
}

/*
 * Binds AssignmentIntegralActivity's six view fields from its layout and sends clicks on login_btn
 * to onViewClicked. unbind clears the fields and that listener, and it can run only once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.SendValidateButton;

public class AssignmentIntegralActivity_ViewBinding implements Unbinder {
  private AssignmentIntegralActivity target;

  private View viewLoginBtn;

  @UiThread
  public AssignmentIntegralActivity_ViewBinding(AssignmentIntegralActivity target) {
    // Starts from the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentIntegralActivity_ViewBinding(final AssignmentIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // expected type.
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'mEtScore'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    // Debounced, so a quick double tap cannot start two receiver lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentIntegralActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.mEtPhone = null;
    target.mEtScore = null;
    target.mEtCode = null;
    target.svbCode = null;
    target.tvDesc = null;

    // Removing the listener drops the button's reference back to the activity through target.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}

/*
 * Binds the content text view of AssignmentIntegralDailogActivity and sends clicks on login_btn to
 * onViewClicked, which the activity uses to finish itself. unbind undoes both, once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class AssignmentIntegralDailogActivity_ViewBinding implements Unbinder {
  private AssignmentIntegralDailogActivity target;

  private View viewLoginBtn;

  @UiThread
  public AssignmentIntegralDailogActivity_ViewBinding(AssignmentIntegralDailogActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentIntegralDailogActivity_ViewBinding(final AssignmentIntegralDailogActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    // Debounced, so a double tap reaches onViewClicked, and therefore finish, only once.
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
    AssignmentIntegralDailogActivity target = this.target;
    // Rejects a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}

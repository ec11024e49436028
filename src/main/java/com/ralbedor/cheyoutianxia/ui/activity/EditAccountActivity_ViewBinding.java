/*
 * Attaches EditAccountActivity to its layout. Four views become activity fields, and tv_bind and
 * tv_unbind both route clicks to onViewClicked, which distinguishes them by id. unbind clears the
 * fields and the two listeners and works only once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.DeleteEditText;

public class EditAccountActivity_ViewBinding implements Unbinder {
  private EditAccountActivity target;

  /**
   * Kept so that unbind can detach listeners after the activity's fields are nulled.
   */
  private View viewTvBind;

  private View viewTvUnbind;

  @UiThread
  public EditAccountActivity_ViewBinding(EditAccountActivity target) {
    // Searches from the decor view, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAccountActivity_ViewBinding(final EditAccountActivity target, View source) {
    this.target = target;

    View view;
    // mEtAccount is looked up as a DeleteEditText, so a view of another type with this id makes
    // the lookup throw.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", DeleteEditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // Each text view is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onViewClicked'");
    target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    viewTvUnbind = view;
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
    EditAccountActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.ivScan = null;
    target.mTvBind = null;
    target.mTvUnbind = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
  }
}

/*
 * Binds DescDetailActivity's mTvDesc to the view with id tv_desc, requiring it to exist and be a
 * TextView, and clears it again in unbind.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class DescDetailActivity_ViewBinding implements Unbinder {
  private DescDetailActivity target;

  @UiThread
  public DescDetailActivity_ViewBinding(DescDetailActivity target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescDetailActivity_ViewBinding(DescDetailActivity target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescDetailActivity target = this.target;
    // Throws on a second unbind, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
  }
}

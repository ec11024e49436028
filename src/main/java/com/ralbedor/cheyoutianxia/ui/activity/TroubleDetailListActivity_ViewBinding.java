/*
 * Connects TroubleDetailListActivity to its layout. The constructor finds rv_trouble inside the
 * given view, which is the activity's decor view by default, and stores it in mRvTrouble. unbind
 * clears that field again.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class TroubleDetailListActivity_ViewBinding implements Unbinder {
  private TroubleDetailListActivity target;

  @UiThread
  public TroubleDetailListActivity_ViewBinding(TroubleDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleDetailListActivity_ViewBinding(TroubleDetailListActivity target, View source) {
    this.target = target;

    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleDetailListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrouble = null;
  }
}

/*
 * Binds the RecyclerView with id rv_trouble into the activity's mRvTrouble field, failing if the
 * view is absent or of another type, and clears it again on unbind.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class CarDetailListActivity_ViewBinding implements Unbinder {
  private CarDetailListActivity target;

  @UiThread
  public CarDetailListActivity_ViewBinding(CarDetailListActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailListActivity_ViewBinding(CarDetailListActivity target, View source) {
    this.target = target;

    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTrouble = null;
  }
}

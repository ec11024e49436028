/*
 * Sets VehicleModelActivity's recyclerView from the rv_list view and clears it in unbind; it
 * attaches no listeners. Construction throws if rv_list is absent or not a RecyclerView, and
 * unbind throws if called twice.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class VehicleModelActivity_ViewBinding implements Unbinder {
  private VehicleModelActivity target;

  @UiThread
  public VehicleModelActivity_ViewBinding(VehicleModelActivity target) {
    // Using the decor view makes the lookup cover the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleModelActivity_ViewBinding(VehicleModelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Connects HomeModuleFragment's grid field to the fixGridView view in the inflated layout, and
 * clears it again on unbind.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.view.FixGridView;

public class HomeModuleFragment_ViewBinding implements Unbinder {
  private HomeModuleFragment target;

  @UiThread
  public HomeModuleFragment_ViewBinding(HomeModuleFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a FixGridView.
    target.fixGridView = Utils.findRequiredViewAsType(source, R.id.fixGridView, "field 'fixGridView'", FixGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeModuleFragment target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixGridView = null;
  }
}

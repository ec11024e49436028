/*
 * Connects OilGroupActivity's recyclerView and mSwipeRefreshLayout fields to the views with ids
 * rv_list and refresh_layout, looked up from the window's decor view or a given root, and sets
 * them back to null on unbind.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class OilGroupActivity_ViewBinding implements Unbinder {
  private OilGroupActivity target;

  @UiThread
  public OilGroupActivity_ViewBinding(OilGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilGroupActivity_ViewBinding(OilGroupActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilGroupActivity target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}

/*
 * Fills ActivitiesFragment's search icon, filter radio group, list and swipe-refresh fields from
 * the given root view and nulls them in unbind. It attaches no listeners, so any handlers are set
 * by the fragment itself. There is no one-argument constructor: the caller passes the fragment's
 * inflated view as source.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  @UiThread
  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so a layout change
    // must keep all four.
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'imageSearch'", ImageView.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFragment target = this.target;
    // A second call to unbind fails here because target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSearch = null;
    target.rgFilter = null;
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}

/*
 * Connects UserEnergyActivity to its layout. It fills the list, refresh layout, month label and
 * balance label fields, and sends clicks on the left arrow, the right arrow and the month picker
 * row to onViewClicked. Each clicked view is kept so that unbind can remove its listener and drop
 * the activity's view references.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class UserEnergyActivity_ViewBinding implements Unbinder {
  private UserEnergyActivity target;

  private View imgDateLeftView;

  private View imgDateRightView;

  private View llTimePickView;

  @UiThread
  public UserEnergyActivity_ViewBinding(UserEnergyActivity target) {
    // With no source view given, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEnergyActivity_ViewBinding(final UserEnergyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvAfterEnergy = Utils.findRequiredViewAsType(source, R.id.tv_afterEnergy, "field 'tvAfterEnergy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    imgDateLeftView = view;
    // All three views share onViewClicked, which tells them apart by view id. The debouncing
    // listener ignores a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    imgDateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_pick, "method 'onViewClicked'");
    llTimePickView = view;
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
    UserEnergyActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvDate = null;
    target.tvAfterEnergy = null;

    // Clearing each listener first means the views stop holding the activity through their click
    // handlers.
    imgDateLeftView.setOnClickListener(null);
    imgDateLeftView = null;
    imgDateRightView.setOnClickListener(null);
    imgDateRightView = null;
    llTimePickView.setOnClickListener(null);
    llTimePickView = null;
  }
}

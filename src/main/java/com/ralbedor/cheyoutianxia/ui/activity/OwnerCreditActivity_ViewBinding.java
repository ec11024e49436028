/*
 * Binds OwnerCreditActivity's list view and month label fields. It also routes clicks on the left
 * arrow, right arrow and time-pick views into the activity's onViewClicked, which switches on the
 * clicked view's id. The three clicked views are kept in fields so unbind can remove their
 * listeners later. unbind nulls the activity fields, detaches the listeners and throws if called a
 * second time. The one-argument constructor searches the activity's window decor view.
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
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

public class OwnerCreditActivity_ViewBinding implements Unbinder {
  private OwnerCreditActivity target;

  /**
   * Held only so unbind can reach these views and remove their listeners.
   */
  private View imgDateLeftView;
  private View imgDateRightView;
  private View llTimePickView;

  @UiThread
  public OwnerCreditActivity_ViewBinding(OwnerCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerCreditActivity_ViewBinding(final OwnerCreditActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
    target.tvSelectMonth = Utils.findRequiredViewAsType(source, R.id.tv_select_month, "field 'tvSelectMonth'", TextView.class);
    // The quoted method name only shows up in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    imgDateLeftView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches onViewClicked once.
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
    OwnerCreditActivity target = this.target;
    // Clearing target first makes a repeated unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
    target.tvSelectMonth = null;

    // Removing the listeners drops their reference to the activity held through the captured
    // target.
    imgDateLeftView.setOnClickListener(null);
    imgDateLeftView = null;
    imgDateRightView.setOnClickListener(null);
    imgDateRightView = null;
    llTimePickView.setOnClickListener(null);
    llTimePickView = null;
  }
}

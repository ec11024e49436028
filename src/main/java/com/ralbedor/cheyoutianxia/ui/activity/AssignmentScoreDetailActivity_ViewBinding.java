/*
 * Binds AssignmentScoreDetailActivity's list and swipe-refresh fields to views found under a root
 * view, and nulls them again in unbind. The one-argument constructor uses the window's decor view
 * as that root, so it must run after the activity's content view is set.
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

public class AssignmentScoreDetailActivity_ViewBinding implements Unbinder {
  private AssignmentScoreDetailActivity target;

  @UiThread
  public AssignmentScoreDetailActivity_ViewBinding(AssignmentScoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignmentScoreDetailActivity_ViewBinding(AssignmentScoreDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentScoreDetailActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}

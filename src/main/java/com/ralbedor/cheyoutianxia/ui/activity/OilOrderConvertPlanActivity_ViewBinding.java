/*
 * Connects OilOrderConvertPlanActivity's mSwipeRefreshMoreView to the view with id
 * swipeRefreshMoreView, found in the window's decor view or a given root, and sets it back to null
 * on unbind.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

public class OilOrderConvertPlanActivity_ViewBinding implements Unbinder {
  private OilOrderConvertPlanActivity target;

  @UiThread
  public OilOrderConvertPlanActivity_ViewBinding(OilOrderConvertPlanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set for the
    // lookup to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilOrderConvertPlanActivity_ViewBinding(OilOrderConvertPlanActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilOrderConvertPlanActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
  }
}

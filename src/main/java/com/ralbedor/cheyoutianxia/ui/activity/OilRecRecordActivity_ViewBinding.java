/*
 * Binds OilRecRecordActivity's SwipeRefreshMoreView field to the view with id
 * swipeRefreshMoreView, and clears it again on unbind. The one-argument constructor searches the
 * activity's window decor view. The two-argument form searches any given root. The lookup throws
 * if the id is missing or the view has another type. unbind works once per binding object.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

public class OilRecRecordActivity_ViewBinding implements Unbinder {
  private OilRecRecordActivity target;

  @UiThread
  public OilRecRecordActivity_ViewBinding(OilRecRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilRecRecordActivity_ViewBinding(OilRecRecordActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilRecRecordActivity target = this.target;
    // Clearing target first makes a second unbind fail fast here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
  }
}

/*
 * Connects CreditsExchangeHistoryActivity's two @BindView fields to the views with ids
 * swipeRefreshMoreView and tv_max_score, and later releases them. The constructors look the views
 * up under a root view and throw if one is missing or of the wrong type. unbind clears the fields
 * and may be called only once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

public class CreditsExchangeHistoryActivity_ViewBinding implements Unbinder {
  private CreditsExchangeHistoryActivity target;

  @UiThread
  public CreditsExchangeHistoryActivity_ViewBinding(CreditsExchangeHistoryActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsExchangeHistoryActivity_ViewBinding(CreditsExchangeHistoryActivity target,
      View source) {
    this.target = target;

    target.mSwipeRefreshMoreView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMoreView, "field 'mSwipeRefreshMoreView'", SwipeRefreshMoreView.class);
    target.tvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'tvMaxScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsExchangeHistoryActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshMoreView = null;
    target.tvMaxScore = null;
  }
}

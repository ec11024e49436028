/*
 * Attaches DetectionActivity to its layout. mTvScore, the three count views and llMain become
 * activity fields. The rows ll_dong_li, ll_di_pan and ll_che_shen are only made clickable, and
 * each forwards to onViewClicked. unbind clears the five fields and the three listeners.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class DetectionActivity_ViewBinding implements Unbinder {
  private DetectionActivity target;

  /**
   * The rows have no field on the activity, so these references are the only way unbind can reach
   * them.
   */
  private View viewLlDongLi;

  private View viewLlDiPan;

  private View viewLlCheShen;

  @UiThread
  public DetectionActivity_ViewBinding(DetectionActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionActivity_ViewBinding(final DetectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvDongLiCount = Utils.findRequiredViewAsType(source, R.id.tv_dong_li_count, "field 'mTvDongLiCount'", TextView.class);
    target.mTvDiPanCount = Utils.findRequiredViewAsType(source, R.id.tv_di_pan_count, "field 'mTvDiPanCount'", TextView.class);
    target.mTvCheShenCount = Utils.findRequiredViewAsType(source, R.id.tv_che_shen_count, "field 'mTvCheShenCount'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // The description names only the method, because the row is not stored on the activity. It is
    // shown in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_dong_li, "method 'onViewClicked'");
    viewLlDongLi = view;
    // Debounced, so quick repeat taps on a row are dropped instead of each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_di_pan, "method 'onViewClicked'");
    viewLlDiPan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_che_shen, "method 'onViewClicked'");
    viewLlCheShen = view;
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
    DetectionActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScore = null;
    target.mTvDongLiCount = null;
    target.mTvDiPanCount = null;
    target.mTvCheShenCount = null;
    target.llMain = null;

    // Listeners are detached after the fields are cleared. This order works because the row
    // references live here, not on the activity.
    viewLlDongLi.setOnClickListener(null);
    viewLlDongLi = null;
    viewLlDiPan.setOnClickListener(null);
    viewLlDiPan = null;
    viewLlCheShen.setOnClickListener(null);
    viewLlCheShen = null;
  }
}

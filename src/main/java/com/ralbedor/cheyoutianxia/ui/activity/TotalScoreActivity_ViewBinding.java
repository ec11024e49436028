/*
 * Wires TotalScoreActivity's five annotated view fields to views found under a root view, and
 * clears them in unbind. findRequiredViewAsType throws when an id is absent or the view has an
 * unexpected type.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.CircleImageView;

public class TotalScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null after unbind, which marks the binding as cleared.
   */
  private TotalScoreActivity target;

  @UiThread
  public TotalScoreActivity_ViewBinding(TotalScoreActivity target) {
    // The decor view is the root, so this constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalScoreActivity_ViewBinding(TotalScoreActivity target, View source) {
    this.target = target;

    target.mRvTrouble = Utils.findRequiredViewAsType(source, R.id.rv_trouble, "field 'mRvTrouble'", RecyclerView.class);
    target.mImgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'mImgMy'", CircleImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mTvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'mTvMyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalScoreActivity target = this.target;
    // Calling unbind twice throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on its views.
    target.mRvTrouble = null;
    target.mImgMy = null;
    target.mTvMyName = null;
    target.mTvMyRaking = null;
    target.mTvMyCount = null;
  }
}

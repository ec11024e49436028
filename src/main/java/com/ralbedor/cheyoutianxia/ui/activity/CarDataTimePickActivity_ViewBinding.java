/*
 * Binds CarDataTimePickActivity to its layout. The day, week, month and custom check boxes, the
 * date arrows and labels, and the custom time range views become fields. Nine views send their
 * clicks to one onViewClicked(View). That method has to branch on the clicked view's id to tell
 * apart the arrows, the four period views, the start and end time views and login_btn. unbind
 * nulls the thirteen fields and removes the nine listeners, and it can be called once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class CarDataTimePickActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the binding as already cleared.
   */
  private CarDataTimePickActivity target;

  /**
   * Each of these View fields keeps a clicked view only so that unbind can remove its listener. Of
   * the nine, only the two arrows are also activity fields.
   */
  private View viewImgDateLeft;

  private View viewImgDateRight;

  private View viewLlCustom;

  private View viewLlDay;

  private View viewLoginBtn;

  private View viewLlWeek;

  private View viewLlMonth;

  private View viewLlCustomStartTime;

  private View viewLlCustomEndTime;

  @UiThread
  public CarDataTimePickActivity_ViewBinding(CarDataTimePickActivity target) {
    // Roots the lookups at the decor view, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDataTimePickActivity_ViewBinding(final CarDataTimePickActivity target, View source) {
    this.target = target;

    View view;
    target.mLLTimePicker = Utils.findRequiredViewAsType(source, R.id.ll_time_pick, "field 'mLLTimePicker'", LinearLayout.class);
    // The check boxes are bound as fields only. The click listeners are on the ll_day, ll_week,
    // ll_month and ll_custom views, not on the boxes.
    target.mCbDay = Utils.findRequiredViewAsType(source, R.id.cb_day, "field 'mCbDay'", CheckBox.class);
    target.mCbWeek = Utils.findRequiredViewAsType(source, R.id.cb_week, "field 'mCbWeek'", CheckBox.class);
    target.mCbMonth = Utils.findRequiredViewAsType(source, R.id.cb_month, "field 'mCbMonth'", CheckBox.class);
    target.mCbCustom = Utils.findRequiredViewAsType(source, R.id.cb_custom, "field 'mCbCustom'", CheckBox.class);
    // The arrow is found once as a View and cast for the mImgLeft field, and the same instance
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.img_date_left, "field 'mImgLeft' and method 'onViewClicked'");
    target.mImgLeft = Utils.castView(view, R.id.img_date_left, "field 'mImgLeft'", ImageView.class);
    viewImgDateLeft = view;
    // Debouncing ignores a click that arrives before the main thread has processed the previous
    // one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_date_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_date_right, "field 'mImgRight'", ImageView.class);
    viewImgDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", TextView.class);
    // The binding assigns this field by its exact name, so renaming it in the activity means
    // changing this line and its line in unbind too.
    target.ll_custom_time = Utils.findRequiredViewAsType(source, R.id.ll_custom_time, "field 'll_custom_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onViewClicked'");
    viewLlCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_day, "method 'onViewClicked'");
    viewLlDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_btn shares the same handler as the period and time views, so onViewClicked must check
    // for this id as well.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week, "method 'onViewClicked'");
    viewLlWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onViewClicked'");
    viewLlMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end time views are click-only; their text lives in mTvStartTime and
    // mTvEndTime, bound above.
    view = Utils.findRequiredView(source, R.id.ll_custom_start_time, "method 'onViewClicked'");
    viewLlCustomStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_end_time, "method 'onViewClicked'");
    viewLlCustomEndTime = view;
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
    CarDataTimePickActivity target = this.target;
    // Rejects a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there must be added
    // here as well.
    target.mLLTimePicker = null;
    target.mCbDay = null;
    target.mCbWeek = null;
    target.mCbMonth = null;
    target.mCbCustom = null;
    target.mImgLeft = null;
    target.mDate = null;
    target.mTvEndDate = null;
    target.mImgRight = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvTo = null;
    target.ll_custom_time = null;

    // Each listener holds the activity through target, so removing it stops the views from keeping
    // the activity reachable.
    viewImgDateLeft.setOnClickListener(null);
    viewImgDateLeft = null;
    viewImgDateRight.setOnClickListener(null);
    viewImgDateRight = null;
    viewLlCustom.setOnClickListener(null);
    viewLlCustom = null;
    viewLlDay.setOnClickListener(null);
    viewLlDay = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLlWeek.setOnClickListener(null);
    viewLlWeek = null;
    viewLlMonth.setOnClickListener(null);
    viewLlMonth = null;
    viewLlCustomStartTime.setOnClickListener(null);
    viewLlCustomStartTime = null;
    viewLlCustomEndTime.setOnClickListener(null);
    viewLlCustomEndTime = null;
  }
}

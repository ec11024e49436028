/*
 * Binds CarPathFragment's date label and its distance and oil totals, and routes taps on the date
 * label and on the left and right date arrows to onViewClicked. The fragment passes its own root
 * view as source, since this binding has no constructor that takes the fragment alone. Because
 * three views share one handler, onViewClicked has to branch on the view id: date, img_date_left
 * or img_date_right.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class CarPathFragment_ViewBinding implements Unbinder {
  private CarPathFragment target;

  /**
   * Kept only so unbind can detach listeners; the arrows have no field on the fragment.
   */
  private View viewDate;

  private View viewImgDateRight;

  private View viewImgDateLeft;

  @UiThread
  public CarPathFragment_ViewBinding(final CarPathFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once and used twice: cast to TextView for mDate and given the click listener.
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'onViewClicked'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    target.tv_oil_consumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'tv_oil_consumption'", TextView.class);
    // The arrow views need no cast, since only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.img_date_right, "method 'onViewClicked'");
    viewImgDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_left, "method 'onViewClicked'");
    viewImgDateLeft = view;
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
    CarPathFragment target = this.target;
    // target is nulled next, so calling unbind again throws here instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.tv_total_distance = null;
    target.tv_oil_consumption = null;

    // Listeners are removed because each anonymous listener keeps the fragment reachable through
    // target.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewImgDateRight.setOnClickListener(null);
    viewImgDateRight = null;
    viewImgDateLeft.setOnClickListener(null);
    viewImgDateLeft = null;
  }
}

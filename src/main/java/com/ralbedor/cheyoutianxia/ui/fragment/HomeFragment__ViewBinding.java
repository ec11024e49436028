/*
 * Connects a HomeFragment_ to its inflated layout: the constructor looks up eleven TextViews by
 * resource id and writes them into the fragment's fields, then gives seven image views a debounced
 * click listener that forwards the clicked view to target.onViewClicked. The binding keeps its own
 * references to those seven views so unbind can detach the listeners again. It must be built on
 * the UI thread once the layout exists, and unbind succeeds only once per instance.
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

public class HomeFragment__ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as proof that it already
   * ran.
   */
  private HomeFragment_ target;

  /**
   * Held only so unbind can remove the click listener; the fragment gets no field for this view,
   * and the same holds for the six view fields below.
   */
  private View viewImgLarge;

  private View viewImgSmall;

  private View viewImgLocation;

  private View viewImgPath;

  private View viewImgData;

  private View viewImgCarDetail;

  private View viewImgTrouble;

  /**
   * source is the root of the fragment's layout. Every lookup is required, so a missing id, or a
   * non-TextView under one of the TextView ids, makes Butter Knife throw IllegalStateException
   * here instead of leaving a null field; target is final because the anonymous listeners capture
   * it.
   */
  @UiThread
  public HomeFragment__ViewBinding(final HomeFragment_ target, View source) {
    this.target = target;

    View view;
    target.mTvAvageOilUnit = Utils.findRequiredViewAsType(source, R.id.tv_avage_oil_unit, "field 'mTvAvageOilUnit'", TextView.class);
    target.mTvOilConsumptionUnit = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption_unit, "field 'mTvOilConsumptionUnit'", TextView.class);
    target.mTvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_unit, "field 'mTvTotalDistanceUnit'", TextView.class);
    target.mTvEngineRotateSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed_unit, "field 'mTvEngineRotateSpeedUnit'", TextView.class);
    target.mTvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'mTvSpeedUnit'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvTiem = Utils.findRequiredViewAsType(source, R.id.tv_tiem, "field 'mTvTiem'", TextView.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvOilConsumption = Utils.findRequiredViewAsType(source, R.id.tv_oil_consumption, "field 'mTvOilConsumption'", TextView.class);
    target.mTvEngineRotateSpeed = Utils.findRequiredViewAsType(source, R.id.tv_engine_rotate_speed, "field 'mTvEngineRotateSpeed'", TextView.class);
    // DebouncingOnClickListener blocks further clicks, on this or any other debounced view, until
    // the main thread runs its posted re-enable, so a fast double tap reaches onViewClicked once.
    // All seven images share that handler, so it must tell them apart by the passed view's id.
    view = Utils.findRequiredView(source, R.id.img_large, "method 'onViewClicked'");
    viewImgLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_small, "method 'onViewClicked'");
    viewImgSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    viewImgLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_path, "method 'onViewClicked'");
    viewImgPath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_data, "method 'onViewClicked'");
    viewImgData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_detail, "method 'onViewClicked'");
    viewImgCarDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trouble, "method 'onViewClicked'");
    viewImgTrouble = view;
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
    // Taking a local copy and nulling the field first means a second call finds null and throws,
    // while the rest of this call still reaches the fragment through the local.
    HomeFragment_ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old layout, so fragment code
    // running after unbind sees null rather than detached views.
    target.mTvAvageOilUnit = null;
    target.mTvOilConsumptionUnit = null;
    target.mTvTotalDistanceUnit = null;
    target.mTvEngineRotateSpeedUnit = null;
    target.mTvSpeedUnit = null;
    target.mTvSpeed = null;
    target.mTvTiem = null;
    target.mTvTotalDistance = null;
    target.mTvScore = null;
    target.mTvOilConsumption = null;
    target.mTvEngineRotateSpeed = null;

    // Removing each listener breaks the link from the view to the anonymous listener and through
    // it to the fragment; the view field is then nulled as well.
    viewImgLarge.setOnClickListener(null);
    viewImgLarge = null;
    viewImgSmall.setOnClickListener(null);
    viewImgSmall = null;
    viewImgLocation.setOnClickListener(null);
    viewImgLocation = null;
    viewImgPath.setOnClickListener(null);
    viewImgPath = null;
    viewImgData.setOnClickListener(null);
    viewImgData = null;
    viewImgCarDetail.setOnClickListener(null);
    viewImgCarDetail = null;
    viewImgTrouble.setOnClickListener(null);
    viewImgTrouble = null;
  }
}

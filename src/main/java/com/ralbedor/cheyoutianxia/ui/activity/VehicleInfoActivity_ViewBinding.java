/*
 * Binds VehicleInfoActivity's seven text views for the vehicle's details and attaches one
 * debounced click listener to each of six row views, all calling onViewClicked. That method
 * receives the tapped view and must branch on its id, since the listeners differ only in which
 * view they sit on. The row views are not exposed as fields; this binding keeps them so unbind can
 * detach their listeners. mTvRegisterTime is filled but has no row listener here.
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

public class VehicleInfoActivity_ViewBinding implements Unbinder {
  private VehicleInfoActivity target;

  /**
   * These six fields exist only for unbind, which detaches each listener and then drops the view.
   */
  private View viewLlCarNumber;

  private View viewLlCarDiscernNumber;

  private View viewLlCeroId;

  private View viewLlVehicleModel;

  private View viewEnginNumber;

  private View viewLlBrand;

  @UiThread
  public VehicleInfoActivity_ViewBinding(VehicleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInfoActivity_ViewBinding(final VehicleInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: if any id is missing or the view is not a TextView, construction throws
    // and no later binding runs.
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCeroId = Utils.findRequiredViewAsType(source, R.id.tv_cero_id, "field 'mTvCeroId'", TextView.class);
    target.mTvCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_discern_number, "field 'mTvCarDiscernNumber'", TextView.class);
    target.mTvEngineNumber = Utils.findRequiredViewAsType(source, R.id.tv_engine_number, "field 'mTvEngineNumber'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvVehicleModel = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_model, "field 'tvVehicleModel'", TextView.class);
    // Rows are bound by id only, with no cast, because the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ll_car_number, "method 'onViewClicked'");
    viewLlCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_discern_number, "method 'onViewClicked'");
    viewLlCarDiscernNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cero_id, "method 'onViewClicked'");
    viewLlCeroId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle_model, "method 'onViewClicked'");
    viewLlVehicleModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The engin_number row is a separate view from tv_engine_number, the text view filled above.
    view = Utils.findRequiredView(source, R.id.engin_number, "method 'onViewClicked'");
    viewEnginNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "method 'onViewClicked'");
    viewLlBrand = view;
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
    VehicleInfoActivity target = this.target;
    // Fails on a second call, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarNumber = null;
    target.mTvCeroId = null;
    target.mTvCarDiscernNumber = null;
    target.mTvEngineNumber = null;
    target.mTvRegisterTime = null;
    target.tvBrand = null;
    target.tvVehicleModel = null;

    // Each listener is removed before its reference is dropped, so after unbind no row calls into
    // the activity.
    viewLlCarNumber.setOnClickListener(null);
    viewLlCarNumber = null;
    viewLlCarDiscernNumber.setOnClickListener(null);
    viewLlCarDiscernNumber = null;
    viewLlCeroId.setOnClickListener(null);
    viewLlCeroId = null;
    viewLlVehicleModel.setOnClickListener(null);
    viewLlVehicleModel = null;
    viewEnginNumber.setOnClickListener(null);
    viewEnginNumber = null;
    viewLlBrand.setOnClickListener(null);
    viewLlBrand = null;
  }
}

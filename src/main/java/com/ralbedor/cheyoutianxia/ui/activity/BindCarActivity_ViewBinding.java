/*
 * Connects BindCarActivity's fields to views under a root view, and routes taps on the brand,
 * model, shopping and login views to their handlers. Each view that gets a click listener is also
 * kept in a field of this binding, so unbind can remove the listener. After that, both the
 * activity's view fields and those references are nulled. Construct the binding after the content
 * view is set; unbind may run only once.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class BindCarActivity_ViewBinding implements Unbinder {
  private BindCarActivity target;

  private View view2131296915;

  private View view2131297031;

  private View view2131297005;

  private View view2131296705;

  @UiThread
  public BindCarActivity_ViewBinding(BindCarActivity target) {
    // Uses the decor view as the root, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCarActivity_ViewBinding(final BindCarActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
    target.mEtCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.et_car_discern_number, "field 'mEtCarDiscernNumber'", EditText.class);
    target.mEtEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'mEtEngineNumber'", EditText.class);
    target.mEtCeroId = Utils.findRequiredViewAsType(source, R.id.et_cero_id, "field 'mEtCeroId'", EditText.class);
    // findRequiredView followed by castView lets one lookup both fill the field and receive the
    // click listener. The description string names the field and the method in the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onBrandClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view2131296915 = view;
    // DebouncingOnClickListener ignores a tap that arrives before it has re-enabled after the
    // previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_model, "field 'tvVehicleModel' and method 'onModelClicked'");
    target.tvVehicleModel = Utils.castView(view, R.id.tv_vehicle_model, "field 'tvVehicleModel'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModelClicked();
      }
    });
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tvShopping' and method 'onShoppingClicked'");
    target.tvShopping = Utils.castView(view, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShoppingClicked();
      }
    });
    // The login button gets only a click handler and no activity field, so unbind removes its
    // listener but has no field to null.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCarNumber = null;
    target.mEtCarDiscernNumber = null;
    target.mEtEngineNumber = null;
    target.mEtCeroId = null;
    target.tvBrand = null;
    target.tvVehicleModel = null;
    target.ivScan = null;
    target.tvShopping = null;

    // Removing the listeners means a tap after unbind no longer reaches the activity, whose view
    // fields are null by now.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
  }
}

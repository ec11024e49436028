/*
 * Connects BindCarDialogActivity's view fields to the views in its layout, and sends clicks on the
 * brand, model, shopping and submit views to the matching activity handlers. The one-argument
 * constructor uses the window's decor view as the root for the lookups. unbind reverses the work:
 * it clears the fields, detaches the four listeners, and can run only once.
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

public class BindCarDialogActivity_ViewBinding implements Unbinder {
    private BindCarDialogActivity target;

    /**
     * The four clickable views are kept so unbind can detach their listeners. The scan and close
     * images are not kept because the activity sets their listeners itself.
     */
    private View tvBrandView;
    private View tvVehicleModelView;
    private View tvShoppingView;
    private View login_btnView;

    @UiThread
    public BindCarDialogActivity_ViewBinding(BindCarDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindCarDialogActivity_ViewBinding(final BindCarDialogActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails right away if the id is missing or the view has another type.
        // The quoted text names the field in that error.
        target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
        target.mEtCarDiscernNumber = Utils.findRequiredViewAsType(source, R.id.et_car_discern_number, "field 'mEtCarDiscernNumber'", EditText.class);
        target.mEtEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'mEtEngineNumber'", EditText.class);
        target.mEtCeroId = Utils.findRequiredViewAsType(source, R.id.et_cero_id, "field 'mEtCeroId'", EditText.class);
        // One lookup serves both the field and the click handler: the view is cast for tvBrand and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onBrandClicked'");
        target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        tvBrandView = view;
        // The debouncing listener ignores a rapid second tap, so a quick double tap does not open
        // the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrandClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vehicle_model, "field 'tvVehicleModel' and method 'onModelClicked'");
        target.tvVehicleModel = Utils.castView(view, R.id.tv_vehicle_model, "field 'tvVehicleModel'", TextView.class);
        tvVehicleModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModelClicked();
            }
        });
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'tvShopping' and method 'onShoppingClicked'");
        target.tvShopping = Utils.castView(view, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
        tvShoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShoppingClicked();
            }
        });
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The submit button gets only a click handler and no field, so the activity never holds
        // it.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        login_btnView = view;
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
        BindCarDialogActivity target = this.target;
        // A null target means the bindings were already cleared, so a second call throws instead
        // of failing later on a null view.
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
        target.ivClose = null;

        // Removing each listener drops its reference to the activity before the view is released.
        tvBrandView.setOnClickListener(null);
        tvBrandView = null;
        tvVehicleModelView.setOnClickListener(null);
        tvVehicleModelView = null;
        tvShoppingView.setOnClickListener(null);
        tvShoppingView = null;
        login_btnView.setOnClickListener(null);
        login_btnView = null;
    }
}

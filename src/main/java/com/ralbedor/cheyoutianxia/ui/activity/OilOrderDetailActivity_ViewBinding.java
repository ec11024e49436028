/*
 * ButterKnife view binding for OilOrderDetailActivity. The constructor looks up each @BindView id
 * in the given root view and assigns it to the matching activity field; a missing view or one of
 * the wrong type throws. unbind clears the fields again.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;

public class OilOrderDetailActivity_ViewBinding implements Unbinder {
    private OilOrderDetailActivity target;

    @UiThread
    public OilOrderDetailActivity_ViewBinding(OilOrderDetailActivity target) {
        // With no root given, the lookup runs over the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OilOrderDetailActivity_ViewBinding(OilOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // cannot be cast to the target type.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.ctvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.ctv_payment_amount, "field 'ctvPaymentAmount'", CommonTextView.class);
        target.ctvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ctv_original_price, "field 'ctvOriginalPrice'", CommonTextView.class);
        target.ctvProductDiscount = Utils.findRequiredViewAsType(source, R.id.ctv_product_discount, "field 'ctvProductDiscount'", CommonTextView.class);
        target.ctvExchangeMode = Utils.findRequiredViewAsType(source, R.id.ctv_exchange_mode, "field 'ctvExchangeMode'", CommonTextView.class);
        target.ctvOilTerm = Utils.findRequiredViewAsType(source, R.id.ctv_oil_term, "field 'ctvOilTerm'", CommonTextView.class);
        target.ctvOrderTime = Utils.findRequiredViewAsType(source, R.id.ctv_order_time, "field 'ctvOrderTime'", CommonTextView.class);
        target.ctvOrderNo = Utils.findRequiredViewAsType(source, R.id.ctv_order_no, "field 'ctvOrderNo'", CommonTextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilOrderDetailActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.tvGoodsTitle = null;
        target.ctvPaymentAmount = null;
        target.ctvOriginalPrice = null;
        target.ctvProductDiscount = null;
        target.ctvExchangeMode = null;
        target.ctvOilTerm = null;
        target.ctvOrderTime = null;
        target.ctvOrderNo = null;
        target.btnSubmit = null;
    }
}

/*
 * Connects OilCardBuyActivity's ten annotated view fields to views in its layout and clears them
 * again on unbind. Unlike the account screen's binding, it attaches no listeners, because the
 * activity sets its own in initViews, so unbind only has fields to null.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;

public class OilCardBuyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value there means the bindings were already removed.
   */
  private OilCardBuyActivity target;

  @UiThread
  public OilCardBuyActivity_ViewBinding(OilCardBuyActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardBuyActivity_ViewBinding(OilCardBuyActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has a different type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.ivImageCard = Utils.findRequiredViewAsType(source, R.id.iv_image_card, "field 'ivImageCard'", ImageView.class);
    target.ctvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ctv_original_price, "field 'ctvOriginalPrice'", CommonTextView.class);
    target.ctvPresentPrice = Utils.findRequiredViewAsType(source, R.id.ctv_present_price, "field 'ctvPresentPrice'", CommonTextView.class);
    target.ctvProductDiscount = Utils.findRequiredViewAsType(source, R.id.ctv_product_discount, "field 'ctvProductDiscount'", CommonTextView.class);
    target.ctvOilTerm = Utils.findRequiredViewAsType(source, R.id.ctv_oil_term, "field 'ctvOilTerm'", CommonTextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardBuyActivity target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be collected
    // while the activity object lives on.
    target.appBar = null;
    target.ivImageCard = null;
    target.ctvOriginalPrice = null;
    target.ctvPresentPrice = null;
    target.ctvProductDiscount = null;
    target.ctvOilTerm = null;
    target.tvServicePhone = null;
    target.tvSubmitOrder = null;
    target.tvTip = null;
    target.tvContent = null;
  }
}

/*
 * Connects OilCardActivity's annotated view fields to views in its layout and routes clicks on the
 * four menu rows to its onViewClicked method. The constructor looks up every view by id, fails at
 * once if one is missing or has the wrong type, and keeps the four clickable views so their
 * listeners can be removed later. unbind reverses all of this a single time, nulling the
 * activity's view fields and detaching the listeners; a second call throws.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;

public class OilCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OilCardActivity target;

  /**
   * The four clickable views are held here only so unbind can clear their listeners.
   */
  private View view2131296402;
  private View view2131296401;
  private View view2131296403;
  private View view2131296412;

  @UiThread
  public OilCardActivity_ViewBinding(OilCardActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope; the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardActivity_ViewBinding(final OilCardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is absent or the view
    // has another type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
    target.tvYunyouAccount = Utils.findRequiredViewAsType(source, R.id.tv_yunyou_account, "field 'tvYunyouAccount'", TextView.class);
    target.tvAccountOil = Utils.findRequiredViewAsType(source, R.id.tv_account_oil, "field 'tvAccountOil'", TextView.class);
    // Found as a plain View first because the same object is needed both for the typed field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.ctv_oil_card_recharge, "field 'ctvOilCardRecharge' and method 'onViewClicked'");
    target.ctvOilCardRecharge = Utils.castView(view, R.id.ctv_oil_card_recharge, "field 'ctvOilCardRecharge'", CommonTextView.class);
    view2131296401 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_recharge_record, "field 'ctvRechargeRecord' and method 'onViewClicked'");
    target.ctvRechargeRecord = Utils.castView(view, R.id.ctv_recharge_record, "field 'ctvRechargeRecord'", CommonTextView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_oil_purchase_record, "field 'ctvOilPurchaseRecord' and method 'onViewClicked'");
    target.ctvOilPurchaseRecord = Utils.castView(view, R.id.ctv_oil_purchase_record, "field 'ctvOilPurchaseRecord'", CommonTextView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_oil_purchase, "field 'ctvOilPurchase' and method 'onViewClicked'");
    target.ctvOilPurchase = Utils.castView(view, R.id.ctv_oil_purchase, "field 'ctvOilPurchase'", CommonTextView.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardActivity target = this.target;
    // Stops a second unbind here, before it would reach listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field clearing, so any later call finds the already-cleared state.
    this.target = null;

    target.appBar = null;
    target.tvYunyouAccount = null;
    target.tvAccountOil = null;
    target.ctvOilCardRecharge = null;
    target.ctvRechargeRecord = null;
    target.ctvOilPurchaseRecord = null;
    target.ctvOilPurchase = null;

    // The listeners capture the activity, so detaching them removes the views' references to it.
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}

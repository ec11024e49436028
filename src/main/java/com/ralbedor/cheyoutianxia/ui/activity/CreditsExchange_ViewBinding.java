/*
 * Attaches CreditsExchange to its layout. The constructor stores twelve views in the activity's
 * fields and wires three clickable views to one onViewClicked: img_yun_you_address, login_btn and
 * btn_pass. onViewClicked has to tell these views apart by view id. unbind nulls the twelve
 * fields, then detaches the three listeners, and the binding cannot be used after that.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class CreditsExchange_ViewBinding implements Unbinder {
  private CreditsExchange target;

  /**
   * The three view fields keep the clickable views apart from the target's fields, so unbind can
   * still reach them after those fields are nulled.
   */
  private View viewImgYunYouAddress;

  private View viewLoginBtn;

  private View viewBtnPass;

  @UiThread
  public CreditsExchange_ViewBinding(CreditsExchange target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsExchange_ViewBinding(final CreditsExchange target, View source) {
    this.target = target;

    View view;
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    // One lookup serves both the field and the listener, and castView then checks the type. The
    // description names both uses and appears in the exception when the id is absent or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.img_yun_you_address, "field 'mImgAdress' and method 'onViewClicked'");
    target.mImgAdress = Utils.castView(view, R.id.img_yun_you_address, "field 'mImgAdress'", ImageView.class);
    viewImgYunYouAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    // login_btn becomes mBtnSubmit, so if the layout gives that id a widget that is not a Button,
    // binding throws here.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.login_btn, "field 'mBtnSubmit'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
    viewBtnPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mEtAddressUrl = Utils.findRequiredViewAsType(source, R.id.et_address_url, "field 'mEtAddressUrl'", EditText.class);
    // Lookups run top to bottom and the first failure throws, which leaves the remaining fields of
    // the activity unset.
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsExchange target = this.target;
    // Guards against a second unbind, when target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalMoney = null;
    target.mEtName = null;
    target.mEtAddress = null;
    target.mImgAdress = null;
    target.mEtMoney = null;
    target.mBtnSubmit = null;
    target.mTvWarn = null;
    target.mEtPass = null;
    target.btnPass = null;
    target.mLinearLayout = null;
    target.mEtAddressUrl = null;
    target.rgFilter = null;

    // Removing the listeners drops the references to the activity that the still-living views
    // would otherwise hold.
    viewImgYunYouAddress.setOnClickListener(null);
    viewImgYunYouAddress = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewBtnPass.setOnClickListener(null);
    viewBtnPass = null;
  }
}

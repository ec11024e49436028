/*
 * Attaches IDCardActivity to its layout. Five views become activity fields, and img_front,
 * img_back and login_btn all forward clicks to onViewClicked. onViewClicked starts a photo pick
 * for the two images and a submit for the button. unbind clears the fields and the three listeners
 * and may run only once.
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

public class IDCardActivity_ViewBinding implements Unbinder {
  private IDCardActivity target;

  /**
   * The clickable views are kept here because unbind nulls the activity's fields before detaching
   * listeners.
   */
  private View viewImgFront;

  private View viewImgBack;

  private View viewLoginBtn;

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    // The image views serve as both fields and click sources, so one lookup plus a type check
    // covers both.
    view = Utils.findRequiredView(source, R.id.img_front, "field 'mImgFront' and method 'onViewClicked'");
    target.mImgFront = Utils.castView(view, R.id.img_front, "field 'mImgFront'", ImageView.class);
    viewImgFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_btn is only clickable, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    // Debouncing keeps a fast double tap on submit from reaching onViewClicked twice.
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
    IDCardActivity target = this.target;
    // A second unbind throws here rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.mEtName = null;
    target.mEtIdCard = null;
    target.mImgFront = null;
    target.mImgBack = null;

    viewImgFront.setOnClickListener(null);
    viewImgFront = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}

/*
 * Connects MyFishpondActivity's @BindView fields to views under a source view and clears them
 * again. Each lookup uses ButterKnife's findRequiredViewAsType, which fails with the quoted field
 * name when an id is missing or the view has another type. unbind releases the references and may
 * run only once per binding.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFishpondActivity_ViewBinding implements Unbinder {
  private MyFishpondActivity target;

  @UiThread
  public MyFishpondActivity_ViewBinding(MyFishpondActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFishpondActivity_ViewBinding(MyFishpondActivity target, View source) {
    // Kept so that unbind can reach the same activity later.
    this.target = target;

    // Every one of these ids must exist in the layout, or the constructor fails for that field.
    target.tvNameVip = Utils.findRequiredViewAsType(source, R.id.tv_name_vip, "field 'tvNameVip'", TextView.class);
    target.tvFishCount = Utils.findRequiredViewAsType(source, R.id.tv_fish_count, "field 'tvFishCount'", TextView.class);
    target.tvYesterdayIntegral = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_integral, "field 'tvYesterdayIntegral'", TextView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.ctvMineIncome = Utils.findRequiredViewAsType(source, R.id.ctv_mine_income, "field 'ctvMineIncome'", CommonTextView.class);
    target.ctvMyFish = Utils.findRequiredViewAsType(source, R.id.ctv_my_fish, "field 'ctvMyFish'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFishpondActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.tvNameVip = null;
    target.tvFishCount = null;
    target.tvYesterdayIntegral = null;
    target.tvTotalIntegral = null;
    target.ivPortrait = null;
    target.ctvMineIncome = null;
    target.ctvMyFish = null;
  }
}

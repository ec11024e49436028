/*
 * Looks up the five views OrderActivity marks with @BindView and assigns them to its fields. The
 * one-argument constructor uses the window decor view as the search root. Each lookup throws if
 * its id is absent or the view has a different type. unbind nulls the same five fields and can run
 * only once per binding.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.cheyoutianxia.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the exception message when a lookup fails.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llNotResultLayout = Utils.findRequiredViewAsType(source, R.id.myorder_not_result_layout, "field 'llNotResultLayout'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.llMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_myorder, "field 'llMyOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw here rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llNotResultLayout = null;
    target.btnLogin = null;
    target.llMyOrder = null;
  }
}

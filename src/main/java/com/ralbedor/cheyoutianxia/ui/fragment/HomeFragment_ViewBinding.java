/*
 * Binds HomeFragment's scroll container, pager, banner, point row, plate label, activity list and
 * header views, and attaches debounced click listeners to nine views that all call onClickItem.
 * onClickItem therefore receives any of these views and must branch on its id. Of the nine, only
 * tv_lpno is also kept as a fragment field; the rest live only in this binding so that unbind can
 * detach them. unbind nulls the nine fields and the nine listeners and throws if called twice. The
 * caller supplies the fragment's inflated root view.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.view.ScrollRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these nine fields stores a view with a click listener and is read only by unbind.
   */
  private View viewTvLpno;

  private View viewHeaderInputSearchLayout;

  private View viewIvVehicleOil;

  private View viewRlMessage;

  private View viewLlLpno;

  private View viewLlCityName;

  private View viewIvFeatureMall;

  private View viewIvBecomeMember;

  private View viewIvShareGift;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run one by one, and the first missing or mistyped id throws and leaves later fields
    // unset, so the layout must hold every id used here.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    // tv_lpno both fills tvLpno after a checked cast to TextView and gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_lpno, "field 'tvLpno' and method 'onClickItem'");
    target.tvLpno = Utils.castView(view, R.id.tv_lpno, "field 'tvLpno'", TextView.class);
    viewTvLpno = view;
    // DebouncingOnClickListener ignores taps after handling one until the main thread has run
    // again. That state is shared by all such listeners, so two of these views tapped together
    // call onClickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // The hot activities list is bound as ScrollRecyclerView, so the view with id
    // rv_hot_activities must be of that type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot_activities, "field 'recyclerView'", ScrollRecyclerView.class);
    // tvMoreActivities is filled from the tv_wonderful_recommend view.
    target.tvMoreActivities = Utils.findRequiredViewAsType(source, R.id.tv_wonderful_recommend, "field 'tvMoreActivities'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHomeCityName = Utils.findRequiredViewAsType(source, R.id.tv_homeCityName, "field 'tvHomeCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_input_searchLayout, "method 'onClickItem'");
    viewHeaderInputSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vehicle_oil, "method 'onClickItem'");
    viewIvVehicleOil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClickItem'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // ll_lpno is a separate view from tv_lpno; taps on either reach onClickItem, which sees
    // different ids.
    view = Utils.findRequiredView(source, R.id.ll_lpno, "method 'onClickItem'");
    viewLlLpno = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cityName, "method 'onClickItem'");
    viewLlCityName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feature_mall, "method 'onClickItem'");
    viewIvFeatureMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_become_member, "method 'onClickItem'");
    viewIvBecomeMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_gift, "method 'onClickItem'");
    viewIvShareGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The null check catches a repeated unbind, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.viewPager = null;
    target.bannerGuideContent = null;
    target.llPoint = null;
    target.tvLpno = null;
    target.recyclerView = null;
    target.tvMoreActivities = null;
    target.toolbar = null;
    target.tvHomeCityName = null;

    // Every stored view drops its listener, which breaks the path from these views back to the
    // fragment.
    viewTvLpno.setOnClickListener(null);
    viewTvLpno = null;
    viewHeaderInputSearchLayout.setOnClickListener(null);
    viewHeaderInputSearchLayout = null;
    viewIvVehicleOil.setOnClickListener(null);
    viewIvVehicleOil = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewLlLpno.setOnClickListener(null);
    viewLlLpno = null;
    viewLlCityName.setOnClickListener(null);
    viewLlCityName = null;
    viewIvFeatureMall.setOnClickListener(null);
    viewIvFeatureMall = null;
    viewIvBecomeMember.setOnClickListener(null);
    viewIvBecomeMember = null;
    viewIvShareGift.setOnClickListener(null);
    viewIvShareGift = null;
  }
}

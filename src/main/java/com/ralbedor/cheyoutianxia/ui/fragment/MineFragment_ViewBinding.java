/*
 * Connects a MineFragment to its inflated layout in one constructor pass: twenty-five views are
 * written into fragment fields, and twenty-one views get a debounced click listener that hands the
 * clicked view to target.onClickItem. Fourteen views are both a field and a click target, eleven
 * are fields only, and seven are click targets only. For every listener the binding also keeps its
 * own view reference, which unbind later uses to detach it, so the constructor and unbind must
 * list the same views.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.allen.library.CommonTextView;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.ralbedor.cheyoutianxia.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MineFragment target;

  /**
   * This and the twenty fields below exist only for unbind, to reach each clicked view and remove
   * its listener; for views that also have a fragment field, this is the same object the fragment
   * holds.
   */
  private View viewIvPortrait;

  private View viewTvName;

  private View viewCtvJiam;

  private View viewCtvInviteCode;

  private View viewCtvContact;

  private View viewCtvMyYutang;

  private View viewCtvShopping;

  private View viewCtvRecommend;

  private View viewCtvMyOrder;

  private View viewLlLeveal;

  private View viewTvCoupon;

  private View viewLlMyTask;

  private View viewTvMember;

  private View viewLlUserEnergy;

  /**
   * From here down the fields hold views that are click targets only: the fragment has no field
   * for them, so this reference is the binding's only handle on each.
   */
  private View viewLlUserName;

  private View viewIvSetting;

  private View viewTvPhone;

  private View viewLlBalance;

  private View viewLlIntegral;

  private View viewCtvRecruitment;

  private View viewLlCoupon;

  /**
   * source must be the root of the inflated layout and the call must run on the UI thread. Lookups
   * run in the order written, so the first missing id or wrongly typed view aborts the constructor
   * with IllegalStateException and leaves the fields and listeners set by earlier steps in place.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, one findRequiredView call serves both
    // uses and castView then checks the type; the description names field and method so a failure
    // message points at both.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onClickItem'");
    // The cast is to the de.hdodenhof CircleImageView imported here, so a layout using the
    // ui.widget CircleImageView subclass passes as well.
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    viewIvPortrait = view;
    // Every listener in this constructor calls the same onClickItem, which must branch on the
    // passed view's id. The debounce is shared across all debounced views, so two taps landing in
    // the same main-thread turn, even on different items, produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClickItem'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // castView fails here if the view under this id is not a CommonTextView from
    // com.allen.library.
    view = Utils.findRequiredView(source, R.id.ctv_jiam, "field 'ctvJiam' and method 'onClickItem'");
    target.ctvJiam = Utils.castView(view, R.id.ctv_jiam, "field 'ctvJiam'", CommonTextView.class);
    viewCtvJiam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_invite_code, "field 'ctvInviteCode' and method 'onClickItem'");
    target.ctvInviteCode = Utils.castView(view, R.id.ctv_invite_code, "field 'ctvInviteCode'", CommonTextView.class);
    viewCtvInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_contact, "field 'ctvContact' and method 'onClickItem'");
    target.ctvContact = Utils.castView(view, R.id.ctv_contact, "field 'ctvContact'", CommonTextView.class);
    viewCtvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Field-only lookup: findRequiredViewAsType finds and casts in one step, and no listener or
    // binding-side reference is created, so unbind only has to null the fragment field.
    target.bannerMineContent = Utils.findRequiredViewAsType(source, R.id.banner_mine_content, "field 'bannerMineContent'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.ctv_my_yutang, "field 'ctvMyYutang' and method 'onClickItem'");
    target.ctvMyYutang = Utils.castView(view, R.id.ctv_my_yutang, "field 'ctvMyYutang'", CommonTextView.class);
    viewCtvMyYutang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_shopping, "field 'ctvShopping' and method 'onClickItem'");
    target.ctvShopping = Utils.castView(view, R.id.ctv_shopping, "field 'ctvShopping'", CommonTextView.class);
    viewCtvShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_recommend, "field 'ctvRecommend' and method 'onClickItem'");
    target.ctvRecommend = Utils.castView(view, R.id.ctv_recommend, "field 'ctvRecommend'", CommonTextView.class);
    viewCtvRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_my_order, "field 'ctvMyOrder' and method 'onClickItem'");
    target.ctvMyOrder = Utils.castView(view, R.id.ctv_my_order, "field 'ctvMyOrder'", CommonTextView.class);
    viewCtvMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.tvVipLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_vipLevelDesc, "field 'tvVipLevelDesc'", TextView.class);
    // The cast requires an OrientationAwareRecyclerView, so a plain RecyclerView under
    // snap_recyclerView would fail here.
    target.snapRecyclerView = Utils.findRequiredViewAsType(source, R.id.snap_recyclerView, "field 'snapRecyclerView'", OrientationAwareRecyclerView.class);
    target.tvUserEnergy = Utils.findRequiredViewAsType(source, R.id.tv_user_energy, "field 'tvUserEnergy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_leveal, "field 'llLeveal' and method 'onClickItem'");
    target.llLeveal = Utils.castView(view, R.id.ll_leveal, "field 'llLeveal'", LinearLayout.class);
    viewLlLeveal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_userType, "field 'tvUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClickItem'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.llMyMember = Utils.findRequiredViewAsType(source, R.id.ll_my_member, "field 'llMyMember'", LinearLayout.class);
    target.llMemberLevel = Utils.findRequiredViewAsType(source, R.id.ll_member_level, "field 'llMemberLevel'", LinearLayout.class);
    // The text field tv_my_task and the clickable ll_my_task are separate lookups; only the latter
    // gets a listener.
    target.tvMyTask = Utils.findRequiredViewAsType(source, R.id.tv_my_task, "field 'tvMyTask'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_task, "field 'llMyTask' and method 'onClickItem'");
    target.llMyTask = Utils.castView(view, R.id.ll_my_task, "field 'llMyTask'", LinearLayout.class);
    viewLlMyTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'onClickItem'");
    target.tvMember = Utils.castView(view, R.id.tv_member, "field 'tvMember'", TextView.class);
    viewTvMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_energy, "field 'llUserEnergy' and method 'onClickItem'");
    target.llUserEnergy = Utils.castView(view, R.id.ll_user_energy, "field 'llUserEnergy'", LinearLayout.class);
    viewLlUserEnergy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    // The description string names only the method, matching that this view gets a listener but no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.ll_userName, "method 'onClickItem'");
    viewLlUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickItem'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClickItem'");
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClickItem'");
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClickItem'");
    viewLlIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_recruitment, "method 'onClickItem'");
    viewCtvRecruitment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    // Last binding; any new clickable view needs a field above, a block like this, and matching
    // lines in unbind, or its listener is never removed.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClickItem'");
    viewLlCoupon = view;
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
    // Nulling this.target before clearing anything makes any later call fail fast, while the local
    // keeps the fragment reachable for the rest of this method.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-five fields that the constructor filled, including the fourteen that share
    // a view with a listener, so the fragment holds nothing from the old layout.
    target.ivPortrait = null;
    target.tvName = null;
    target.ctvJiam = null;
    target.ctvInviteCode = null;
    target.ctvContact = null;
    target.bannerMineContent = null;
    target.ctvMyYutang = null;
    target.ctvShopping = null;
    target.ctvRecommend = null;
    target.ctvMyOrder = null;
    target.tvVipLevelDesc = null;
    target.snapRecyclerView = null;
    target.tvUserEnergy = null;
    target.llLeveal = null;
    target.tvUserType = null;
    target.tvCoupon = null;
    target.llMyMember = null;
    target.llMemberLevel = null;
    target.tvMyTask = null;
    target.llMyTask = null;
    target.tvIntegral = null;
    target.tvBalance = null;
    target.tvMember = null;
    target.llUserEnergy = null;
    target.tvMemberName = null;

    // Each of the twenty-one listeners is detached and its reference dropped; the seven click-only
    // views at the end are reachable only through these fields, so skipping them would leave their
    // listeners holding the fragment.
    viewIvPortrait.setOnClickListener(null);
    viewIvPortrait = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewCtvJiam.setOnClickListener(null);
    viewCtvJiam = null;
    viewCtvInviteCode.setOnClickListener(null);
    viewCtvInviteCode = null;
    viewCtvContact.setOnClickListener(null);
    viewCtvContact = null;
    viewCtvMyYutang.setOnClickListener(null);
    viewCtvMyYutang = null;
    viewCtvShopping.setOnClickListener(null);
    viewCtvShopping = null;
    viewCtvRecommend.setOnClickListener(null);
    viewCtvRecommend = null;
    viewCtvMyOrder.setOnClickListener(null);
    viewCtvMyOrder = null;
    viewLlLeveal.setOnClickListener(null);
    viewLlLeveal = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewLlMyTask.setOnClickListener(null);
    viewLlMyTask = null;
    viewTvMember.setOnClickListener(null);
    viewTvMember = null;
    viewLlUserEnergy.setOnClickListener(null);
    viewLlUserEnergy = null;
    viewLlUserName.setOnClickListener(null);
    viewLlUserName = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewLlIntegral.setOnClickListener(null);
    viewLlIntegral = null;
    viewCtvRecruitment.setOnClickListener(null);
    viewCtvRecruitment = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
  }
}

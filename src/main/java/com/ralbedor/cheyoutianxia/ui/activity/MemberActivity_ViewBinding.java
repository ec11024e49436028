/*
 * Assigns MemberActivity's seven @BindView fields from views found by id, and clears them again on
 * unbind. The one-argument constructor searches under the window's decor view, while the
 * two-argument one accepts any root. Each lookup requires a view of the stated type and uses the
 * quoted field description when reporting a missing or mistyped view. unbind nulls the stored
 * target first, so a second call throws IllegalStateException.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.ralbedor.cheyoutianxia.R;
import com.tmall.ultraviewpager.UltraViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments does not matter.
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.snapRecyclerView = Utils.findRequiredViewAsType(source, R.id.snap_recyclerView, "field 'snapRecyclerView'", OrientationAwareRecyclerView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.ivMemberAd = Utils.findRequiredViewAsType(source, R.id.iv_member_ad, "field 'ivMemberAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.ultraViewPager = null;
    target.snapRecyclerView = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.llVip = null;
    target.rlShare = null;
    target.ivMemberAd = null;
  }
}

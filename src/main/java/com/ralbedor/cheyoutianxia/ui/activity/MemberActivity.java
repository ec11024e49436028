/*
 * Shows the signed-in user's membership screen: a header with portrait and name from the
 * application preferences, a carousel of rights cards, and a horizontal snapping list of
 * membership tiers. The invite, mall and member-center URLs come from the "init_phone"
 * SharedPreferences and open in JsBridgeMethodWebViewActivity under the key "extras_url". loadData
 * sends one member query, and its success callback does the rest: it fills rightList, installs
 * both adapters, picks the current-tier background and decides whether the ad banner shows.
 * RightsAdapter reads rightList directly, so it is created only after that field is set. Tapping
 * the detail of an "oilDiscount" right starts a second request that routes to either the oil card
 * screen or the ID card screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.MemberInfo;
import com.ralbedor.cheyoutianxia.data.bean.MyMemberBean;
import com.ralbedor.cheyoutianxia.data.bean.UserAuthCheckBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.adapter.SnapAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.view.ScaleTransformer;
import com.tmall.ultraviewpager.UltraViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心
 */
public class MemberActivity extends BaseActivity {

    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewPager;
    @BindView(R.id.snap_recyclerView)
    OrientationAwareRecyclerView snapRecyclerView;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_member_ad)
    ImageView ivMemberAd;
    /**
     * Rights from the latest member query. RightsAdapter reads this field for both its count and
     * its items, so it must be assigned before the adapter is attached to the pager.
     */
    List<MyMemberBean.DetailBean.RightsInfo> rightList;
    /**
     * Kept as a field, unlike the mall and invite URLs, because the tier click listener built
     * later inside the query callback appends "?memberLevel=" to it.
     */
    private String memberCenterUrl;
    private SnapAdapter snapAdapter;
    private RightsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setPaddingSmart(this, appBar);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

        // Each URL defaults to the empty string when its key is absent, so a tap opens the web
        // screen with an empty "extras_url" instead of failing here.
        SharedPreferences preferences = getSharedPreferences("init_phone", MODE_PRIVATE);
        // Held as final locals so the anonymous click listeners can capture them. The values are
        // read once, so later changes to the preferences are not picked up by this screen.
        final String memberMallUrl = preferences.getString("memberMallUrl", "");
        memberCenterUrl = preferences.getString("memberCenterUrl", "");
        final String memberInviteUrl = preferences.getString("memberInviteUrl", "");

        // Loads the portrait URL stored in the application preferences, and shows the default
        // person drawable until the image arrives or if it fails.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().imgView(ivPortrait).url(MyApplication.getPref().headImgURL).placeHolder(R.drawable.ic_default_preson_info).build());
        tvName.setText(StringUtils.formateUnknow(MyApplication.getPref().userName));
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", memberInviteUrl);
                ActivityUtils.openActivity(MemberActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });


        // Configures the carousel so each page takes 0.6 of the width, which lets neighbouring
        // cards show at the sides. ScaleTransformer is applied while pages scroll, and the height
        // is measured from the content, capped at 800.
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        ultraViewPager.setMultiScreen(0.6f);
        ultraViewPager.setItemRatio(1.0);
        ultraViewPager.setRatio(1.5f);
        ultraViewPager.setMaxHeight(800);
        ultraViewPager.setAutoMeasureHeight(true);
        ultraViewPager.setPageTransformer(false, new ScaleTransformer());

        // Clears the padding so the start edge that the snap helper aligns items to is the list's
        // own edge.
        snapRecyclerView.setPadding(0, 0, 0, 0);
        snapRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Snaps one item per fling, with the item's start aligned to the list's start.
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START); // Snap to start
        snapHelper.attachToRecyclerView(snapRecyclerView);


        ivMemberAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", memberMallUrl);
                ActivityUtils.openActivity(MemberActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitleAndColor("我的会员", R.color.white);
        appBar.setBackground(R.color.bg_color);
        appBar.setNavigationLeftDrawable(R.drawable.icon_back_white);
    }

    @Override
    public void loadData() {
        queryMyMember(MyApplication.getPref().userId);
    }


    /**
     * 查询会员
     */
    private void queryMyMember(String userId) {
        String params = PackagePostData.queryMyMember(userId);
        // NetUICallBack is bound to this activity. uiSuccess runs with the parsed MyMemberBean,
        // and everything that depends on the response happens inside it.
        addRequest(new NetBuilder.Builder<MyMemberBean>().param(params).clazz(MyMemberBean.class).callback(new NetUICallBack<MyMemberBean>(this) {
            @Override
            public void uiSuccess(final MyMemberBean bean) {

                rightList = bean.detail.rightList;

                // A new adapter is made for each response, so a repeated query replaces the pages
                // instead of updating them.
                adapter = new RightsAdapter();
                ultraViewPager.setAdapter(adapter);

                final List<MemberInfo> memberInfoList = bean.detail.memberList;

                snapAdapter = new SnapAdapter(MemberActivity.this, memberInfoList);
                snapRecyclerView.setAdapter(snapAdapter);


                // Only tiers whose isBuy is "0" react to a tap. They open the member center with
                // the tier's level appended, so level "2" gives memberCenterUrl +
                // "?memberLevel=2". Taps on tiers with any other isBuy value are ignored.
                snapAdapter.setOnItemClickListener(new SnapAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, MemberInfo memberInfo) {

                        if ("0".equals(memberInfo.isBuy)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extras_url", memberCenterUrl + "?memberLevel=" + memberInfo.memberLevel);
                            ActivityUtils.openActivity(MemberActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                        }

                    }
                });

                //当前会员
                llVip.setVisibility(View.VISIBLE);
                // topMember "3", "1" and "2" each select their own background drawable. Any other
                // value keeps the layout's background, but the block has already been made
                // visible.
                if ("3".equals(bean.detail.topMember)) {
                    llVip.setBackgroundResource(R.drawable.bg_yunka);
                } else if ("1".equals(bean.detail.topMember)) {
                    llVip.setBackgroundResource(R.drawable.bg_youxia);
                } else if ("2".equals(bean.detail.topMember)) {
                    llVip.setBackgroundResource(R.drawable.bg_youxian);
                }


                // Collects the levels of the tiers the user has bought, meaning those whose isBuy
                // is "1".
                List<String> memberLevels = new ArrayList<>();
                for (MemberInfo memberInfo : memberInfoList) {
                    if ("1".equals(memberInfo.isBuy)) {
                        memberLevels.add(memberInfo.memberLevel);
                    }
                }

                // The ad banner is hidden only when exactly one tier is bought and its level is
                // "3". For example, bought levels ["3"] hide it, while [], ["1"] and ["1","3"]
                // show it. INVISIBLE keeps the banner's layout space.
                if (memberLevels.size() == 1) {
                    if ("3".equals(memberLevels.get(0))) {
                        ivMemberAd.setVisibility(View.INVISIBLE);
                    } else {
                        ivMemberAd.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivMemberAd.setVisibility(View.VISIBLE);
                }

            }
        }).build());
    }


    /**
     * Builds each page from a freshly inflated fragment_rights layout in instantiateItem, and
     * removes that same view in destroyItem. The page view itself serves as the key object, which
     * is why isViewFromObject compares by identity.
     */
    public class RightsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is read from the field at call time, so it follows whatever list the last
            // query stored.
            return rightList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent and added to the container by hand below, as PagerAdapter
            // requires.
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_rights, null);

            final MyMemberBean.DetailBean.RightsInfo rightsInfo = rightList.get(position);

            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            TextView tvDetail = contentView.findViewById(R.id.tv_detail);

            tvTitle.setText(rightsInfo.rightName);

            // Hides the detail link for the "stayFree" and "touringCarFree" rights and shows it
            // for every other key.
            if ("stayFree".equals(rightsInfo.rightKey) || "touringCarFree".equals(rightsInfo.rightKey)) {
                tvDetail.setVisibility(View.GONE);
            } else {
                tvDetail.setVisibility(View.VISIBLE);
            }

            // Content is rendered as HTML. Null or empty content becomes empty text instead of
            // being passed to Html.fromHtml.
            tvContent.setText(TextUtils.isEmpty(rightsInfo.content) ? "" : Html.fromHtml(rightsInfo.content));

            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "oilDiscount" right goes through an authorization check first. Any other
                    // right opens its own linkUrl in the web screen.
                    if ("oilDiscount".equals(rightsInfo.rightKey)) {
                        oilUserAuthCheck();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extras_url", rightsInfo.linkUrl);
                        ActivityUtils.openActivity(MemberActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                    }
                }
            });


            // The view must be added to the container and returned, because the pager matches
            // pages to views through isViewFromObject.
            container.addView(contentView);

            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned; the cast matches the LinearLayout
            // root inflated there.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * 是否进行授权查询
     */
    private void oilUserAuthCheck() {
        // Asks the server about the current user's authorization. A successful response opens
        // OilCardActivity, and an error response opens IDCardActivity with a "tip" message.
        String params = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>().param(params).clazz(UserAuthCheckBean.class).callback(new NetUICallBack<UserAuthCheckBean>(this) {
            @Override
            public void uiSuccess(UserAuthCheckBean bean) {
                ActivityUtils.openActivity(MemberActivity.this, OilCardActivity.class);
            }

            @Override
            public void uiError(UserAuthCheckBean bean) {
                // Runs the base class's error handling before redirecting to the ID card screen.
                super.uiError(bean);
                Bundle bundle = new Bundle();
                bundle.putString("tip", "没有身份证信息");
                ActivityUtils.openActivity(MemberActivity.this, IDCardActivity.class, bundle);
            }
        }).build());
    }

}

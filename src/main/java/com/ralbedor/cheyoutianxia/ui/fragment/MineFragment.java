/*
 * Shows the signed-in user's profile tab: portrait, masked name, membership, assets, an ad banner
 * and a row of menu entries, most of which open web pages or other screens. loadData picks up the
 * shared user preference and requests the city's ads. initViews fills in cached values and the
 * customer phone and web links from the "init_phone" preferences. Each onResume either resets the
 * view to a logged-out state or, when a userId exists, adjusts visibility by user type and asks
 * the server for the score summary and personal details. The personal details response is stored
 * in detail, which several click handlers need before they will open anything.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.CommonTextView;
import com.bumptech.glide.Glide;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;
import com.jaeger.library.StatusBarUtil;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.MemberInfo;
import com.ralbedor.cheyoutianxia.data.bean.MineAdBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryUserScoreSummaryBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.AccountSettingActivity;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MemberActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MyFishpondActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MyIntegralActivity;
import com.ralbedor.cheyoutianxia.ui.activity.OrderActivity;
import com.ralbedor.cheyoutianxia.ui.activity.SettingActivity;
import com.ralbedor.cheyoutianxia.ui.activity.UserEnergyActivity;
import com.ralbedor.cheyoutianxia.ui.adapter.SnapAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both adapter and click delegate for its own ad banner; setAdImage registers this
 * instance for both roles, so banner drawing and banner clicks both come back to this class.
 */
public class MineFragment extends BaseLazyLoadFragment implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ctv_jiam)
    CommonTextView ctvJiam;
    @BindView(R.id.ctv_invite_code)
    CommonTextView ctvInviteCode;
    @BindView(R.id.ctv_contact)
    CommonTextView ctvContact;
    @BindView(R.id.banner_mine_content)
    BGABanner bannerMineContent;
    @BindView(R.id.ctv_my_yutang)
    CommonTextView ctvMyYutang;
    @BindView(R.id.ctv_shopping)
    CommonTextView ctvShopping;
    @BindView(R.id.ctv_recommend)
    CommonTextView ctvRecommend;
    @BindView(R.id.ctv_my_order)
    CommonTextView ctvMyOrder;
    @BindView(R.id.tv_vipLevelDesc)
    TextView tvVipLevelDesc;

    /**
     * Ads from the last queryMineAd response, in the same order as the image URLs handed to the
     * banner, so a banner position indexes straight into this list.
     */
    List<MineAdBean.DetailBean.MineADInfo> mList;
    /**
     * Personal details from the last successful queryPersonalInfo; it stays null until that
     * response arrives, and the profile, integral, energy, member and fishpond clicks do nothing
     * while it is null.
     */
    PersonalInfoBean.DetailBean detail;
    @BindView(R.id.snap_recyclerView)
    OrientationAwareRecyclerView snapRecyclerView;
    @BindView(R.id.tv_user_energy)
    TextView tvUserEnergy;
    @BindView(R.id.ll_leveal)
    LinearLayout llLeveal;
    @BindView(R.id.tv_userType)
    TextView tvUserType;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_my_member)
    LinearLayout llMyMember;
    @BindView(R.id.ll_member_level)
    LinearLayout llMemberLevel;
    @BindView(R.id.tv_my_task)
    TextView tvMyTask;
    @BindView(R.id.ll_my_task)
    LinearLayout llMyTask;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.ll_user_energy)
    LinearLayout llUserEnergy;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    private SnapAdapter snapAdapter;
    private int REQUEST_CODE = 100;
    private int REQUEST_SCORE_CODE = 101;
    private String mNickName = "";
    private String mHeadUrl = "";
    private UserPreference mUserPreference;
    private String mUserName = "";
    private String mVin = "";
    private String mLpno;
    private String mId = "";
    private String mEngineNumber = "";
    /**
     * Web links read from the "init_phone" preferences in initViews; each click handler passes
     * them on as the page URL.
     */
    private String memberCenterUrl = "";
    private String memberConpouUrl="";//优惠券
    private String memberInviteUrl="";
    private String joinOperatorsUrl="";//加入服务商
    private String lastVersionName;
    private String needUpdate;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // Colours the status bar and shows the cached portrait URL from the application preference
        // before any network reply, so the header is not blank on first draw.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        ImageLoaderUtil.getInstance().loadImage(getActivity(), new ImageLoader.Builder()
                .url(MyApplication.getPref().headImgURL)
                .placeHolder(R.drawable.ic_default_preson_info)
                .imgView(ivPortrait)
                .build());
        // Reads the customer service phone and the member, coupon, invite and join-operator links
        // from the "init_phone" store; any key that is missing comes back as an empty string.
        SharedPreferences sp = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        String platformCustomerPhone = sp.getString("platformCustomerPhone", "");
        memberCenterUrl = sp.getString("memberCenterUrl", "");
        memberConpouUrl = sp.getString("memberConpouUrl", "");
        memberInviteUrl = sp.getString("memberInviteUrl", "");
        joinOperatorsUrl = sp.getString("joinOperatorsUrl", "");
        // The phone shown here is also the number dialled when the contact row is tapped.
        ctvContact.setRightTextString(platformCustomerPhone);
        // Sets up a horizontal list whose snap helper aligns each page to its start edge, used for
        // the member cards filled in by queryPersonalInfo.
        snapRecyclerView.setPadding(0, 0, 0, 0);
        snapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(snapRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mUserPreference is assigned in loadData, so this relies on loadData having run before
        // the first onResume; a non-empty userId is taken to mean logged in.
        if (!TextUtils.isEmpty(mUserPreference.userId)) {
            llLeveal.setVisibility(View.VISIBLE);
            //登录 1车主，2企业管理员，3司机，4市级代理
            if ("1".equals(mUserPreference.userType)) {
                tvUserType.setVisibility(View.GONE);
                llMemberLevel.setVisibility(View.GONE);
                llMyMember.setVisibility(View.VISIBLE);
                llMyTask.setVisibility(View.GONE);
            } else if ("2".equals(mUserPreference.userType)) {
                tvUserType.setText("企业管理员");
                tvUserType.setVisibility(View.VISIBLE);
                llMemberLevel.setVisibility(View.GONE);
                llMyMember.setVisibility(View.GONE);
                llMyTask.setVisibility(View.GONE);
            } else if ("3".equals(mUserPreference.userType)) {
                tvUserType.setText("司机");
                tvUserType.setVisibility(View.VISIBLE);
                llMemberLevel.setVisibility(View.GONE);
                llMyMember.setVisibility(View.GONE);
                llMyTask.setVisibility(View.VISIBLE);
            } else if ("4".equals(mUserPreference.userType)) {
                tvUserType.setText("市级代理");
                tvUserType.setVisibility(View.VISIBLE);
                llMemberLevel.setVisibility(View.GONE);
                llMyMember.setVisibility(View.GONE);
                llMyTask.setVisibility(View.GONE);
            }
            // Both requests run on every resume while logged in, so returning from another screen
            // refreshes the assets, details and member cards.
            queryUserScoreSummary();
            queryPersonalInfo();
        } else {
            // Logged out: every asset figure is reset to "--", the role, level, task and member
            // rows are hidden, and the invite code row is cleared and enabled again.
            tvName.setText("登录/注册");
            ctvInviteCode.setRightTextString("");
            ctvInviteCode.setEnabled(true);
            tvUserType.setVisibility(View.GONE);
            llLeveal.setVisibility(View.GONE);
            tvVipLevelDesc.setText("--");
            tvVipLevelDesc.setVisibility(View.GONE);
            llMyTask.setVisibility(View.GONE);
            tvUserEnergy.setText("--");
            tvIntegral.setText("--");
            tvCoupon.setText("--");
            tvBalance.setText("--");
            llMyMember.setVisibility(View.GONE);
            llMemberLevel.setVisibility(View.GONE);
            // Built with only the placeholder and no URL, so the portrait falls back to the
            // default image.
            ImageLoaderUtil.getInstance().loadImage(getActivity(), new ImageLoader.Builder()
                    .placeHolder(R.drawable.ic_default_preson_info)
                    .imgView(ivPortrait)
                    .build());
        }

    }

    @Override
    public void loadData() {
        // Caches the shared preference that onResume and the click handlers read, then loads the
        // ad banner for the application's current city code.
        mUserPreference = MyApplication.getPref();
        queryMineAd(MyApplication.cityCode);
    }

    private void setAdImage(List<String> strings) {
        // Registers this fragment as adapter and delegate, so fillBannerItem draws each URL and
        // onBannerItemClick handles taps.
        bannerMineContent.setAdapter(this);
        bannerMineContent.setData(strings, null);
        bannerMineContent.setDelegate(this);
    }

    @OnClick({R.id.ll_userName, R.id.iv_portrait, R.id.tv_name, R.id.iv_setting, R.id.tv_phone,
            R.id.ll_leveal, R.id.ll_balance, R.id.ll_integral, R.id.ctv_recruitment, R.id.ctv_jiam,
            R.id.tv_member, R.id.ctv_invite_code, R.id.tv_coupon, R.id.ll_coupon, R.id.ll_user_energy,
            R.id.ctv_contact, R.id.ctv_shopping, R.id.ctv_recommend, R.id.ctv_my_yutang, R.id.ctv_my_order,
            R.id.ll_my_task})
    public void onClickItem(View view) {
        // Shared by the profile, integral and fishpond cases; the other cases build their own
        // bundles.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_userName:
            case R.id.tv_name:
            case R.id.tv_phone:
            case R.id.iv_portrait:
                // Tapping the name, phone or portrait opens login when logged out; otherwise it
                // opens account settings with the cached head URL, names and detail, edit type 4.
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle.putString("HEAD_URL", mHeadUrl);
                bundle.putString("NICK_NAME", mNickName);
                bundle.putString("USER_NAME", mUserName);
                // The strings are already in the bundle, but with no detail yet nothing is opened.
                if (detail == null)
                    return;
                bundle.putParcelable("detail", detail);
                bundle.putInt("TYPE_EDIT", 4);
                ActivityUtils.openActivity(getActivity(), AccountSettingActivity.class, bundle);
                break;
            case R.id.iv_setting:
                ActivityUtils.openActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_leveal:
                Bundle bundleUrl = new Bundle();
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // The level page chosen depends on vipLevel: "2", "3" and "4" add different
                // suffixes to APP_URL_WEB, and any other level does nothing after the login check.
                if ("2".equals(mUserPreference.vipLevel)) {
                    bundleUrl.putString("extras_url", Constants.APP_URL_WEB + "recruitBy");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleUrl);
                } else if ("3".equals(mUserPreference.vipLevel)) {
                    bundleUrl.putString("extras_url", Constants.APP_URL_WEB + "recruitHj");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleUrl);
                } else if ("4".equals(mUserPreference.vipLevel)) {
                    bundleUrl.putString("extras_url", Constants.APP_URL_WEB + "recruitBj");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleUrl);
                }
                break;
            case R.id.ll_balance:  //余额
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundleBalance = new Bundle();
                bundleBalance.putString("extras_url", Constants.MYBILLLIST_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleBalance);
                break;
            case R.id.ll_coupon:
            case R.id.tv_coupon:  //优惠券
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundleCoupon = new Bundle();
                // Uses the coupon link loaded from preferences in initViews, not a constant.
                bundleCoupon.putString("extras_url", memberConpouUrl);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleCoupon);
                break;
            case R.id.ll_integral:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Needs detail in the bundle; a tap before the personal info has loaded is
                // ignored.
                if (detail != null) {
                    bundle.putParcelable("detail", detail);
                    ActivityUtils.openActivity(getActivity(), MyIntegralActivity.class, bundle);
                }
                break;
            case R.id.ll_user_energy:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (detail == null) return;
                Bundle bundleToUserEnergy = new Bundle();
                // Passes only the energy string from detail, the same value shown in tvUserEnergy.
                bundleToUserEnergy.putString("energy", detail.energy);
                ActivityUtils.openActivity(getActivity(), UserEnergyActivity.class, bundleToUserEnergy);
                break;
            // Shopping and merchant recruitment are the only entries here, apart from the contact
            // row, that open without a login check.
            case R.id.ctv_shopping:
                Bundle bundleCtvShopping = new Bundle();
                bundleCtvShopping.putString("extras_url", Constants.GOODSLIST_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleCtvShopping);
                break;
            case R.id.ctv_recruitment:
                Bundle bundleRecruitment = new Bundle();
                bundleRecruitment.putString("extras_url", Constants.MERCHANT_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleRecruitment);
                break;
            case R.id.ctv_jiam:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundleService = new Bundle();
                bundleService.putString("extras_url", joinOperatorsUrl);
                // extras_url_type marks the page kind for the web screen: 2 for this join-operator
                // page and 1 for the share page below.
                bundleService.putInt("extras_url_type", 2);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleService);
                break;
            case R.id.ctv_recommend:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundleRecommend = new Bundle();
                bundleRecommend.putString("extras_url", Constants.SHARE_URL);
                bundleRecommend.putInt("extras_url_type", 1);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleRecommend);
                break;
            case R.id.ctv_invite_code:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle bundleInviteCode = new Bundle();
                bundleInviteCode.putString("extras_url", Constants.RELAINVITECODE_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleInviteCode);
                break;
            case R.id.ctv_contact:
                // Dials whatever text the contact row shows, which initViews set from the stored
                // platform phone.
                Utils.dial(ctvContact.getRightTextString().toString());
                break;
            case R.id.ctv_my_order:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), OrderActivity.class);
                break;
            case R.id.tv_member:
                // No login check here; it depends on detail, which only exists after a logged-in
                // personal info reply. topMember "0" opens the member centre page at level 1, and
                // any other value opens MemberActivity.
                if (detail == null) return;
                if ("0".equals(detail.topMember)){ //未开通VIP 跳转网页升级
                    Bundle bundleMember = new Bundle();
                    bundleMember.putString("extras_url", memberCenterUrl+"?memberLevel=1");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleMember);
                }else {
                    ActivityUtils.openActivity(getActivity(), MemberActivity.class);
                }
                break;
            case R.id.ctv_my_yutang:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (detail==null) return;
                // Decides using mUserPreference.vipLevel, not detail.vipLevel: levels "0" and "1"
                // get the recruit page, and any other level opens the fishpond screen with detail.
                if ("0".equals(mUserPreference.vipLevel) || "1".equals(mUserPreference.vipLevel)) {
                    Bundle bundleHz = new Bundle();
                    bundleHz.putString("extras_url", Constants.APP_URL_WEB + "recruit");
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundleHz);
                } else {
                    if (detail != null) {
                        bundle.putParcelable("detail", detail);
                        ActivityUtils.openActivity(getActivity(), MyFishpondActivity.class, bundle);
                    }
                }
                break;
            case R.id.ll_my_task:
                if (TextUtils.isEmpty(mUserPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                Bundle myTask = new Bundle();
                // Only user types other than 1, 2 and 4 reach the task page; in practice that
                // means drivers (type 3), the only type for which onResume shows this row.
                if ("1".equals(mUserPreference.userType) ||
                        "2".equals(mUserPreference.userType) ||
                        "4".equals(mUserPreference.userType)) {
                    ToastUtils.showShortToast(mContext,"仅供企业版司机使用");
                }else {
                    myTask.putString("extras_url", Constants.MYTASK_URL);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, myTask);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我的资产
     */
    private void queryUserScoreSummary() {
        // Requests the score summary for the stored userId and writes the current score into the
        // integral field.
        String param = PackagePostData.queryUserScoreSummary(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryUserScoreSummaryBean>()
                .param(param)
                .clazz(QueryUserScoreSummaryBean.class)
                .callback(new NetUICallBack<QueryUserScoreSummaryBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryUserScoreSummaryBean data) {
                        // A null or empty currentScore is shown as "0", not left blank.
                        tvIntegral.setText(TextUtils.isEmpty(data.detail.currentScore) ? "0" : data.detail.currentScore);
                    }
                }.hide())
                .build());
    }

    /**
     * 获取详细个人信息
     */
    private void queryPersonalInfo() {
        // Requests the full personal record; its reply fills most of the header and the member
        // cards and sets detail for the click handlers.
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PersonalInfoBean data) {
                        // Keeps the reply in detail and copies a few fields into members before
                        // persisting them.
                        detail = data.detail;
                        mVin = detail.vin;
                        mLpno = detail.lpno;
                        mId = detail.deviceId;
                        mEngineNumber = detail.engineNumber;
                        // Writes plate, device id, VIP level and its description into the user
                        // preference store; commit writes synchronously before the UI updates
                        // continue.
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(getActivity()).edit();
                        editor.putString("lpno", mLpno);
                        editor.putString("deviceId", mId);
                        editor.putString("vipLevel", detail.vipLevel);
                        editor.putString("vipLevelDesc", detail.vipLevelDesc);
                        editor.commit();
                        // Swaps the cached portrait loaded in initViews for the server's current
                        // head image.
                        ImageLoaderUtil.getInstance().loadImage(getActivity(), new ImageLoader.Builder()
                                .url(detail.headImgURL)
                                .placeHolder(R.drawable.ic_default_preson_info)
                                .imgView(ivPortrait)
                                .build());
                        mNickName = detail.nickName;
                        mUserName = detail.userName;
                        mHeadUrl = detail.headImgURL;
                        tvName.setVisibility(View.VISIBLE);
                        tvVipLevelDesc.setVisibility(View.VISIBLE);
                        // Masks the middle four digits of any eleven-digit run, so "12345678901"
                        // becomes "123****8901"; a name without such a run is shown unchanged.
                        String userName = mUserName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        tvName.setText(userName);
                        tvCoupon.setText(detail.couponCount);

                        // topMember "0" shows the join prompt; values "1" to "3" select one of
                        // three member names; any other value leaves the previous name but still
                        // shows the "my member" button text.
                        if ("0".equals(detail.topMember)) { //0 未开通会员
                            tvMemberName.setText("开通会员VIP");
                            tvMember.setText("去开通");
                        } else {
                            if ("1".equals(detail.topMember)) {
                                tvMemberName.setText("游侠会员VIP");
                            } else if ("2".equals(detail.topMember)) {
                                tvMemberName.setText("游仙会员VIP");
                            } else if ("3".equals(detail.topMember)) {
                                tvMemberName.setText("云卡会员VIP");
                            }
                            tvMember.setText("我的会员");
                        }
                        tvBalance.setText(detail.balance);
                        tvVipLevelDesc.setText(detail.vipLevelDesc);
                        tvUserEnergy.setText(detail.energy);
                        // With no recorded inviter the row invites the user to enter a code and
                        // stays enabled; once an inviter exists it is labelled as the referrer and
                        // disabled, showing the code on the right.
                        if (TextUtils.isEmpty(detail.otherInvitedCode)){
                            ctvInviteCode.setLeftTextString("填写他人推荐码");
                            ctvInviteCode.setEnabled(true);
                        }else {
                            ctvInviteCode.setLeftTextString("推荐人");
                            ctvInviteCode.setEnabled(false);
                        }
                        ctvInviteCode.setRightTextString(detail.otherInvitedCode);
                        // The fishpond label follows detail.vipLevel: "1" shows the become-owner
                        // text and any other level shows the fishpond text.
                        if ("1".equals(detail.vipLevel)){
                            ctvMyYutang.setLeftTextString("成为塘主");
                        }else {
                            ctvMyYutang.setLeftTextString("我的鱼塘");
                        }
                        // A new adapter is made on every reply, so each resume rebuilds the member
                        // cards from the latest memberList.
                        snapAdapter = new SnapAdapter(mContext,data.detail.memberList);
                        snapRecyclerView.setAdapter(snapAdapter);
                        snapAdapter.setOnItemClickListener(new SnapAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, MemberInfo memberInfo) {
                                // Only unbought levels react: isBuy "0" with memberLevel "2" opens
                                // memberCenterUrl plus "?memberLevel=2"; bought cards ignore taps.
                                if ("0".equals(memberInfo.isBuy)){
                                    Bundle bundleMember = new Bundle();
                                    bundleMember.putString("extras_url", memberCenterUrl+"?memberLevel="+memberInfo.memberLevel);
                                    ActivityUtils.openActivity(mContext, JsBridgeMethodWebViewActivity.class, bundleMember);
                                }
                            }
                        });
                        // The task badge appears only for a non-empty count other than "0"; for
                        // example "3" shows 3, while "" or "0" hides it.
                        if (!TextUtils.isEmpty(data.detail.taskNum)&&!"0".equals(data.detail.taskNum)){
                            tvMyTask.setVisibility(View.VISIBLE);
                            tvMyTask.setText(data.detail.taskNum);

                        }else {
                            tvMyTask.setVisibility(View.GONE);
                        }

                    }
                }.hide())
                .build());
    }


    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // Stretches each ad image to fill the banner item, ignoring its aspect ratio, and loads
        // the model string as an image URL with Glide.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity()).load(model).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // The banner was filled from mList in order, so position maps directly to the ad; an ad
        // with no contentUrl does nothing when tapped.
        MineAdBean.DetailBean.MineADInfo mineADInfo = mList.get(position);
        if (TextUtils.isEmpty(mineADInfo.contentUrl)) return;
        Bundle bundle = new Bundle();
        bundle.putString("extras_url", mineADInfo.contentUrl);
        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
    }

    /**
     * 获取广告信息
     *
     * @param cityCode 城市code
     */
    private void queryMineAd(String cityCode) {
        // Requests ads for the given city, with an empty first argument.
        String param = PackagePostData.queryMyAdForApp("", cityCode);
        addRequest(new NetBuilder.Builder<MineAdBean>()
                .param(param)
                .clazz(MineAdBean.class)
                .callback(new NetUICallBack<MineAdBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MineAdBean data) {
                        mList = data.detail.dataList;
                        // A null or empty list hides the banner; any other list shows it.
                        if (mList==null||mList.isEmpty()){
                            bannerMineContent.setVisibility(View.GONE);
                        }else {
                            bannerMineContent.setVisibility(View.VISIBLE);
                        }
                        // Collects image URLs in list order, keeping them aligned with mList for
                        // click lookup; an empty list still reaches setAdImage, but a null one
                        // does not.
                        List<String> strings = new ArrayList<>();
                        if (mList!=null){
                            for (MineAdBean.DetailBean.MineADInfo mineADInfo : mList) {
                                strings.add(mineADInfo.imageUrl);
                            }
                            setAdImage(strings);
                        }

                    }
                }).build());
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; every @BindView id above must exist in it.
        return R.layout.fragment_mine;
    }
}

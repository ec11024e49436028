/*
 * Drives the home screen: the lazy-load hook loadData_ sets up a list of nearby activities, a
 * two-page module pager with dot indicators, and reads member URLs and the push client id from the
 * "init_phone" preferences. The location listener started in onResume chooses a city, or falls
 * back to a fixed default, stores it in application-wide fields and then requests the activity
 * list and ad banner for it; choosing a city in the city screen runs the same two requests.
 * Personal info fetched on each resume is cached in detail and read later by the member and
 * oil-card paths. EventBus events refresh the vehicle label or upload the push id, and every
 * request goes through addRequest with a UI callback.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ADBean;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.data.bean.CityBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehiclePositionBean;
import com.ralbedor.cheyoutianxia.data.bean.UserAuthCheckBean;
import com.ralbedor.cheyoutianxia.event.PushIdEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.maplib.LocationUtil;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.BindCarDialogActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CitiesActivity;
import com.ralbedor.cheyoutianxia.ui.activity.IDCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;
import com.ralbedor.cheyoutianxia.ui.activity.OilCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.VehicleInfoActivity;
import com.ralbedor.cheyoutianxia.ui.adapter.HomeMainAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.ralbedor.cheyoutianxia.view.LocationHelper;
import com.ralbedor.cheyoutianxia.view.ScrollRecyclerView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own banner adapter and click delegate, location listener and permission
 * callback, so setAdImage and initLocation pass this.
 */
public class HomeFragment extends BaseLazyLoadFragment implements BGABanner.Delegate<ImageView, String>,
        BGABanner.Adapter<ImageView, String>, LocationUtil.LocationListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;

    /**
     * Filled by initPoint with one dot image per pager page.
     */
    @BindView(R.id.ll_point)
    LinearLayout llPoint;

    /**
     * Shows the bound plate number, or the bind prompt when no device id is stored.
     */
    @BindView(R.id.tv_lpno)
    TextView tvLpno;

    @BindView(R.id.rv_hot_activities)
    ScrollRecyclerView recyclerView;

    @BindView(R.id.tv_wonderful_recommend)
    TextView tvMoreActivities;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_homeCityName)
    TextView tvHomeCityName;


    /**
     * Read from the "init_phone" preferences in loadData_ and empty before that, so a link built
     * earlier is only the query string, e.g. "?memberLevel=3".
     */
    private String memberCenterUrl = "";

    private String memberInviteUrl = "";

    /**
     * The mall URL is kept in the fragment arguments under "mallUrl" so it survives recreation;
     * the mall icon click reads it back.
     */
    public static HomeFragment newInstance(String mallUrl) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("mallUrl", mallUrl);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Set only when queryPersonalInfo succeeds and null until then; the member-centre click and
     * the oil check both read it.
     */
    PersonalInfoBean.DetailBean detail;
    /**
     * Passed to the city screen and matched in onActivityResult to tell its reply apart.
     */
    private int REQUEST_CITY_CODE = 0x0102;
    /**
     * This field and the vehicle fields below are written by the getCarTrack success callback from
     * the position reply.
     */
    private String deOri;
    private double mLat;
    private double mLng;
    private double mLastLat;
    private double mLastLng;
    private String mTravelStatus;
    private String mVehicleId;
    private MarkLayer markLayer;
    private boolean isFirst = true;
    private boolean isMyLocation = true;
    /**
     * Dot views in page order, so a ViewPager position indexes the matching dot.
     */
    private List<ImageView> points = new ArrayList<>();
    private int selectDrawable = R.drawable.ic_lead_point_sel;
    private int unSelectDrawable = R.drawable.ic_lead_point_nor;
    /**
     * Index of the highlighted dot; setCurDot needs it to unhighlight the old dot.
     */
    private int currentIndex;
    /**
     * Assigned in onResume, so click handlers and queryTrack rely on onResume having run first.
     */
    private UserPreference mPreference;
    private HomeMainAdapter homeMainAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Created in onCreate, started in onResume, stopped in onStop and destroyed in onDestroy.
     */
    private LocationUtil.Builder locBuilder;

    /**
     * Last city name returned by the city screen.
     */
    private String cityName = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the location client here makes sure it exists before onResume calls startLoc.
        initLocation();
    }

    /**
     * Binds the location client to the host activity with this fragment as listener, so each fix
     * arrives in onLocation and a failure in onFail.
     */
    public void initLocation() {
        locBuilder = new LocationUtil.Builder(getActivity())
                .setLocationListener(this)
                .create();
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if an object registers twice, so the check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        markLayer = new MarkLayer();
    }

    /**
     * With no device id only the bind prompt is shown; otherwise the vehicle position request
     * updates the plate label on success or resets it on error.
     */
    public void queryTrack() {
        if (TextUtils.isEmpty(mPreference.deviceId)) {
            tvLpno.setText("绑定小鱼");
        } else {
            getCarTrack();
        }
    }

    /**
     * Delivered on the main thread because the handler ends up setting label text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBindVehicle(RefreshVehicleDataEvent event) {
        queryTrack();
    }

    /**
     * The push client id is saved under "clientid"; it is uploaded only for a logged-in user
     * because the server ties it to the user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushId(PushIdEvent event) {
        SharedPreferences pref = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        final String clientid_ = pref.getString("clientid", "");
        if (!TextUtils.isEmpty(MyApplication.getPref().userId)) {
            insertPushIdForApp(clientid_);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location restarts on every resume and is paired with stopLoc in onStop, so each return
        // to this screen gets a fresh city.
        locBuilder.startLoc();
        // Re-read each time so login or binding done on other screens shows up in the label and
        // click checks.
        mPreference = MyApplication.getPref();
        if (TextUtils.isEmpty(mPreference.deviceId)) {
            tvLpno.setText("绑定小鱼");
        } else {
            tvLpno.setText(mPreference.lpno);
        }
        // Personal info is fetched only for a logged-in user, refreshing the cached detail.
        if (!TextUtils.isEmpty(mPreference.userId)) {
            queryPersonalInfo();
        }
    }

    @Override
    public void loadData_() {
        super.loadData_();
        StatusBarUtil.setTranslucentForCoordinatorLayout(mContext, 0);
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.colorPrimary));
        mData = new ArrayList<>();
        mActivitiesAdapter = new ActivitiesHomeAdapter(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mActivitiesAdapter);
        // A row click opens the activity page whose URL is ACTIVITYINFO_URL with the row's
        // activityId appended, e.g. id 42 gives ACTIVITYINFO_URL followed by "42".
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitiesBean.DetailBean.DataBean dataBean = (ActivitiesBean.DetailBean.DataBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.ACTIVITYINFO_URL + dataBean.activityId);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        // The child fragment manager is used because the two pages are nested inside this
        // fragment.
        mAdapter = new HomeModuleAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Two dots are made, matching the adapter's two pages.
        initPoint();
        // Only page selection matters here; it moves the highlighted dot.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The client id and both member URLs come from the same "init_phone" file that pushId
        // reads.
        SharedPreferences pref = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        final String clientid_ = pref.getString("clientid", "");
        memberCenterUrl = pref.getString("memberCenterUrl", "");
        memberInviteUrl = pref.getString("memberInviteUrl", "");

        // Uploads the push id at first load for a logged-in user; later PushIdEvents repeat the
        // upload.
        if (!TextUtils.isEmpty(MyApplication.getPref().userId)) {
            insertPushIdForApp(clientid_);
        }
        // "More activities" switches the host to tab index 1, which needs mContext to be the
        // MainActivity.
        tvMoreActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).setCurrentItem(1);
            }
        });


    }

    /**
     * Both dots share one LayoutParams with a 10 px right margin and vertical centring; all start
     * unselected, then dot 0 is highlighted and currentIndex reset to match.
     */
    private void initPoint() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The count of 2 has to match HomeModuleAdapter's two pages or setCurDot would ignore some
        // positions.
        for (int i = 0; i < 2; i++) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(params);
            image.setImageResource(unSelectDrawable);
            llPoint.addView(image);
            points.add(image);
        }
        currentIndex = 0;
        points.get(currentIndex).setImageResource(selectDrawable);
    }


    private void setCurDot(int positon) {

        // Out-of-range positions and reselecting the current dot change nothing; with two dots,
        // position 2 or a repeat of currentIndex returns here.
        if (positon < 0 || positon > points.size() - 1 || currentIndex == positon) {
            return;
        }
        // The new dot is set before the old one is cleared, then currentIndex moves, e.g. 0 to 1
        // highlights dot 1 and clears dot 0.
        points.get(positon).setImageResource(selectDrawable);
        points.get(currentIndex).setImageResource(unSelectDrawable);
        currentIndex = positon;

    }

    /**
     * One handler for nine views; each branch checks login, user type or device id as its feature
     * needs before opening a screen.
     */
    @OnClick({R.id.header_input_searchLayout, R.id.iv_vehicle_oil, R.id.rl_message, R.id.tv_lpno, R.id.ll_lpno, R.id.ll_cityName, R.id.iv_feature_mall, R.id.iv_become_member, R.id.iv_share_gift})
    public void onClickItem(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.header_input_searchLayout:
            case R.id.ll_cityName:
                // The search box and the city label both open the city screen; its choice returns
                // through onActivityResult.
                startActivityForResult(new Intent(getActivity(), CitiesActivity.class), REQUEST_CITY_CODE);
                break;
            case R.id.iv_vehicle_oil:
                // Oil needs a logged-in user of type "1"; after that the server auth check decides
                // between the member dialog, the oil card screen and the ID card screen.
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (!"1".equals(mPreference.userType)) {
                    ToastUtils.showLongToast(mContext, "仅供普通身份用户使用");
                    return;
                }
                oilUserAuthCheck();
                break;
            case R.id.iv_feature_mall:
                // Same URL that newInstance stored in the arguments.
                String mallUrl = getArguments().getString("mallUrl");
                bundle = new Bundle();
                bundle.putString("extras_url", mallUrl);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.iv_become_member:
                if (!"1".equals(mPreference.userType)) {
                    ToastUtils.showLongToast(mContext, "会员仅对个人用户开放");
                    return;
                }
                // Level "3" is used when personal info is not loaded yet or the user is not a member
                String memberLevel = "3";
                // When personal info has loaded, a member's topMember is used; a topMember of "0"
                // keeps level "3", and the cached detail is left as it is for the oil check.
                if (detail != null && !"0".equals(detail.topMember)) {
                    memberLevel = detail.topMember;
                }
                // For example a loaded member with topMember "2" opens memberCenterUrl +
                // "?memberLevel=2".
                bundle = new Bundle();
                bundle.putString("extras_url", memberCenterUrl + "?memberLevel=" + memberLevel);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.iv_share_gift:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Share opens the web screen on SHARE_URL, adding extras_url_type 1 for that
                // screen to read.
                bundle = new Bundle();
                bundle.putString("extras_url", Constants.SHARE_URL);
                bundle.putInt("extras_url_type", 1);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
            case R.id.tv_lpno:
            case R.id.ll_lpno:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Type "1" users without a device get the bind dialog (marked as coming from home,
                // with a slide-up transition); with a device they open vehicle info.
                if ("1".equals(mPreference.userType)) {
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        bundle = new Bundle();
                        bundle.putString("from", "home_fragment");
                        ActivityUtils.openActivity(getActivity(), BindCarDialogActivity.class, bundle);
                        mContext.overridePendingTransition(R.anim.j_anim_enter_bottom, R.anim.j_anim_exit_bottom);
                        return;
                    }
                    ActivityUtils.openActivity(getActivity(), VehicleInfoActivity.class);
                } else if ("2".equals(mPreference.userType) || "3".equals(mPreference.userType) ||
                        "4".equals(mPreference.userType)) {
                    // Types "2" to "4" only get a toast when unbound; a bound one of these, or any
                    // other type, gets no action.
                    if (TextUtils.isEmpty(mPreference.deviceId)) {
                        ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                    }
                }
                break;
            case R.id.rl_message:
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("extras_url", Constants.SYSMSG_URL);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city screen answers with result code 1999 plus cityName and cityCode extras; the
        // code is stored app-wide and both city requests rerun with it.
        if (requestCode == REQUEST_CITY_CODE && resultCode == 1999) {
            cityName = data.getStringExtra("cityName");
            tvHomeCityName.setText(cityName);
            final String cityCode = data.getStringExtra("cityCode");
            MyApplication.cityCode = cityCode;
            queryActivityList(cityCode);
            queryAd(cityCode);
        }
    }


    private List<ActivitiesBean.DetailBean.DataBean> mData;
    private ActivitiesHomeAdapter mActivitiesAdapter;

    /**
     * Requests page 1 of the city's activities at the app-wide coordinates; the reply replaces
     * mData.
     */
    private void queryActivityList(String cityCode) {
        String json = PackagePostData.queryActivityList(1, cityCode, MyApplication.LNG, MyApplication.LAT, "", "2");
        addRequest(new NetBuilder.Builder<ActivitiesBean>().param(json).clazz(ActivitiesBean.class).callback(new NetUICallBack<ActivitiesBean>(getActivity()) {
            @Override
            public void uiSuccess(ActivitiesBean result) {
                // The list is always cleared and the adapter always notified, so an empty reply
                // leaves no old rows drawn.
                mData.clear();
                if (result.detail.homeList.size() > 0) {
                    mData.addAll(result.detail.homeList);
                }
                mActivitiesAdapter.notifyDataSetChanged();

            }
        }).build());

    }

    /**
     * Ad entries in the same order as the banner images, so a banner position indexes this list.
     */
    List<ADBean.DetailBean.ADInfo> mList;

    /**
     * Requests the city's ads and, when the reply has a list, rebuilds the banner from its image
     * URLs.
     */
    private void queryAd(String cityCode) {
        String json = PackagePostData.queryAdList(cityCode);
        addRequest(new NetBuilder.Builder<ADBean>().param(json).clazz(ADBean.class).callback(new NetUICallBack<ADBean>(getActivity()) {
            @Override
            public void uiSuccess(ADBean result) {
                // A null dataList leaves the banner and mList as they were, while an empty one
                // clears them.
                List<ADBean.DetailBean.ADInfo> dataList = result.detail.dataList;
                List<String> imgs = new ArrayList<>();
                if (dataList != null) {
                    mList = dataList;
                    // Image URLs are collected in mList order so banner positions line up with
                    // mList entries.
                    for (ADBean.DetailBean.ADInfo adInfo : mList) {
                        imgs.add(adInfo.imageUrl);
                    }
                    setAdImage(imgs);
                }

            }
        }).build());

    }


    /**
     * 向服务器上传pushId
     * 注意：登录成功后才能上传pushId用于绑定用户
     */
    private void insertPushIdForApp(String pushId) {
        // Sends the push id, the current user id and the platform name "android"; the reply is not
        // used.
        String json = PackagePostData.insertPushIdForApp(pushId, MyApplication.getPref().userId, "android");
        addRequest(new NetBuilder.Builder<BaseBean>().param(json).clazz(BaseBean.class).callback(new NetUICallBack<BaseBean>(getActivity()) {
            @Override
            public void uiSuccess(BaseBean result) {
            }
        }.hide()).build());
    }

    /**
     * 广告页展示
     */
    private void setAdImage(List<String> imgs) {
        // The fragment fills items in fillBannerItem and handles taps in onBannerItemClick;
        // setData gets no tips list.
        bannerGuideContent.setAdapter(this);
        bannerGuideContent.setData(imgs, null);
        bannerGuideContent.setDelegate(this);
    }

    @Override
    public void onLocation(AMapLocation aMapLocation, String address) {
        CityBean.CityDetail cityDetail;
        if (!TextUtils.isEmpty(LocationHelper.getCityCode())) {
            // App-wide fields take the fresh fix even though label and stored detail use
            // LocationHelper's saved city.
            MyApplication.cityCode = aMapLocation.getCityCode();
            MyApplication.cityName = aMapLocation.getCity();
            MyApplication.LAT = aMapLocation.getLatitude();
            MyApplication.LNG = aMapLocation.getLongitude();
            cityDetail = new CityBean.CityDetail(LocationHelper.getCityName(), LocationHelper.getCityCode(), aMapLocation.getLongitude(), aMapLocation.getLatitude());
            tvHomeCityName.setText(LocationHelper.getCityName());
        } else {
            if (TextUtils.isEmpty(aMapLocation.getCity())) {
                MyApplication.cityCode = "0531";
                MyApplication.cityName = "";
                cityDetail = new CityBean.CityDetail("济南市", "0531", 0, 0);
                tvHomeCityName.setText("济南市");
            } else {
                MyApplication.cityCode = aMapLocation.getCityCode();
                MyApplication.cityName = address;
                cityDetail = new CityBean.CityDetail(address, aMapLocation.getCityCode(), aMapLocation.getLongitude(), aMapLocation.getLatitude());
                tvHomeCityName.setText(address);
            }
        }
        // The requests use whatever code LocationHelper reports after this update, not the local
        // cityDetail.
        LocationHelper.setLocation(cityDetail);
        queryActivityList(LocationHelper.getCityCode());
        queryAd(LocationHelper.getCityCode());
    }

    @Override
    public void onFail() {
        MyApplication.cityName = "";
        tvHomeCityName.setText("济南市");
        MyApplication.cityCode = "0531";
        queryActivityList("0531");
        queryAd("0531");
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity()).load(model).into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        ADBean.DetailBean.ADInfo adInfo = mList.get(position);
        if (TextUtils.isEmpty(adInfo.contentUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extras_url", adInfo.contentUrl);
        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
    }


    /**
     * An inner class so it can call getActivity for Glide; each row shows only the activity image.
     */
    public class ActivitiesHomeAdapter extends BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, BaseViewHolder> {

        public ActivitiesHomeAdapter(@Nullable List<ActivitiesBean.DetailBean.DataBean> data) {
            super(R.layout.item_home_activities, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ActivitiesBean.DetailBean.DataBean item) {
            ImageView imageView = helper.getView(R.id.image_view);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity()).load(item.imageUrl).into(imageView);

        }
    }

    /**
     * Posts the stored vehicle id and plate; the success handler returns early once the activity
     * is gone or finishing, so it never touches a dead screen.
     */
    private void getCarTrack() {
        UserPreference preference = MyApplication.getPref();
        String json = PackagePostData.queryVehiclePosition(preference.vehicleId, preference.lpno);
        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>().param(json).clazz(QueryVehiclePositionBean.class).callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
            @Override
            public void uiSuccess(QueryVehiclePositionBean result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A reply without detail throws on the first field read, before any assignment, so
                // the earlier values and label stay.
                try {
                    QueryVehiclePositionBean.DetailBean detailBean = result.detail;
                    double lat = detailBean.latitude;
                    double lng = detailBean.longitude;
                    mLat = lat;
                    mLng = lng;
                    mTravelStatus = detailBean.travelStatus;
                    deOri = detailBean.posForward;
                    mVehicleId = detailBean.vehicleId;
                    tvLpno.setText(mPreference.lpno);
                } catch (Exception e) {
                }


            }

            @Override
            public void uiError(QueryVehiclePositionBean result) {
                // A server error clears the stored vehicle preferences and shows the bind prompt
                // again.
                UserPreference.clearMyVehiclePre(getActivity());
                tvLpno.setText("绑定小鱼");
            }

            @Override
            public void uiFauile(String msg) {
                super.uiFauile(msg);
            }
        }.hide()).build());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while hidden; onResume starts them again.
        locBuilder.stopLoc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, mirroring the guarded register, then releases the
        // location client.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        locBuilder.destroy();
    }

    /**
     * Left empty; the one-time setup lives in loadData_.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {

    }


    private HomeModuleAdapter mAdapter;


    /**
     * Both pages are built up front and getItem returns the same two instances;
     * FragmentPagerAdapter calls getItem only for pages not already in the manager.
     */
    class HomeModuleAdapter extends FragmentPagerAdapter {
        private Fragment[] datas = new Fragment[2];

        public HomeModuleAdapter(FragmentManager fm) {
            super(fm);
            datas[0] = HomeModuleFragment.newInstance(0);
            datas[1] = HomeModuleFragment.newInstance(1);
        }

        @Override
        public Fragment getItem(int position) {
            return datas[position];
        }

        @Override
        public int getCount() {
            return datas.length;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Asks the server whether the user passes the oil auth check; success goes by the cached
     * detail, failure is read as missing ID card data.
     */
    private void oilUserAuthCheck() {
        String json = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>().param(json).clazz(UserAuthCheckBean.class).callback(new NetUICallBack<UserAuthCheckBean>(mContext) {
            @Override
            public void uiSuccess(UserAuthCheckBean result) {
                // This reads the detail cached by queryPersonalInfo; a topMember of "0" means a
                // non-member and shows the upgrade dialog, which opens the member centre at
                // memberLevel=1, as does personal info not loaded yet. Any other value goes
                // straight to the oil card screen.
                if (detail == null || "0".equals(detail.topMember)) {
                    DialogHelper.showDialog(mContext, "开通会员购油最高享7.8折优惠", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Bundle bundle = new Bundle();
                            bundle.putString("extras_url", memberCenterUrl + "?memberLevel=1");
                            ActivityUtils.openActivity(mContext, JsBridgeMethodWebViewActivity.class, bundle);

                        }
                    }, "立即开通", "暂不开通").show();
                } else {
                    ActivityUtils.openActivity(getActivity(), OilCardActivity.class);
                }

            }

            @Override
            public void uiError(UserAuthCheckBean result) {
                super.uiError(result);
                // The tip text tells the ID card screen why it was opened.
                Bundle bundle = new Bundle();
                bundle.putString("tip", "没有身份证信息");
                ActivityUtils.openActivity(mContext, IDCardActivity.class, bundle);
            }
        }).build());
    }


    /**
     * Refreshes the cached detail on each resume; until the reply comes, the member and oil paths
     * treat the user as a non-member.
     */
    private void queryPersonalInfo() {
        String json = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(json).clazz(PersonalInfoBean.class).callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {
            @Override
            public void uiSuccess(PersonalInfoBean result) {
                detail = result.detail;

            }

        }.hide()).build());
    }

    /**
     * Shows a full-screen dialog from dialog_home_ad with its own animation; only the close button
     * is wired, and it dismisses the dialog.
     */
    private void popup() {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_home_ad)
                .setScreenHeightAspect(mContext, 1.0f)
                .setScreenWidthAspect(mContext, 1.0f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.btn_close)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }


}

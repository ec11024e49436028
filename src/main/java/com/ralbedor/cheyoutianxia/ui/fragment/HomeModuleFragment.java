/*
 * Shows one page of the home screen's shortcut tiles in a grid. Position 0 shows the first four of
 * six tiles, and any other position shows the last two. A tap is routed by the tile's drawable id
 * to one of three targets: the login screen, a web view with a URL, or a native activity. Login
 * and vehicle checks read the user preference object. onResume refreshes the personal detail
 * whenever a user id is stored, and the fishpond tile passes that detail on. mPreference is set in
 * initViews and read by onResume and the click handler, so it must be assigned before either of
 * them runs.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ModuleBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.UserAuthCheckBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.IDCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MyFishpondActivity;
import com.ralbedor.cheyoutianxia.ui.activity.OilCardActivity;
import com.ralbedor.cheyoutianxia.ui.activity.QueryTrafficViolationActivity;
import com.ralbedor.cheyoutianxia.ui.activity.SetMaintainActivity;
import com.ralbedor.cheyoutianxia.ui.adapter.HomeMainAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.view.FixGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleFragment extends BaseLazyLoadFragment {

    /**
     * Assigned by HomeModuleFragment_ViewBinding when the layout is bound, and set back to null on
     * unbind.
     */
    @BindView(R.id.fixGridView)
    FixGridView fixGridView;

    private HomeMainAdapter homeMainAdapter;
    private UserPreference mPreference;
    /**
     * Holds the most recent personal detail from queryPersonalInfo. It stays null until a request
     * succeeds, and the fishpond tile passes whatever it holds at the moment of the tap.
     */
    PersonalInfoBean.DetailBean detail;
    /**
     * Web address for the HB tile, read once in initViews. It is the empty string when nothing was
     * stored under "HBUrl".
     */
    private String mHBUrl;

    /**
     * Stores the page index under "position"; loadData reads it back to choose which slice of
     * tiles to show.
     */
    public static HomeModuleFragment newInstance(int position) {
        HomeModuleFragment fragment = new HomeModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        mPreference = MyApplication.getPref();
        // This is the same "init_phone" preferences file that LoginPwdFragment reads the push
        // client id from.
        SharedPreferences init_phone = mContext.getSharedPreferences("init_phone", Context.MODE_PRIVATE);
        mHBUrl = init_phone.getString("HBUrl", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_module_gridview;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored user id no request is sent, so detail keeps whatever value it already
        // had.
        if (!TextUtils.isEmpty(mPreference.userId)) {
            queryPersonalInfo();
        }
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // getInt returns 0 for a missing key, which selects the first page.
        int position = bundle.getInt("position");
        ArrayList<ModuleBean> moduleList = getModuleList();
        List<ModuleBean> moduleBeans;
        // With six tiles, position 0 takes indices 0 to 3 (fishpond, merchant, traffic query,
        // scenic spot), and position 1 takes indices 4 to 5 (maintenance, HB). The sublist is a
        // view over the list that getModuleList has just built.
        if (position == 0)
            moduleBeans = moduleList.subList(0, 4);
        else
            moduleBeans = moduleList.subList(4, moduleList.size());
        homeMainAdapter = new HomeMainAdapter(getActivity(), moduleBeans);
        fixGridView.setAdapter(homeMainAdapter);
        fixGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The switch keys on the tile's drawable id rather than the clicked index, so the
                // same handler serves both pages. The position parameter here is the grid index
                // and hides the page position.
                switch (((ModuleBean) parent.getAdapter().getItem(position)).getDrawableId()) {
                    case R.drawable.ic_fishpond:
                        // With no user id, the login screen opens and the tile's target does not.
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                            return;
                        }
                        Bundle bundle1 = new Bundle();
                        // A vipLevel of "1" opens the recruit web page. Any other value, including
                        // null, opens the native fishpond screen with the current detail.
                        if ("1".equals(mPreference.vipLevel)){
                            bundle1.putString("extras_url", Constants.APP_URL_WEB + "recruit");
                            ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class,bundle1);
                        }else {
                            bundle1.putParcelable("detail",detail);
                            ActivityUtils.openActivity(getActivity(), MyFishpondActivity.class,bundle1);
                        }
                        break;
                    case R.drawable.ic_merchant:
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("extras_url", Constants.MERCHANT_URL);
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle2);
                        break;
                    case R.drawable.ic_query_traffic:
                        ActivityUtils.openActivity(getActivity(), QueryTrafficViolationActivity.class);
                        break;
                    case R.drawable.ic_scenic_spot:
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("extras_url", "https://partner.example/share/list.php");
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle3);
                        break;
                    case R.drawable.ic_maintenance:
                        // Maintenance needs a bound vehicle id. Without one, a short toast asks
                        // the user to bind a vehicle first and nothing opens.
                        if (TextUtils.isEmpty(mPreference.vehicleId)) {
                            ToastUtils.showShortToast(mContext, "您还没有绑定车辆,请先绑定车辆");
                            return;
                        }
                        ActivityUtils.openActivity(getActivity(), SetMaintainActivity.class);
                        break;
                    case R.drawable.ic_hb:
                        if (TextUtils.isEmpty(mPreference.userId)) {
                            ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // mHBUrl is passed as it was read, so it may be the empty string.
                        bundle.putString("extras_url", mHBUrl);
                        ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Builds a fresh list on every call. The order matters because loadData splits the list at
     * index 4 between the two pages.
     */
    private ArrayList<ModuleBean> getModuleList() {
        ArrayList<ModuleBean> moduleBeans = new ArrayList<>();
        ModuleBean fishpond = new ModuleBean();
        fishpond.setDrawableId(R.drawable.ic_fishpond);
        fishpond.setName("鱼塘");
        ModuleBean merchant = new ModuleBean();
        merchant.setDrawableId(R.drawable.ic_merchant);
        merchant.setName("商家入驻");
        ModuleBean queryTraffic = new ModuleBean();
        queryTraffic.setDrawableId(R.drawable.ic_query_traffic);
        queryTraffic.setName("违章查询");
        ModuleBean scenicSpot = new ModuleBean();
        scenicSpot.setDrawableId(R.drawable.ic_scenic_spot);
        scenicSpot.setName("行住游");
        ModuleBean maintenance = new ModuleBean();
        maintenance.setDrawableId(R.drawable.ic_maintenance);
        maintenance.setName("车辆维保");
        ModuleBean HB = new ModuleBean();
        HB.setDrawableId(R.drawable.ic_hb);
        HB.setName("HB");
        moduleBeans.add(fishpond);
        moduleBeans.add(merchant);
        moduleBeans.add(queryTraffic);
        moduleBeans.add(scenicSpot);
        moduleBeans.add(maintenance);
        moduleBeans.add(HB);
        return moduleBeans;
    }

    /**
     * 查询个人信息
     */
    private void queryPersonalInfo() {
        String param = PackagePostData.queryPersonalInfo();
        // Only success is handled: it replaces the detail field. The fishpond tile uses the new
        // value from the next tap onward.
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(param)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(getActivity()) {

                    @Override
                    public void uiSuccess(PersonalInfoBean result) {
                        detail = result.detail;
                    }
                }.hide())
                .build());
    }

    /**
     * 油卡用户信息查询
     */
    private void oilUserAuthCheck() {
        // On success the oil card screen opens. On error the default error handling runs first,
        // and then the ID-card screen opens with a tip saying no ID card information exists.
        String param = PackagePostData.oilUserAuthCheck(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<UserAuthCheckBean>()
                .param(param)
                .clazz(UserAuthCheckBean.class)
                .callback(new NetUICallBack<UserAuthCheckBean>(mContext) {
                    @Override
                    public void uiSuccess(UserAuthCheckBean result) {
                        ActivityUtils.openActivity(getActivity(), OilCardActivity.class);
                    }

                    @Override
                    public void uiError(UserAuthCheckBean result) {
                        super.uiError(result);
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", "没有身份证信息");
                        ActivityUtils.openActivity(mContext, IDCardActivity.class,bundle);
                    }
                }).build());
    }
}

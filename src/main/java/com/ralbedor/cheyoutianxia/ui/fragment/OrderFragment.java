/*
 * Hosts five order lists in a tabbed ViewPager, each page an OrderStatusFragment created with its
 * own status filter. It shows either the pager or a login prompt, depending on whether the stored
 * preferences hold a user id. It listens on the default EventBus from onActivityCreated until
 * onDestroy. A login-status event re-checks the user id and switches the two layouts. A
 * refresh-order event, posted by the pages themselves, makes the adapter rebuild its pages.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.event.RefreshOrderEvent;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseLazyLoadFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_myorder)
    LinearLayout llMyOrder;
    @BindView(R.id.myorder_not_result_layout)
    LinearLayout llNotResultLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private OrderPagerAdapter mAdapter;
    /**
     * The same list instance goes to the adapter, so its order is both the page order and the
     * order in which tab titles are looked up.
     */
    private List<Fragment> fragments;

    private OrderStatusFragment mOrderStatusFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initVariables(Bundle bundle) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard matters because EventBus throws if one subscriber registers twice, which would
        // happen if onActivityCreated ran again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));

        fragments = new ArrayList<>();
        mOrderStatusFragment = new OrderStatusFragment();
        // Each page gets its status filter through its arguments, so it is kept if the system
        // recreates the fragment; an empty string is passed on as the filter for the first tab.
        fragments.add(OrderStatusFragment.newInstance(""));
        // A filter can hold several comma-separated values, such as "2,3"; OrderStatusFragment
        // passes it to the order query as written.
        fragments.add(OrderStatusFragment.newInstance("1"));
        fragments.add(OrderStatusFragment.newInstance("2,3"));
        fragments.add(OrderStatusFragment.newInstance("4"));
        fragments.add(OrderStatusFragment.newInstance("5,6"));

        mAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
        // Allowing fragments.size() pages off screen keeps all five pages created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
        // The tabs take their labels from getPageTitle, so the title array needs at least one
        // entry per page.
        tabLayout.setupWithViewPager(viewPager);

        // A null or empty user id counts as logged out; the pager is still built, only hidden.
        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            llMyOrder.setVisibility(View.GONE);
            llNotResultLayout.setVisibility(View.VISIBLE);
        } else {
            llMyOrder.setVisibility(View.VISIBLE);
            llNotResultLayout.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(mContext, LoginActivity.class);
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Runs on the main thread because it changes view visibility. Pages are rebuilt only on the
     * logged-in branch; logging out just hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatus(LoginStatusEvent event) {

        if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
            llNotResultLayout.setVisibility(View.VISIBLE);
            llMyOrder.setVisibility(View.GONE);
        } else {
            mAdapter.notifyDataSetChanged();
            llNotResultLayout.setVisibility(View.GONE);
            llMyOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every page, not only the one that posted the event, so all tabs reflect a
     * cancelled, confirmed or paid order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshOrderEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fm;

        /**
         * Read from the enclosing fragment's resources when the adapter is created and indexed by
         * position, so a page past its length throws ArrayIndexOutOfBoundsException in
         * getPageTitle.
         */
        private String[] titles = getResources().getStringArray(R.array.tab_order_title);

        OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        /**
         * Answering POSITION_NONE tells the pager that each existing page is gone, so
         * notifyDataSetChanged makes it remove and add back every page instead of keeping them.
         */
        @Override
        public int getItemPosition(Object object) {
            //这也是调用notifyDataSetChanged()生效的关键
            return POSITION_NONE;
        }
    }
}

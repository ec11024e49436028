/*
 * Shows the user's orders as five tabbed pages, each an OrderStatusFragment built with its own
 * status filter string, or a login prompt when no user id is stored. initViews registers with
 * EventBus, builds the fragment list and pager, and picks which of the two layouts is visible.
 * loginStatus and refresh run on the main thread when their events are posted, and onDestroy
 * unregisters. Because the adapter reports every page as POSITION_NONE, each notifyDataSetChanged
 * makes the pager remove and re-add its pages.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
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

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.event.RefreshOrderEvent;
import com.ralbedor.cheyoutianxia.ui.fragment.OrderStatusFragment;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */

public class OrderActivity extends BaseActivity {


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

	private List<Fragment> fragments;

	private OrderPagerAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order;
	}

	@Override
	public void initViews() {
		// EventBus throws if the same subscriber registers twice, so the check keeps a repeated
		// initViews call from failing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		fragments = new ArrayList<>();
		// Tab order must match R.array.tab_order_title, since getPageTitle reads that array by the
		// same position.
		fragments.add(OrderStatusFragment.newInstance(""));
		fragments.add(OrderStatusFragment.newInstance("1"));
		fragments.add(OrderStatusFragment.newInstance("2,3"));
		fragments.add(OrderStatusFragment.newInstance("4"));
		fragments.add(OrderStatusFragment.newInstance("5,6"));
		mAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
		// With the limit equal to the page count (five), every tab stays alive off-screen and
		// switching tabs does not tear pages down.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(mAdapter);

		tabLayout.setupWithViewPager(viewPager);

		// A null or empty userId hides the order pager and shows the layout holding the login
		// button; any other value does the reverse.
		if (TextUtils.isEmpty(MyApplication.getPref().userId)){
			llMyOrder.setVisibility(View.GONE);
			llNotResultLayout.setVisibility(View.VISIBLE);
		}else {
			llMyOrder.setVisibility(View.VISIBLE);
			llNotResultLayout.setVisibility(View.GONE);
		}
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.openActivity(OrderActivity.this,LoginActivity.class);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginStatus(LoginStatusEvent event) {
		// Same visibility rule as initViews, re-applied whenever a LoginStatusEvent is posted.
		if (TextUtils.isEmpty(MyApplication.getPref().userId)){
			llNotResultLayout.setVisibility(View.VISIBLE);
			llMyOrder.setVisibility(View.GONE);
		}else {
			// On the logged-in branch the pages are rebuilt through POSITION_NONE before the pager
			// is shown again.
			mAdapter.notifyDataSetChanged();
			llNotResultLayout.setVisibility(View.GONE);
			llMyOrder.setVisibility(View.VISIBLE);
		}

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(RefreshOrderEvent event) {
		// The event's contents are ignored; any RefreshOrderEvent rebuilds all five pages.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void initVariables(Bundle savedInstanceState) {


	}

	@Override
	public void loadData() {
	}

	/**
	 * Pages over the activity's shared fragment list; the list object passed in is the same one
	 * built in initViews.
	 */
	private class OrderPagerAdapter extends FragmentPagerAdapter {

		private FragmentManager fm;
		private List<Fragment> fragments;
		/**
		 * Read once when the adapter is built; it needs at least as many entries as there are
		 * fragments, or getPageTitle throws ArrayIndexOutOfBoundsException.
		 */
		private String[] titles = getResources().getStringArray(R.array.tab_order_title);

		OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged removes
			// and re-adds all pages instead of keeping them as they are.
			return POSITION_NONE;
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in initViews so the bus no longer delivers events to this
		// destroyed activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}

/*
 * Lists credit-point records for one year-month, paged through a SwipeRefreshMoreView.
 * currentMonth holds that month as text and is shared by the refresh listener, the two arrow
 * buttons and the month picker. Each month change resets the view to its first page and calls
 * queryOwnerCreditLogList, whose callback replaces or extends mData. The arrow buttons parse the
 * label back with formaterDate and step the shared calendar, so tvSelectMonth and currentMonth are
 * kept in step on every change.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OwnerCreditBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeMoreCallBack;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;
import com.ralbedor.cheyoutianxia.util.TimeUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OwnerCreditActivity extends BaseActivity {

	@BindView(R.id.swipeRefreshMoreView)
	SwipeRefreshMoreView mSwipeRefreshMoreView;

	@BindView(R.id.tv_select_month)
	TextView tvSelectMonth;


	/**
	 * Backing list handed to the adapter, so it is changed in place and never reassigned.
	 */
	private List<OwnerCreditBean.DetailBean.OwnerCreditInfo> mData;

	private OwnerCreditAdapter mAdapter;

	private String currentMonth;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_owner_credit;
	}

	@Override
	public void initViews() {
		// The same string is shown in the label and sent as acquireTime for every page request.
		currentMonth = TimeUtils.getLastMonth();
		appBar.setNavigationTitle("积分明细");
		// calendar, declared further down, must exist before any click handler runs, since every
		// handler writes to it.
		calendar = Calendar.getInstance();

		mData = new ArrayList<>();
		mAdapter = new OwnerCreditAdapter(mData);
		mSwipeRefreshMoreView.setAdapter(mAdapter);
		// Each pull or load-more asks for the given page of whatever currentMonth holds at that
		// moment.
		mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
			@Override
			public void onRefresh(int page) {
				queryOwnerCreditLogList(page, currentMonth);
			}
		});

		tvSelectMonth.setText(currentMonth);
		tvSelectMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String nowTime = TimeUtils.getTodayDate();
					// The picker opens on today's month rather than the displayed one;
					// Calendar.MONTH is zero-based, so a MONTH of 2 is passed as 3.
					calendar.setTime(TimeUtils.toDate(nowTime, formaterDate));
					showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void initVariables(Bundle savedInstanceState) {

	}

	@Override
	public void loadData() {
		if (mSwipeRefreshMoreView != null) {
			mSwipeRefreshMoreView.manualRefresh();
		}
	}

	@OnClick({R.id.img_date_left, R.id.img_date_right,R.id.ll_time_pick})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_date_left:	//年月 上一个月
				try {
					String monthText = tvSelectMonth.getText().toString();
					// If parsing fails the error is only printed and calendar keeps its last time,
					// so the step starts from that date instead.
					calendar.setTime(formaterDate.parse(monthText));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Stepping back from January rolls the year down and gives December of the year
				// before.
				calendar.add(Calendar.MONTH, -1);
				currentMonth = formaterDate.format(calendar.getTime());
				tvSelectMonth.setText(currentMonth);

				// Resetting the page means later load-more requests continue from page one of the
				// new month.
				mSwipeRefreshMoreView.setCurrentPage(mSwipeRefreshMoreView.FirstPage);
				queryOwnerCreditLogList(1, currentMonth);
				break;
			case R.id.img_date_right: //年月 下一个月
				Date nowDate = null;
				try {
					String monthText = tvSelectMonth.getText().toString();
					calendar.setTime(formaterDate.parse(monthText));
					calendar.add(Calendar.MONTH, 1);
					String afterTimeStr = formaterDate.format(calendar.getTime());
					String nowTime = TimeUtils.formatMonth(TimeUtils.getNowYear(),TimeUtils.getNowMonth(),TimeUtils.getNowDay());
					// Both values go through the yyyy-MM pattern, so only year and month take part
					// in the comparison below.
					nowDate = formaterDate.parse(nowTime);
					Date afterDate = formaterDate.parse(afterTimeStr);
					// A next month later than now shows a toast and returns before the label or
					// the query change.
					if (afterDate.getTime() > nowDate.getTime()) {
						ToastUtils.showLongToast(this, "您选择的查询时间已超出当前月份范围！");
						return;
					}
					// If parsing throws, currentMonth keeps its old value, so the label is
					// rewritten with it and that month is requested again.
					currentMonth = afterTimeStr;

				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvSelectMonth.setText(currentMonth);
				mSwipeRefreshMoreView.setCurrentPage(mSwipeRefreshMoreView.FirstPage);
				queryOwnerCreditLogList(1, currentMonth);
				break;
			case R.id.ll_time_pick:
				try {
					String nowTime = TimeUtils.getTodayDate();
					calendar.setTime(TimeUtils.toDate(nowTime, formaterDate));
					showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

		}

	}

	private void queryOwnerCreditLogList(final int page, String acquireTime) {
		// The posted parameters come from PackagePostData; the request goes through BaseActivity's
		// addRequest.
		String param = PackagePostData.queryOwnerCreditLogList(page, acquireTime);
		addRequest(new NetBuilder.Builder<OwnerCreditBean>()
				.param(param)
				.clazz(OwnerCreditBean.class)
				.callback(new SwipeMoreCallBack<OwnerCreditBean>(mSwipeRefreshMoreView) {
					@Override
					public void uiSuccess(OwnerCreditBean bean) {
						// Page one replaces the list; any other page appends to it.
						if (page == mSwipeRefreshMoreView.FirstPage) {
							mData.clear();
						}

						mData.addAll(bean.detail.dataList);
						mAdapter.notifyDataSetChanged();
						// Only a first-page load scrolls the list back to the top.
						if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
							mSwipeRefreshMoreView.smoothToTop();
						}
					}

				})
				.build());
	}

	Calendar calendar;
	/**
	 * Parses the label and formats stepped months, so its pattern must match the text shown in
	 * tvSelectMonth.
	 */
	SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");

	@SuppressWarnings("deprecation")
	private void showMonth(int selectedYear, int selectedMonth) {
		// Offers year and month columns only, within a fixed year range, starting on the values
		// passed in.
		DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
		picker.setUseWeight(true);
		picker.setDateRangeStart(1972, 1, 1);
		picker.setDateRangeEnd(2050, 1, 1);
		picker.setSelectedItem(selectedYear, selectedMonth);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
			@Override
			public void onDatePicked(String year, String month) {
				// The picked year and month are joined with a dash and become currentMonth; the
				// query is sent before the label is updated.
				String yearTime = year + "-" + month;
				currentMonth = yearTime;
				mSwipeRefreshMoreView.setCurrentPage(mSwipeRefreshMoreView.FirstPage);
				queryOwnerCreditLogList(1, currentMonth);
				tvSelectMonth.setText(currentMonth);
			}
		});
		picker.show();
	}

	/**
	 * 积分列表 adapter
	 */
	public class OwnerCreditAdapter extends BaseQuickAdapter<OwnerCreditBean.DetailBean.OwnerCreditInfo, BaseViewHolder> {


		/**
		 * Rows use item_owner_credits and read straight from the list passed in, which here is
		 * mData.
		 */
		public OwnerCreditAdapter(@Nullable List<OwnerCreditBean.DetailBean.OwnerCreditInfo> data) {
			super(R.layout.item_owner_credits, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, OwnerCreditBean.DetailBean.OwnerCreditInfo item) {
			// Fills each row with the record's time, given credit and acquired credit text, in
			// that order.
			helper.setText(R.id.tv_time, item.acquireTime);
			helper.setText(R.id.tv_obtain_integral, item.giveCredit);
			helper.setText(R.id.tv_produce_integral, item.acquireCredit);
		}
	}
}

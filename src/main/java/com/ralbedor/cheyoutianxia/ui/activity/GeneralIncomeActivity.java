/*
 * Shows one day's credit log, filtered by the acquireType from the intent, as a paged list with
 * that day's total income above it. initViews opens on yesterday and calls refresh. The swipe
 * gesture, the date arrows and the date picker all restart at page 1, while scrolling to the
 * list's end calls loadMore for the next page. Every path goes through queryCreditLogList, which
 * records at send time whether the reply replaces or appends. The reply then reaches
 * setLoadDataResult, which updates the adapter and undoes the page step of a failed load-more.
 * mCurrentPage, mIsRefresh, mQuery and mStartTime are shared by all these paths.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.CreditLogBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.TimeUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 积分明细
 */
public class GeneralIncomeActivity extends BaseActivity {

	@BindView(R.id.rv_list)
	RecyclerView recyclerView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.date)
	TextView tvDate;
	@BindView(R.id.tv_today_income)
	TextView tvTodayIncome;

	/**
	 * mData is only the starting list, and later loads reach the adapter through setNewData and
	 * addData.
	 */
	private OwnerCreditAdapter mAdapter;
	private List<CreditLogBean.DetailBean.DataInfo> mData;
	/**
	 * Page of the latest request, starting at 1; loadMore raises it before sending and a failed
	 * load-more lowers it again.
	 */
	private int mCurrentPage = 1;
	/**
	 * Read by queryCreditLogList when a request is sent, so changing it afterwards does not affect
	 * a reply already on its way.
	 */
	private boolean mIsRefresh;
	/**
	 * Counts the refreshes sent; a reply to a request made before the latest refresh is dropped.
	 */
	private int mQuery;
	/**
	 * The day shown in tvDate and sent as the query date, held as a yyyy-MM-dd string and parsed
	 * back into calendar on each click.
	 */
	private String mStartTime;
	Calendar calendar;
	SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM-dd");
	private String mEndTime;
	private String acquireType;
    private View notDataView;
    private View errorView;
    /**
     * Handler on the main looper, used to move failure callbacks onto the UI thread before they
     * touch views.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_income;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("积分明细");
        // Passed unchanged into every request; getStringExtra gives null if the extra is missing.
        acquireType = getIntent().getStringExtra("acquireType");
        calendar = Calendar.getInstance();
        // One day back from now, so the screen first shows yesterday.
        calendar.add(Calendar.DATE, -1);
        mStartTime = formaterDate.format(calendar.getTime());
        mData=new ArrayList<>();
        mAdapter = new OwnerCreditAdapter(mData);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // The spinner stays on until the first reply clears it through loadType 1.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent without attaching, so it gets matching layout params
        // and can be handed to the adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        errorView = getLayoutInflater().inflate(R.layout.error_view,(ViewGroup) recyclerView.getParent(),false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvDate.setText(mStartTime);
        refresh();
    }

    @Override
    public void loadData() {

    }


    /**
     * Starts again at page 1 for the current date; the reply replaces the whole list and starts a
     * new mQuery generation.
     */
    public void refresh() {
        mCurrentPage = 1;
        mIsRefresh = true;
        queryCreditLogList(mCurrentPage, mStartTime);
    }


    public void loadMore() {
        // The page is advanced before the request is sent and rolled back when the request fails.
        mCurrentPage++;
        mIsRefresh = false;
        queryCreditLogList(mCurrentPage, mStartTime);
    }

    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        try {
            // Reloading the shown date makes each arrow step relative to what the user sees, even
            // if an earlier step was rejected and left calendar moved.
            calendar.setTime(formaterDate.parse(mStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.img_date_left:
                // Stepping back has no lower limit; each tap sends a fresh page-1 query.
                calendar.add(Calendar.DATE, -1);
                mStartTime = formaterDate.format(calendar.getTime());
                mEndTime = formaterDate.format(calendar.getTime());
                tvDate.setText(mStartTime);
                this.mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
                break;
            case R.id.img_date_right:
                calendar.add(Calendar.DATE, +1);
                long time = calendar.getTime().getTime();
                // A day later than TimeUtils.getNewTodayDate is refused with a toast, and
                // mStartTime, the label and the list stay as they were.
                if (time > TimeUtils.getNewTodayDate().getTime()) {
                    ToastUtils.showLongToast(this, "选择时间不能大于当天");
                    return;
                }
                formaterDate.format(calendar.getTime());
                mStartTime = formaterDate.format(calendar.getTime());
                mEndTime = formaterDate.format(calendar.getTime());
                tvDate.setText(mStartTime);
                this.mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
                break;
            case R.id.ll_time_pick:
                try {
                    // The picker opens on today's date, not on the shown one; Calendar.MONTH
                    // counts from 0, so 1 is added for the picker, which counts months from 1.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showDay(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void queryCreditLogList(int currentPage, String startTime) {
        // The request carries the page, the day and acquireType.
        String postData = PackagePostData.queryCreditLogList(currentPage, startTime,acquireType);
        // The reply replaces or appends as this request asked, whatever was clicked meanwhile.
        final boolean refresh = mIsRefresh;
        // Example: a refresh raises mQuery to 3, and a load-more sent next also carries 3; a date
        // change then makes it 4, so both earlier replies are ignored when they arrive.
        final int query = refresh ? ++mQuery : mQuery;
        NetBuilder build = new NetBuilder.Builder<CreditLogBean>()
                .param(postData)
                .clazz(CreditLogBean.class)
                .callback(new NetUICallBack<CreditLogBean>(this) {
                    @Override
                    public void uiSuccess(CreditLogBean data) {
                        if (query != mQuery) return;
                        List<CreditLogBean.DetailBean.DataInfo> listItems = data.detail.dataList;
                        // A refresh reply replaces the list (1), and a load-more reply appends
                        // (3).
                        final int loadType = refresh ? 1 : 3;
                        tvTodayIncome.setText("当日总收入:" + data.detail.credit);
                        setLoadDataResult(listItems, loadType);
                    }

                    @Override
                    public void uiError(CreditLogBean data) {
                        if (query != mQuery) return;
                        final int loadType = refresh ? 1 : 4;
                        tvTodayIncome.setText("当日总收入:" + "--");
                        // A failed refresh shows an empty list and a "--" total; a failed
                        // load-more (4) gives its page back.
                        setLoadDataResult(new ArrayList<>(), loadType);
                    }

                    @Override
                    public void onFauile(Exception e) {
                        // The list and text are only changed after the work has been moved to the
                        // main looper.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                if (query != mQuery) return;
                                final int loadType = refresh ? 1 : 4;
                                tvTodayIncome.setText("当日总收入:" + "--");
                                setLoadDataResult(new ArrayList<>(), loadType);
                            }
                        });

                    }
                }).build();
        // BaseActivity's addRequest takes the built request and sends it.
        addRequest(build);
    }
    private void showDay(int year, int month, int day) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        //设置头部的内边距
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        //设置年份取值范围
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1972, 1, 1);
        //设置默认选择值
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Calendar tempCalendar = Calendar.getInstance();
                // The picker gives a month from 1 to 12, and subtracting 1 turns it into
                // Calendar's 0-based month.
                tempCalendar.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
				long time = tempCalendar.getTime().getTime();
                // A picked day later than TimeUtils.geTomorrowDate is refused with a toast, and
                // nothing is queried.
                if (time > TimeUtils.geTomorrowDate().getTime()) {
                    ToastUtils.showLongToast(GeneralIncomeActivity.this, "选择时间不能大于当天");
                    return;
                }
                // An accepted day becomes the shown date and starts a page-1 refresh, just like
                // the arrows.
                mStartTime =formaterDate.format(tempCalendar.getTime());
                tvDate.setText(mStartTime);
                GeneralIncomeActivity.this.mCurrentPage = 1;
                mIsRefresh = true;
                queryCreditLogList(mCurrentPage, mStartTime);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the user is still turning the wheels, the title shows the date as
                // year-month-day, with the moving wheel's new value in its place.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
    /**
     * loadType: 1 replaces the list and stops refreshing, 2 only stops refreshing, 3 appends, 4
     * marks a failed load-more and takes its page back. Callers here use 1, 3 and 4.
     */
    public void setLoadDataResult(List listItems, int loadType) {
        // Case 4 returns at once, and every other case then goes on to the page-size check below.
        switch (loadType) {
            case 1:
                mAdapter.setNewData(listItems);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                if (listItems != null) {
                    mAdapter.addData(listItems);
                }
                break;

            case 4:
                // Takes back the increment that loadMore made before sending, so the next
                // load-more asks for the same page again.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
        }
        // The loaded page is treated as the last one when it holds fewer than 10 items. For
        // example, 7 items end load-more, and 10 items leave it open for another page.
        if ((listItems == null || listItems.isEmpty() || listItems.size() < 10)) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * Each row shows one DataInfo entry in the item_owner_credits layout.
     */
    public class OwnerCreditAdapter extends BaseQuickAdapter<CreditLogBean.DetailBean.DataInfo, BaseViewHolder> {


        public OwnerCreditAdapter(@Nullable List<CreditLogBean.DetailBean.DataInfo> data) {
            super(R.layout.item_owner_credits, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditLogBean.DetailBean.DataInfo item) {
            // The item's reaName is shown in tv_time, and myCredit and credit go into the two
            // integral fields.
            helper.setText(R.id.tv_time, item.reaName);
            helper.setText(R.id.tv_obtain_integral, item.myCredit);
            helper.setText(R.id.tv_produce_integral, item.credit);
        }
    }
}

/*
 * Shows a paged list of energy-score records for one month for the current user. The month starts
 * from TimeUtils.getLastMonth and changes through the arrows or a year-month picker. A month
 * change, pull-to-refresh or the first load asks for page 1 in refresh mode, and the adapter's
 * load-more listener asks for the next page. queryEnergyScoreList records the mode and a refresh
 * counter so that replies to superseded requests are dropped. It then hands the rows to
 * setLoadDataResult, which replaces or appends them and ends load-more on a short page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.EnergyScoreBean;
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

public class EnergyScoreActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_energy_score;
    }


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inflated against the list's parent without attaching; setLoadDataResult hands it to the
     * adapter as the empty view once a last page arrives.
     */
    private View notDataView;
    private View errorView;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.date)
    TextView tvDate;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    /**
     * One-based page sent with each query: reset to 1 for a refresh, raised by loadMore, and
     * lowered again when a load-more fails.
     */
    private int mCurrentPage = 1;
    private UserEnergyAdapter mAdapter;
    private List<EnergyScoreBean.DetailBean.EnergyScoreInfo> mData;
    private boolean mIsRefresh;
    /**
     * Counts the refreshes sent; a reply to a request made before the latest refresh is dropped.
     */
    private int mQuery;
    /**
     * Month sent with every query and shown in tvDate; the arrow handlers read the month back from
     * tvDate rather than from this field.
     */
    private String currentMonth;
    /**
     * With only year and month in the pattern, a parsed date falls on the first day of that month
     * at midnight, so two parsed months compare by their start times.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");
    Calendar calendar;
    @Override
    public void initVariables(Bundle bundle) {

    }


    @Override
    public void initViews() {
        appBar.setNavigationTitle("积分明细");
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-1);
        mData = new ArrayList<>();
        mAdapter = new UserEnergyAdapter(mData);
        currentMonth = TimeUtils.getLastMonth();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // The spinner shows before the first reply; setLoadDataResult turns it off when a refresh
        // result arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvDate.setText(currentMonth);
        refresh();
    }

    @Override
    public void loadData() {

    }

    public void refresh() {
        mCurrentPage = 1;
        mIsRefresh = true;
        queryEnergyScoreList(mCurrentPage,currentMonth);
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // The page count goes up before the request and is rolled back when it fails, so the next
        // try asks for that page again.
        mCurrentPage++;
           mIsRefresh = false;
           queryEnergyScoreList(mCurrentPage,currentMonth);
    }


    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_date_left:
                try {
                    // A parse failure is only logged; the calendar keeps its earlier time and
                    // still steps back one month from it.
                    calendar.setTime(formaterDate.parse((tvDate.getText().toString())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, -1);
                currentMonth = formaterDate.format(calendar.getTime());
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryEnergyScoreList(mCurrentPage,currentMonth);
                break;
            case R.id.img_date_right:
                try {
                    calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
                    calendar.add(Calendar.MONTH, 1);
                    String nextMonth = formaterDate.format(calendar.getTime());
                    long nextTime = formaterDate.parse(nextMonth).getTime();
                    String formatMonth = TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay());
                    long nowTime = formaterDate.parse(formatMonth).getTime();
                    // Compares month starts. If tvDate already shows the current month, the next
                    // month starts later, so the toast shows and neither tvDate nor the list
                    // changes; from any earlier month the step is allowed.
                    if (nextTime > nowTime) {
                        ToastUtils.showLongToast(EnergyScoreActivity.this, "您选择的查询时间已超出当前月份范围！");
                        return;
                    }
                    currentMonth = nextMonth;
                } catch (ParseException e) {
                    // On a parse failure currentMonth stays as it was, and the code below reloads
                    // that month from page 1.
                    e.printStackTrace();
                }
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryEnergyScoreList(mCurrentPage,currentMonth);
                break;
            case R.id.ll_time_pick:
                try {
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    // Calendar.MONTH counts from 0, hence the +1 for a picker that takes months
                    // from 1; the picker opens on today's year and month.
                    showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Bound to the main looper, so runnables posted from onFauile run on the UI thread, where the
     * adapter and views may be changed.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private void queryEnergyScoreList(int page,String month) {
        String param =PackagePostData.queryEnergyScoreList(page, MyApplication.getPref().userId,month);
        // The reply replaces or appends as this request asked, whatever was started meanwhile.
        final boolean refresh = mIsRefresh;
        // Only a refresh raises the counter; load-more reuses it. Example: a refresh is sent with
        // mQuery 1, then a month change sends one with 2. When the first reply arrives, its query
        // 1 no longer matches and it is ignored, as is any load-more sent before the change.
        final int query = refresh ? ++mQuery : mQuery;
        addRequest(new NetBuilder.Builder<EnergyScoreBean>()
                .param(param)
                .clazz(EnergyScoreBean.class)
                .callback(new NetUICallBack<EnergyScoreBean>(this) {
                    @Override
                    public void uiSuccess(EnergyScoreBean data) {
                        if (query != mQuery) return;
                        List<EnergyScoreBean.DetailBean.EnergyScoreInfo> datas = data.detail.dataList;
                        // 1: 刷新, 3: 加载更多
                        int type = refresh ? 1 : 3;
                        setLoadDataResult(datas, type);
                    }
                    @Override
                    public void uiError(EnergyScoreBean data) {
                        if (query != mQuery) return;
                        int type = refresh ? 1 : 4;
                        // An error on a refresh counts as an empty page, which, through
                        // setLoadDataResult, ends load-more and shows the empty view; on a later
                        // page it marks load-more as failed, to be tried again.
                        setLoadDataResult(new ArrayList<>(), type);
                    }
                    @Override
                    public void onFauile(Exception e) {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                if (query != mQuery) return;
                                int type = refresh ? 1 : 4;
                                setLoadDataResult(new ArrayList<>(), type);
                            }
                        });
                    }
                }).build());

    }
    /**
     * 弹出时间选择器,选择 年月
     */
    private void showMonth(int nowyear, int nowmonth) {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(nowyear, nowmonth);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The picked pair becomes currentMonth directly and the list restarts at page 1,
                // as with the arrows.
                currentMonth = year + "-" + month;
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
              queryEnergyScoreList(mCurrentPage,currentMonth);
            }
        });
        picker.show();
    }

    /**
     * what: 1 刷新, 2 刷新无数据, 3 加载更多, 4 加载更多失败
     */
    public void setLoadDataResult(List data, int what) {
        // The one place where replies change the list: what picks replace, append or load-more
        // failure, and a size check then decides whether more pages may follow.
        switch (what) {
            case 1:
                mAdapter.setNewData(data);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                if (null != data) {
                    mAdapter.addData(data);
                }
                break;
            case 4:
                // The early return skips the last-page check, so the load-more footer stays in its
                // failed state for a retry.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
            default:
                break;
        }
        //如果是最后一页
        if (data == null || data.isEmpty() || data.size() < 10) {
            // Ten rows mark a full page: a refresh of 7 rows ends load-more at once, 10 rows let
            // the next page load, and a later page of 3 is appended and ends it. The empty view
            // shows only while the list has no rows, so setting it here leaves existing rows
            // visible.
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }

    }
    /**
     * Draws one item_energy_score row per record; mData is its starting backing list, and
     * setNewData swaps in each refreshed list.
     */
    public class UserEnergyAdapter extends BaseQuickAdapter<EnergyScoreBean.DetailBean.EnergyScoreInfo, BaseViewHolder> {

        public UserEnergyAdapter(@Nullable List<EnergyScoreBean.DetailBean.EnergyScoreInfo> data) {
            super(R.layout.item_energy_score, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, EnergyScoreBean.DetailBean.EnergyScoreInfo item) {

            // The text fields come straight from the record; tv_energyScore is bound to
            // energyChange, the same value shown in tv_energyChange.
            helper.setText(R.id.tv_time, item.time)
                    .setText(R.id.tv_energyChange, item.energyChange)
                    .setText(R.id.tv_afterEnergy, item.afterEnergy)
                    .setText(R.id.tv_energyScore, item.energyChange);


        }
    }
}

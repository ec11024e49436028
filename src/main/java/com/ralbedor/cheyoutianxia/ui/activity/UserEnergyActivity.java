/*
 * Shows the user's energy balance, taken from the intent, above a paged list of energy change
 * records for one month. initViews wires up load-more, pull-to-refresh and the current month, then
 * calls refresh. refresh, loadMore, the arrow clicks and the month picker all set mCurrentPage and
 * mIsRefresh before calling queryUserEnergyList. Its callbacks pass setLoadDataResult a load type
 * from 1 to 4. mQuery numbers the refreshes so that replies to superseded requests are dropped,
 * and a page shorter than ten entries stops further load-more.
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
import com.ralbedor.cheyoutianxia.data.bean.UserEnergyBean;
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
 * 个人源力
 */

public class UserEnergyActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.date)
    TextView tvDate;
    /**
     * The month being shown, in "yyyy-MM" form. It is kept equal to tvDate's text and sent with
     * every query.
     */
    private String currentMonth;
    // 日历类
    Calendar calendar;
    /**
     * The pattern holds only year and month, so parse gives the first instant of a month and the
     * checks in onViewClicked compare whole months.
     */
    SimpleDateFormat formaterDate = new SimpleDateFormat("yyyy-MM");
    @BindView(R.id.tv_afterEnergy)
    TextView tvAfterEnergy;

    private UserEnergyAdapter mAdapter;
    private List<UserEnergyBean.DetailBean.UserEnergyInfo> mData;

    /**
     * Pages start at 1, and every refresh or month change resets the count to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Bound to the main looper so that failure handling from onFauile runs on the thread that owns
     * the views.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * Set as the adapter's empty view whenever a result holds fewer than ten entries.
     */
    private View notDataView;
    private View errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_energy;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("我的源力");
        String energy = getIntent().getStringExtra("energy");
        tvAfterEnergy.setText("源力数量:" + energy);

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        currentMonth = formaterDate.format(calendar.getTime());

        mData = new ArrayList<>();

        mAdapter = new UserEnergyAdapter(mData);
        // The adapter calls this when the list scrolls near its end, and the request goes through
        // loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setAdapter(mAdapter);
        // The spinner is turned on before the first refresh. setLoadDataResult turns it off for
        // load types 1 and 2.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Inflated against the list's parent without attaching, so layout params come from that
        // parent while the adapter decides when to show it.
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
        // The arrow branches read the month back from tvDate, so it must start equal to
        // currentMonth.
        tvDate.setText(currentMonth);
        // The first load takes query number 1 from mQuery.
        refresh();
    }

    @Override
    public void loadData() {

    }

    public void refresh() {
        mCurrentPage = 1;
        mIsRefresh = true;
        queryUserEnergyList(this.mCurrentPage, currentMonth);
    }

    public void loadMore() {
        // The page number is raised before the request; a failed load rolls it back, so the next
        // load asks for the same page again.
        mCurrentPage++;
        mIsRefresh = false;
        queryUserEnergyList(this.mCurrentPage, currentMonth);
    }

    @OnClick({R.id.img_date_left, R.id.img_date_right, R.id.ll_time_pick})
    public void onViewClicked(View view) {

        try {
            // The calendar is first set from currentMonth. The arrow branches then re-parse the
            // month from tvDate.
            calendar.setTime(formaterDate.parse(currentMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.img_date_left:
                try {
                    calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar.add rolls the year, so stepping back from January gives December of the
                // year before. There is no lower bound here.
                calendar.add(Calendar.MONTH, -1);
                currentMonth = formaterDate.format(calendar.getTime());
                tvDate.setText(currentMonth);
                // A month change runs like a refresh: page 1, the list is replaced, and mQuery is
                // raised so late replies for the old month are ignored.
                mCurrentPage = 1;
                mIsRefresh = true;
                queryUserEnergyList(this.mCurrentPage, currentMonth);
                break;
            case R.id.img_date_right:
                try {
                    calendar.setTime(formaterDate.parse(tvDate.getText().toString()));
                    calendar.add(Calendar.MONTH, 1);
                    String choosetime = formaterDate.format(calendar.getTime());
                    long to_time = formaterDate.parse(choosetime).getTime();
                    // The next month is refused when it starts after the month TimeUtils builds
                    // from today's year, month and day.
                    long now_time = formaterDate.parse(TimeUtils.formatMonth(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay())).getTime();
                    if (to_time > now_time) {
                        ToastUtils.showLongToast(this, "您选择的查询时间已超出当前月份范围！");
                        return;
                    }
                    // currentMonth changes only after the check passes. On a ParseException it
                    // keeps its old value, yet the query below still runs.
                    currentMonth = choosetime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryUserEnergyList(this.mCurrentPage, currentMonth);
                break;
            case R.id.ll_time_pick:
                try {
                    // The picker opens on the month taken from TimeUtils' today date.
                    // Calendar.MONTH counts from 0, so 1 is added for the picker.
                    calendar.setTime(TimeUtils.toDate(TimeUtils.getTodayDate(), formaterDate));
                    showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the request sent next should replace the list, false when it should append a page.
     */
    private boolean mIsRefresh = false;
    /**
     * Counts the refreshes sent; a reply to a request made before the latest refresh is dropped.
     */
    private int mQuery;

    /**
     * 分页查询用户源力变更记录
     */
    private void queryUserEnergyList(int page, String month) {
        // The request carries the page, the stored user id and the "yyyy-MM" month.
        String param = PackagePostData.queryUserEnergyList(page, MyApplication.getPref().userId, month);
        // The reply replaces or appends as this request asked, whatever was started meanwhile.
        final boolean refresh = mIsRefresh;
        // Example: refresh sends query 1, and the user changes month before it returns, which
        // sends query 2. The reply to query 1 then fails the check and is ignored. A load-more
        // reuses the current number, so it is also dropped if a refresh goes out after it.
        final int query = refresh ? ++mQuery : mQuery;

        NetBuilder<UserEnergyBean> netBuilder = new NetBuilder.Builder<UserEnergyBean>()
                .param(param)
                .clazz(UserEnergyBean.class)
                .callback(new NetUICallBack<UserEnergyBean>(this) {
                    @Override
                    public void uiSuccess(UserEnergyBean bean) {
                        if (query != mQuery) return;
                        List<UserEnergyBean.DetailBean.UserEnergyInfo> dataList = bean.detail.dataList;
                        // A successful refresh maps to type 1 and a successful load-more to type
                        // 3.
                        int loadType = refresh ? 1 : 3;
                        setLoadDataResult(dataList, loadType);
                    }

                    @Override
                    public void uiError(UserEnergyBean bean) {
                        if (query != mQuery) return;
                        // Both error paths pass an empty list, so a failed refresh ends load-more
                        // and sets the empty view.
                        int loadType = refresh ? 2 : 4;
                        List<UserEnergyBean.DetailBean.UserEnergyInfo> dataList = new ArrayList<UserEnergyBean.DetailBean.UserEnergyInfo>();
                        setLoadDataResult(dataList, loadType);
                    }

                    @Override
                    public void onFauile(final Exception e) {
                        // The check and the update run inside the posted task, on the main thread,
                        // and compare against mQuery as it stands at that moment.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                if (query != mQuery) return;
                                int loadType = refresh ? 2 : 4;
                                List<UserEnergyBean.DetailBean.UserEnergyInfo> dataList = new ArrayList<UserEnergyBean.DetailBean.UserEnergyInfo>();
                                setLoadDataResult(dataList, loadType);
                            }
                        });
                    }
                })
                .build();
        addRequest(netBuilder);

    }

    // 选择月份
    private void showMonth(int year, int month) {
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setUseWeight(true);
        // The picker offers years 1972 to 2050 and shows only year and month.
        picker.setDateRangeStart(1972, 1, 1);
        picker.setDateRangeEnd(2050, 1, 1);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The picked month follows the same refresh path as the arrows, with page 1,
                // replacement and a new query number.
                currentMonth = year + "-" + month;
                tvDate.setText(currentMonth);
                mCurrentPage = 1;
                mIsRefresh = true;
                queryUserEnergyList(mCurrentPage, currentMonth);
            }
        });
        picker.show();
    }

    // 1: refresh success, 2: refresh fail, 3: load more success, 4: load more fail
    public void setLoadDataResult(List datas, int loadType) {
        switch (loadType) {
            case 1:
                mAdapter.setNewData(datas);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                if (datas != null) {
                    mAdapter.addData(datas);
                }

                break;
            case 4:
                // Undoes the increment from loadMore so the retry asks for the same page. The
                // early return skips the size check below, so the list and the empty view stay as
                // they are.
                mCurrentPage--;
                mAdapter.loadMoreFail();
                return;
            default:
                break;
        }
        // Example: a page of 10 entries calls loadMoreComplete so more can be requested, while a
        // page of 7, an empty one or a null one ends load-more and sets notDataView.
        if (datas != null && !datas.isEmpty() && datas.size() >= 10) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        }

    }

    /**
     * Fills one row per change record with its time, change type, fee, score, energy change and
     * balance afterwards.
     */
    public class UserEnergyAdapter extends BaseQuickAdapter<UserEnergyBean.DetailBean.UserEnergyInfo, BaseViewHolder> {

        public UserEnergyAdapter(@Nullable List<UserEnergyBean.DetailBean.UserEnergyInfo> data) {
            super(R.layout.item_user_energy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserEnergyBean.DetailBean.UserEnergyInfo item) {
            helper.setText(R.id.tv_time, item.time)
                    .setText(R.id.tv_changeTypeDesc, item.changeTypeDesc)
                    .setText(R.id.tv_costFee, item.costFee)
                    .setText(R.id.tv_costScore, item.costScore)
                    .setText(R.id.tv_energyChange, item.energyChange)
                    .setText(R.id.tv_afterEnergy, item.afterEnergy);
        }
    }
}

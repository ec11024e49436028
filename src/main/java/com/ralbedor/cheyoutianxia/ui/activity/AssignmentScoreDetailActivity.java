/*
 * Lists the user's score transfers. initViews sets up the adapter, the empty view and
 * pull-to-refresh, and loadData starts the first query. The initial load and each pull both call
 * queryTransferScoreDetail, which asks for page 1 and replaces the whole list on success. No
 * loading dialog is used, so the swipe spinner is the progress shown, and each of the three reply
 * callbacks turns it off.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.TransferScoreDetailBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;

/**
 * 转让记录: the user's score transfers, one page of up to 100, refreshed by pulling down.
 */
public class AssignmentScoreDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the rows; each successful query replaces them wholesale rather than appending.
     */
    private DetailAdapter mAdapter;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("转让记录");
        mAdapter = new DetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Shown by the adapter when the list is empty. It is inflated against the list's parent
        // for layout params but not attached to it.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryTransferScoreDetail();
            }
        });
    }

    @Override
    public void loadData() {
        // A load started from code does not turn on the swipe spinner by itself, so it is switched
        // on here to match a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        queryTransferScoreDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_score_detail;
    }

    private void queryTransferScoreDetail() {
        // Always asks for page 1, so a refresh reloads from the start.
        String param = PackagePostData.queryTransferScoreDetail(1, MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<TransferScoreDetailBean>().param(param).clazz(TransferScoreDetailBean.class)
                .callback(new NetUICallBack<TransferScoreDetailBean>(this) {
                    @Override
                    public void uiSuccess(TransferScoreDetailBean bean) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // setNewData replaces the rows instead of adding to them, so repeated
                        // refreshes do not pile up duplicates.
                        mAdapter.setNewData(bean.detail.dataList);
                    }

                    @Override
                    public void uiError(TransferScoreDetailBean bean) {
                        // super still toasts the server's resultNote; this override only adds
                        // stopping the spinner.
                        super.uiError(bean);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void uiFauile(String msg) {
                        // A transport failure works the same way: the message toast stays, and the
                        // spinner stops.
                        super.uiFauile(msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }.hide()).build());
    }

    /**
     * One row per transfer; the month heading shows only on the first row of each month.
     */
    public class DetailAdapter extends BaseQuickAdapter<TransferScoreDetailBean.DetailBean.TransferScoreDetail, BaseViewHolder> {

        public DetailAdapter() {
            super(R.layout.item_assignment_score_detail, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransferScoreDetailBean.DetailBean.TransferScoreDetail item) {
            // The row's position is its index in the data list, which the heading rule compares
            // with the previous row.
            int position = getData().indexOf(item);
            // Example: rows with months A, A, B get headings on rows 0 and 2 only. The list must
            // arrive grouped by month to show one heading per month.
            boolean newMonth = position == 0 || !TextUtils.equals(item.month, getData().get(position - 1).month);
            helper.setText(R.id.tv_month, item.month);
            // Visibility is set both ways because row views are recycled and may still show or
            // hide a heading from an earlier item.
            helper.getView(R.id.tv_month).setVisibility(newMonth ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_mobile, item.mobile);
            helper.setText(R.id.tv_score, item.score);
            helper.setText(R.id.tv_time, item.time);
        }
    }
}

/*
 * Shows the user's points-redemption records as a paged list, with a running total above it.
 * SwipeRefreshMoreView calls onRefresh with a page number. queryRedeemScoreList then sends that
 * page with the stored user id. Its callback fills mData, the list handed to HistoryAdapter, and
 * refreshes the adapter. A first-page response replaces the rows and later pages append to them,
 * so mData is state shared between the callback and the adapter.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.QueryRedeemScoreListBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeMoreCallBack;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城分兑换记录
 */

public class CreditsExchangeHistoryActivity  extends BaseActivity {
    @BindView(R.id.swipeRefreshMoreView)
    SwipeRefreshMoreView mSwipeRefreshMoreView;

    @BindView(R.id.tv_max_score)
    TextView tvMaxScore;

    /**
     * Backing rows for mAdapter; only the request callback changes it, clearing it on the first
     * page and appending otherwise.
     */
    private List<QueryRedeemScoreListBean.DetailEntity.DataListEntity> mData;
    private HistoryAdapter mAdapter;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("兑换记录");
        mData = new ArrayList<>();
        mAdapter = new HistoryAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);
        // Every page request, first or later, comes back through this listener, so
        // queryRedeemScoreList is where all server loading for this screen happens.
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {
                queryRedeemScoreList(page);
            }
        });
    }

    @Override
    public void loadData() {
        // The first load is started through manualRefresh on the refresh view rather than by
        // calling queryRedeemScoreList directly; the null guard skips it when the view was not
        // bound.
        if (mSwipeRefreshMoreView != null) {
            mSwipeRefreshMoreView.manualRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_excahnge_history;
    }

    private void queryRedeemScoreList(final int page) {
        String param = PackagePostData.queryRedeemScoreList(page, MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<QueryRedeemScoreListBean>().
                param(param).clazz(QueryRedeemScoreListBean.class).
                callback(new SwipeMoreCallBack<QueryRedeemScoreListBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(QueryRedeemScoreListBean data) {
                        // A null or empty total falls back to "0", so the header then reads
                        // 累计已兑换0积分，再接再厉.
                        String score = TextUtils.isEmpty(data.detail.sumRedeemScore) ? "0" : data.detail.sumRedeemScore;
                        tvMaxScore.setText("累计已兑换"+score+"积分，再接再厉");
                        //数据添加
                        if (page == mSwipeRefreshMoreView.FirstPage) {
                            // Clearing only for the first page makes a pull-to-refresh replace the
                            // rows, while page 2 and later append after the existing ones.
                            mData.clear();
                        }
                        mData.addAll(data.detail.dataList);
                        mAdapter.notifyDataSetChanged();
                        // After first-page data arrives the list scrolls back to the top so the
                        // refreshed rows are in view.
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }
                    }
                }).
                build());
    }

    public class HistoryAdapter extends BaseQuickAdapter<QueryRedeemScoreListBean.DetailEntity.DataListEntity, BaseViewHolder> {

        public HistoryAdapter(@Nullable List<QueryRedeemScoreListBean.DetailEntity.DataListEntity> data) {
            super(R.layout.item_credits_exchange_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryRedeemScoreListBean.DetailEntity.DataListEntity item) {
            // Each row shows the record's score, its time and the status label from setStatus.
            helper.setText(R.id.tv_name, item.score);
            helper.setText(R.id.tv_time, item.time);
            helper.setText(R.id.tv_count, setStatus(item.status));
        }

        //1=兑换中,2=待兑换,3=兑换完成,4=审核不通过
        private String setStatus(String status) {
            // Any code outside 1 to 4 keeps this default, so an unknown status displays the same
            // as 1; status must not be null, because switching on a null String throws
            // NullPointerException.
            String statusText = "兑换中";
            switch (status) {
                case "1":
                    statusText = "兑换中";
                    break;
                case "2":
                    statusText = "待兑换";
                    break;
                case "3":
                    statusText = "兑换完成";
                    break;
                case "4":
                    statusText = "审核不通过";
                    break;
            }
            return statusText;
        }
    }
}

/*
 * Shows a paged list of oil-card groups with pull-to-refresh and load-more, and routes a tap on an
 * item's buy button according to the user's membership. refresh() and loadMore() set the page
 * number and the mode flag, then call goodsGroup. Its callbacks capture that mode and a request
 * counter, and pass the rows to setLoadDataResult, which replaces or appends them and decides
 * whether more pages remain. The counter mQuery is shared by refreshes and callbacks, so a reply
 * to a superseded refresh is ignored. A button tap runs queryPersonalInfo, which either offers
 * membership or opens the purchase screen for the tapped item.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OilGroupBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class OilGroupActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Inflated in initViews; notDataView becomes the adapter's empty view whenever a page comes
     * back with fewer than 10 rows.
     */
    private View notDataView;
    private View errorView;
    private OwnerCreditAdapter mAdapter;
    /**
     * List first handed to the adapter; the click handler reads rows back through
     * adapter.getData() after setNewData or addData have changed what is shown.
     */
    private List<OilGroupBean.DetailBean.OilGroupInfo> mData;
    /**
     * Filled in initViews from the private "init_phone" preferences; the membership dialog appends
     * "?memberLevel=1" to it.
     */
    private String memberCenterUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_score_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("热销油卡");
        mData = new ArrayList<>();

        mAdapter = new OwnerCreditAdapter(mData);
        // Load-more is tied to recyclerView and calls loadMore, which asks for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);

        // The stored member-center address is read once here, so a later change in preferences is
        // not seen until the screen is rebuilt.
        SharedPreferences sp = getSharedPreferences("init_phone", MODE_PRIVATE);
        memberCenterUrl = sp.getString("memberCenterUrl", "");
        // Only child views registered in convert (the tv_shopping_oil button) reach this listener,
        // and position indexes the adapter's current data.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OilGroupBean.DetailBean.OilGroupInfo item = (OilGroupBean.DetailBean.OilGroupInfo) adapter.getData().get(position);
                queryPersonalInfo(item.uuid);
            }
        });


        // The spinner is turned on before the first refresh() below, so the initial load looks
        // like a pull; state 1 of setLoadDataResult turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Inflated against the RecyclerView's parent without attaching, so it takes that parent's
        // layout params and the adapter decides when it shows.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Starts the first load of page 1 here, which is why loadData stays empty.
        refresh();
    }

    @Override
    public void loadData() {

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Resets to page 1 and marks the reply as a replacement; goodsGroup also raises mQuery, so
        // a page request still in flight is dropped.
        mCurrentPage = 1;
        mIsRefresh = true;
        goodsGroup(mCurrentPage);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Page advances before the request goes out, and goes back if it fails; the flag set to
        // false makes the response append.
        mCurrentPage = mCurrentPage + 1;
        mIsRefresh = false;
        goodsGroup(mCurrentPage);
    }

    /**
     * onFauile hands its work to this main-looper handler before it touches the adapter or the
     * spinner.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * Page the latest request asked for; loadMore raises it, and a failed load-more (state 4)
     * lowers it again so a retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * True means the next reply replaces the list and false means it appends; goodsGroup copies it
     * into a final local because a later refresh or loadMore can change it before the reply
     * arrives.
     */
    private boolean mIsRefresh;
    /**
     * Counts the refreshes sent; a reply to a request made before the latest refresh is dropped.
     */
    private int mQuery;

    private void goodsGroup(int pageIndex) {
        String json = PackagePostData.goodsGroup(MyApplication.getPref().userId, pageIndex);
        final boolean refresh = mIsRefresh;
        // Example: mQuery is 2 and a refresh makes both query and mQuery 3; a loadMore sent next
        // keeps query 3; another refresh makes mQuery 4, so any reply still carrying 3 returns
        // early.
        final int query = refresh ? ++mQuery : mQuery;
        addRequest(new NetBuilder.Builder<OilGroupBean>().param(json).clazz(OilGroupBean.class)
                .callback(new NetUICallBack<OilGroupBean>(this) {
                    @Override
                    public void uiSuccess(OilGroupBean dataBean) {
                        if (query != mQuery) return;
                        // general holds this page's rows; if it is null, case 3 skips adding it
                        // and the final check in setLoadDataResult treats it as the last page.
                        List<OilGroupBean.DetailBean.OilGroupInfo> dataList = dataBean.detail.general;
                        // State is taken from mIsRefresh as the request went out: 1 replaces the
                        // data and stops the spinner, 3 appends.
                        int state = refresh ? 1 : 3;
                        setLoadDataResult(dataList, state);
                    }

                    @Override
                    public void uiError(OilGroupBean dataBean) {
                        if (query != mQuery) return;
                        int state = refresh ? 1 : 4;
                        // On a refresh error an empty list is still delivered so the spinner stops
                        // and load-more is ended; on a later page load-more is marked failed.
                        setLoadDataResult(new ArrayList(), state);
                    }

                    @Override
                    public void onFauile(Exception e) {
                        // The failure is posted to the main looper, and the stale check runs only
                        // after that post.
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                if (query != mQuery) return;
                                int state = refresh ? 1 : 4;
                                setLoadDataResult(new ArrayList(), state);
                            }
                        });
                    }
                }).build());
    }


    /**
     * @param data
     * @param state 1刷新 ,2正在刷新, 3加载更多，4加载更多失败
     */
    public void setLoadDataResult(List data, int state) {
        // State 1 replaces, 2 only stops the spinner, 3 appends, 4 marks load-more as failed and
        // takes its page back; other values change nothing here.
        switch (state) {
            case 1:
                mAdapter.setNewData(data);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                if (null != data)
                    mAdapter.addData(data);
                break;
            case 4:
                mCurrentPage--;
                mAdapter.loadMoreFail();
                // Returns before the short-page check, so a failed load-more neither sets the
                // empty view nor ends load-more.
                return;
            default:
                break;
        }

        // A page shorter than 10 rows counts as the last one. For example, 7 rows set the empty
        // view and end load-more, while exactly 10 rows complete the load so scrolling can ask for
        // another page.
        if (null == data || data.isEmpty() || data.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Fetches the current user's profile and handles only success. If topMember is "0", a dialog
     * offers membership and its confirm button opens the member-center web page at level 1. Any
     * other value opens OilCardSellWellActivity with the tapped item's uuid passed as goodsId.
     */
    private void queryPersonalInfo(String id) {
        String param = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>().param(param).clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean dataBean) {
                        if ("0".equals(dataBean.detail.topMember)) {
                            DialogHelper.showDialog(OilGroupActivity.this, "开通会员购油最高享7.8折优惠", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extras_url", memberCenterUrl + "?memberLevel=1");
                                    ActivityUtils.openActivity(OilGroupActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                                }
                            }, "立即开通", "暂不开通").show();

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", id);
                            ActivityUtils.openActivity(OilGroupActivity.this, OilCardSellWellActivity.class, bundle);
                        }
                    }
                }).build());
    }

    /**
     * Binds each row of item_hot_sell_oil and registers tv_shopping_oil as a clickable child, so
     * taps reach the item-child listener set in initViews.
     */
    public class OwnerCreditAdapter extends BaseQuickAdapter<OilGroupBean.DetailBean.OilGroupInfo, BaseViewHolder> {

        public OwnerCreditAdapter(@Nullable List<OilGroupBean.DetailBean.OilGroupInfo> data) {
            super(R.layout.item_hot_sell_oil, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilGroupBean.DetailBean.OilGroupInfo item) {
            helper.setText(R.id.tv_discount, item.summary);
            // The title gets a month suffix; a title of "3" shows as "3个月".
            helper.setText(R.id.tv_time, item.title + "个月");
            helper.addOnClickListener(R.id.tv_shopping_oil);
        }
    }

}

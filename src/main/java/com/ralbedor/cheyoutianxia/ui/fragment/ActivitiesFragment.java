/*
 * Shows a paged list of activity entries that first loads when the fragment becomes visible, with
 * swipe-to-refresh, scroll-to-load-more, a three-way sort filter and a search button. loadData_
 * sets up the adapter, listeners and empty and error views, then calls refresh. refresh, loadMore
 * and the filter listener each set mPage and mIsRefresh before calling queryData, which posts a
 * request for page mPage with the current city and coordinates. The reply is turned into a result
 * code from 1 to 4 and passed to setLoadDataResult, which replaces or appends rows and updates the
 * refresh spinner and load-more footer. mPage, mIsRefresh and mType are shared by all these paths,
 * so they must be set before queryData reads them.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.SearchActivity;
import com.ralbedor.cheyoutianxia.ui.adapter.ActivitiesAdapter;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;
import com.ralbedor.cheyoutianxia.view.LocationHelper;

import java.util.List;

public class ActivitiesFragment extends BaseLazyLoadFragment {
    @BindView(R.id.iv_search)
    ImageView imageSearch;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    ActivitiesAdapter mAdapter;
    /**
     * Page number sent with each query, starting at 1. Refresh and filter changes reset it,
     * load-more raises it, and a failed load-more lowers it again: after page 3 loads, a failed
     * request for page 4 sets it back to 3, so the next scroll asks for page 4 again.
     */
    private int mPage = 1;
    /**
     * Tells the next queryData call whether the reply replaces the list (true) or appends to it
     * (false); queryData copies it when the request is built.
     */
    private boolean mIsRefresh;
    /**
     * Sort type of the checked filter, which refresh and load-more query again.
     */
    private String mType = "1";
    /**
     * Set as the adapter's empty view by setLoadDataResult whenever a successful reply brings
     * fewer than 10 rows. It is inflated in loadData_ with the list's parent for layout params but
     * is not attached to it.
     */
    private View notDataView;
    private View errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activities;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {


    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Going back to page 1 with the refresh flag set makes the reply replace the adapter's
        // rows (code 1) or only stop the spinner (code 2); the current filter type is kept.
        mPage = 1;
        mIsRefresh = true;
        queryData("", mType);
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // The page is advanced before the request is sent, and a failed request rolls it back.
        mPage++;
        // Cleared so the reply appends rows (code 3) or marks the footer as failed (code 4).
        mIsRefresh = false;
        queryData("", mType);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadData_() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        mAdapter = new ActivitiesAdapter(getActivity());
        // The adapter calls this when the list is scrolled to its load-more footer.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        //采用默认的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //加载更多样式
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Tapping a row opens a web page for that entry, built by appending the row's activityId
        // to Constants.ACTIVITYINFO_URL and passed under the "extras_url" key.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitiesBean.DetailBean.DataBean dataBean = (ActivitiesBean.DetailBean.DataBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                String url = Constants.ACTIVITYINFO_URL + dataBean.activityId;
                bundle.putString("extras_url", url);
                ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);
            }
        });

        //开始自动刷新
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //初始化空布局和错误布局
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A filter change queries its first page again and replaces the list.
        rgFilter.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // Page and flag are reset first so the first page of the newly checked type replaces
            // the list. queryData then stores the type in mType, so later refreshes and load-mores
            // keep it. Ids other than the three buttons send no request.
            mPage = 1;
            mIsRefresh = true;
            switch (checkedId) {
                case R.id.rb_1:
                    queryData("", "1");
                    break;
                case R.id.rb_2:
                    queryData("", "2");
                    break;
                case R.id.rb_3:
                    queryData("", "3");
                    break;
            }
        });

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // First load asks for page 1 of the default type "1" while the spinner is already showing.
        refresh();

    }

    /**
     * key is sent as the search key, and every call in this class passes an empty string; type is
     * stored in mType before the request is packed.
     */
    private void queryData(String key, String type) {
        mType = type;
        // The reply is judged by what was asked, not by a later refresh or load-more.
        final boolean isRefresh = mIsRefresh;
        // Besides page and type, the request carries the city code from LocationHelper and the
        // app-wide longitude and latitude.
        String params = PackagePostData.queryActivityList(mPage, LocationHelper.getCityCode(), MyApplication.LNG, MyApplication.LAT, key, type);
        addRequest(new NetBuilder.Builder<ActivitiesBean>()
                .param(params).clazz(ActivitiesBean.class)
                .callback(new NetUICallBack<ActivitiesBean>(getActivity()) {
                    @Override
                    public void uiSuccess(ActivitiesBean data) {
                        List<ActivitiesBean.DetailBean.DataBean> list = data.detail.dataList;
                        // Code 1 replaces the rows after a refresh; code 3 appends them after a
                        // load-more.
                        int code = isRefresh ? 1 : 3;
                        setLoadDataResult(list, code);
                    }

                    @Override
                    public void uiFauile(String errorMessage) {
                        // A failed request is handled the same way as an error reply.
                        uiError(null);
                    }

                    @Override
                    public void uiError(ActivitiesBean data) {
                        // A failed load-more gives its page back; the shown list stays.
                        if (!isRefresh) {
                            mPage--;
                        }
                        // Code 2 only stops the spinner; code 4 marks the load-more footer as
                        // failed.
                        setLoadDataResult(null, isRefresh ? 2 : 4);
                    }
                }).build());
    }

    /**
     * 设置刷新数据、更多数据结果
     */
    public void setLoadDataResult(List data, int code) {
        // Codes 2 and 4 return early, so only successful replies reach the page-size check below.
        switch (code) {
            case 1://刷新数据成功
                mAdapter.setNewData(data);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2://刷新数据失败
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            case 3://加载更多数据成功
                if (data != null) {
                    mAdapter.addData(data);
                }
                break;
            case 4://加载更多数据失败
                mAdapter.loadMoreFail();
                return;
        }
        // Fewer than 10 rows is taken as the last page. A refresh that returns 7 rows sets the
        // empty view and ends load-more, while one that returns 10 calls loadMoreComplete, so the
        // next scroll to the footer asks for the following page.
        if (data == null || data.isEmpty() || data.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            //没有更多数据，仍显示上拉加载的样式（FooterView）
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}

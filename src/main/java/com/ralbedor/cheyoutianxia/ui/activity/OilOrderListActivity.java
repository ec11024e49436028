/*
 * Pages through the user's oil-card purchase orders. loadData calls manualRefresh on the
 * SwipeRefreshMoreView, which then calls oilOrderList with a page number. The success callback
 * replaces mData on the first page, appends to it on later pages, and notifies the adapter.
 * Tapping a row's tv_shift_to view opens OilOrderConvertPlanActivity with that row's serial
 * number.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OilOrderListBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeMoreCallBack;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

public class OilOrderListActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshMoreView)
    SwipeRefreshMoreView mSwipeRefreshMoreView;
    private OilOrderAdapter mAdapter;
    /**
     * The adapter is built on this same list, so edits here only show after notifyDataSetChanged.
     */
    private List<OilOrderListBean.DetailBean.OilOrderInfo> mData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_order;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("购买商品记录");
        mData = new ArrayList<>();
        mAdapter = new OilOrderAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {

                // Both pull-to-refresh and load-more arrive here; only the page number tells them
                // apart.
                oilOrderList(page);

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is mData, so the cast matches the
                // adapter's item type.
                OilOrderListBean.DetailBean.OilOrderInfo bean = (OilOrderListBean.DetailBean.OilOrderInfo) adapter.getData().get(position);

                Intent intent = new Intent(OilOrderListActivity.this, OilOrderConvertPlanActivity.class);
                intent.putExtra("serial_num", bean.serial_num);
                startActivity(intent);

            }
        });


    }

    @Override
    public void loadData() {
        // Guards against the bound view not being set yet, in which case nothing is loaded.
        if (null != mSwipeRefreshMoreView) {
            mSwipeRefreshMoreView.manualRefresh();
        }

    }


    private void oilOrderList(int page) {
        String postData = PackagePostData.oilOrderList(MyApplication.getPref().userId, page);

        addRequest(new NetBuilder.Builder<OilOrderListBean>().param(postData).clazz(OilOrderListBean.class).
                callback(new SwipeMoreCallBack<OilOrderListBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(OilOrderListBean o) {
                        // The first page replaces the list and any other page appends to it. For
                        // example, FirstPage clears the list before adding its rows, while page 2
                        // adds its rows after the existing ones.
                        if (page == mSwipeRefreshMoreView.FirstPage) {
                            mData.clear();
                        }
                        mData.addAll(o.detail.dataList);
                        mAdapter.notifyDataSetChanged();
                        // After a first-page load the list scrolls back to the top, so a refresh
                        // does not leave the user deep in the old list.
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }

                    }
                }).build());
    }


    public class OilOrderAdapter extends BaseQuickAdapter<OilOrderListBean.DetailBean.OilOrderInfo, BaseViewHolder> {


        public OilOrderAdapter(@Nullable List<OilOrderListBean.DetailBean.OilOrderInfo> data) {
            super(R.layout.item_oil_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilOrderListBean.DetailBean.OilOrderInfo item) {
            helper.setText(R.id.tv_shop_name, item.goods_name)
                    .setText(R.id.tv_shop_cost, "￥" + item.price);
            // Registers tv_shift_to for child clicks; without this the OnItemChildClickListener in
            // initViews never fires for it.
            helper.addOnClickListener(R.id.tv_shift_to);
            CommonTextView ctvorderNo = helper.getView(R.id.ctv_order_no);
            ctvorderNo.setRightTextString(item.serial_num);
            CommonTextView ctvTime = helper.getView(R.id.ctv_shopping_time);
            ctvTime.setRightTextString(item.paytime);
        }
    }
}

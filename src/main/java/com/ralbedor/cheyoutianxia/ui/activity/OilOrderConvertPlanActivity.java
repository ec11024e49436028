/*
 * Shows the transfer records of one oil-card order in a SwipeRefreshMoreView list, with the order
 * taken from the "serial_num" intent extra. initViews creates the adapter over mData and sets a
 * refresh listener that calls oilOrderConvertPlan. loadData starts the list through the view's
 * manualRefresh. The request's SwipeMoreCallBack is given the view, and its uiSuccess fills the
 * shared mData list and notifies the adapter.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OrderConvertPlanBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeMoreCallBack;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

public class OilOrderConvertPlanActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshMoreView)
    SwipeRefreshMoreView mSwipeRefreshMoreView;
    private OilOrderAdapter mAdapter;
    private List<OrderConvertPlanBean.DetailBean.OilOrderInfo> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_order;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("转入记录");

        // Kept final so the listener can read the serial_num extra each time it fires.
        final Intent intent = getIntent();
        mData = new ArrayList<>();
        mAdapter = new OilOrderAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);

        // Each refresh or load-more event sends the request again for the same serial_num extra.
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {
                oilOrderConvertPlan(intent.getStringExtra("serial_num"));
            }
        });
    }


    @Override
    public void loadData() {
        // Skips the refresh when the view is not bound yet.
        if (null != mSwipeRefreshMoreView) {
            mSwipeRefreshMoreView.manualRefresh();
        }
    }

    /**
     * 获取油卡订单转入记录
     */
    private void oilOrderConvertPlan(String num) {
        String json = PackagePostData.oilOrderConvertPlan(MyApplication.getPref().userId, num);
        addRequest(new NetBuilder.Builder<OrderConvertPlanBean>().param(json).clazz(OrderConvertPlanBean.class)
                .callback(new SwipeMoreCallBack<OrderConvertPlanBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(OrderConvertPlanBean dataBean) {
                        if (1 == mSwipeRefreshMoreView.FirstPage) {
                            mData.clear();
                        }
                        // Rows are appended to the same list the adapter holds, so
                        // notifyDataSetChanged redraws all of them; dataList must not be null, as
                        // addAll throws on null.
                        mData.addAll(dataBean.detail.dataList);
                        mAdapter.notifyDataSetChanged();
                        // 这是将ReyclerView的显示位置置顶
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }
                    }
                })
                .build());
    }

    /**
     * Fills item_oil_plain_order with the amount after a yuan sign, the period out of 12, the time
     * and a status label.
     */
    public class OilOrderAdapter extends BaseQuickAdapter<OrderConvertPlanBean.DetailBean.OilOrderInfo, BaseViewHolder> {

        public OilOrderAdapter(@Nullable List<OrderConvertPlanBean.DetailBean.OilOrderInfo> data) {
            super(R.layout.item_oil_plain_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderConvertPlanBean.DetailBean.OilOrderInfo item) {
            helper.setText(R.id.tv_shop_cost, "￥" + item.amount)
                  .setText(R.id.tv_period, item.period + "/12期");
            CommonTextView ctv_time = helper.getView(R.id.ctv_time);
            ctv_time.setRightTextString(item.time);
            CommonTextView ctv_status = helper.getView(R.id.ctv_status);
            String status = item.status;
            // Status "0" shows 未转入 and "1" shows 已转入; any other value sets no status text.
            if ("0".equals(status)) {
                ctv_status.setRightTextString("未转入");
            } else if ("1".equals(status)) {
                ctv_status.setRightTextString("已转入");
            }
        }
    }
}

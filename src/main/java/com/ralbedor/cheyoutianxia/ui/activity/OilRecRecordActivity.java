/*
 * Lists the user's oil-card recharge records in a SwipeRefreshMoreView. loadData starts a manual
 * refresh, and the refresh listener calls oilRecRecord, which requests the records with only the
 * user id. The success callback adds the reply's list to mData, notifies the adapter and scrolls
 * to the top on the first page. Each row shows amount, name, oil company, card number, time and a
 * processing status.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.OrderRechargeBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeMoreCallBack;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 油费充值记录
 */
public class OilRecRecordActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshMoreView)
    SwipeRefreshMoreView mSwipeRefreshMoreView;
    /**
     * An inner adapter with the same simple name as the one in OilOrderListActivity, but bound to
     * recharge items and their own row layout.
     */
    private OilOrderAdapter mAdapter;
    private List<OrderRechargeBean.DetailBean.OilRechargeInfo> mData;
    @Override
    protected int getLayoutId() {
        // Reuses the order list's layout, which must also contain swipeRefreshMoreView.
        return R.layout.activity_oil_order;
    }

    @Override
    public void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("充值记录");
        mData = new ArrayList<>();
        mAdapter = new OilOrderAdapter(mData);
        mSwipeRefreshMoreView.setAdapter(mAdapter);
        mSwipeRefreshMoreView.setRefrenshMoreListener(new SwipeRefreshMoreView.RefrenshMoreListener() {
            @Override
            public void onRefresh(int page) {
                // The page number is not passed on; the request carries only the user id.
                oilRecRecord();
            }

        });
    }

    @Override
    public void loadData() {
        if (null != mSwipeRefreshMoreView) {
            mSwipeRefreshMoreView.manualRefresh();
        }

    }



    public class OilOrderAdapter extends BaseQuickAdapter<OrderRechargeBean.DetailBean.OilRechargeInfo, BaseViewHolder> {


        public OilOrderAdapter(@Nullable List<OrderRechargeBean.DetailBean.OilRechargeInfo> data) {
            super(R.layout.item_oil_recharge_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderRechargeBean.DetailBean.OilRechargeInfo item) {
            // Money is prefixed with "￥", e.g. 100 shows as "￥100".
            helper.setText(R.id.tv_recharge_cost, "￥" + item.money)
                    .setText(R.id.tv_user_name, item.oil_name);
            CommonTextView ctvoilCompanyName = helper.getView(R.id.ctv_oilcompany_name);
            ctvoilCompanyName.setRightTextString(item.oilcompany_name);

            CommonTextView ctvoilcardNum = helper.getView(R.id.oil_cardnum);
            ctvoilcardNum.setRightTextString(item.oil_cardnum);

            CommonTextView ctvTime = helper.getView(R.id.ctv_time);
            ctvTime.setRightTextString(item.ctime);

            CommonTextView ctvStatus = helper.getView(R.id.ctv_status);
            String status = item.status;
            // Status "0" shows as 未处理 and "1" as 已处理; any other value leaves the status text
            // unchanged.
            if ("0".equals(status)) {
                ctvStatus.setRightTextString("未处理");
            } else if ("1".equals(status)) {
                ctvStatus.setRightTextString("已处理");
            }

        }
    }





    private void oilRecRecord() {
        // The body holds only the logged-in user id from the app preferences.
        String postData = PackagePostData.oilRecRecord(MyApplication.getPref().userId);
        addRequest(new NetBuilder.Builder<OrderRechargeBean>().param(postData).clazz(OrderRechargeBean.class).
                callback(new SwipeMoreCallBack<OrderRechargeBean>(mSwipeRefreshMoreView) {
                    @Override
                    public void uiSuccess(OrderRechargeBean o) {
                        if (1 == (mSwipeRefreshMoreView.FirstPage)) {
                            mData.clear();
                        }
                        // New rows come from o.detail.list and are added after whatever mData
                        // holds at that point.
                        mData.addAll(o.detail.list);
                       mAdapter.notifyDataSetChanged();
                        if (mSwipeRefreshMoreView.getCurrentPage() == mSwipeRefreshMoreView.FirstPage) {
                            mSwipeRefreshMoreView.smoothToTop();
                        }
                    }
                }).build());
    }
}

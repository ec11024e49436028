/*
 * Shows one status-filtered, paged list of orders and handles the per-row actions: buy again, pay,
 * cancel, copy the courier number and confirm receipt. refresh and loadMore set the shared mPage
 * and mIsRefresh, then call queryData. Its callback passes a type code to setLoadDataResult, which
 * replaces or appends rows and drives the swipe spinner and the load-more footer. Paying takes
 * three steps: insertPayCost gets a pay id, pay fetches Alipay or WeChat parameters for it, and
 * startAliPay or startWXPay hands them to JPay. Cancel, confirm receipt and successful payment
 * post RefreshOrderEvent so the host pager rebuilds its pages.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseFragment;
import com.ralbedor.cheyoutianxia.data.bean.AlipayBean;
import com.ralbedor.cheyoutianxia.data.bean.CancelOrderBean;
import com.ralbedor.cheyoutianxia.data.bean.ConfirmOrderBean;
import com.ralbedor.cheyoutianxia.data.bean.OrderBean;
import com.ralbedor.cheyoutianxia.data.bean.PayIdBean;
import com.ralbedor.cheyoutianxia.data.bean.WeixinpayBean;
import com.ralbedor.cheyoutianxia.event.RefreshOrderEvent;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.pay.JPay;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.adapter.OrderStatusAdapter;
import com.ralbedor.cheyoutianxia.ui.dialog.MessageAlertDialog;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.view.CustomLoadMoreView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderStatusFragment extends BaseFragment {

    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private OrderStatusAdapter mAdapter;

    /**
     * Set by refresh, loadMore and clearData, and read when queryData starts a request.
     */
    private boolean mIsRefresh;
    /**
     * Status filter sent with every list request; it may be empty or a comma-separated list.
     */
    private String mStatus;
    /**
     * One-based number of the last page requested. Example: refresh sets 1, and two load-mores ask
     * for 2 then 3. If the request for 3 fails, the value goes back to 2.
     */
    private int mPage = 1;

    /**
     * Set as the adapter's empty view when a load ends the list; BaseQuickAdapter shows it only
     * while the list has no rows.
     */
    private View notDataView;
    private View errorView;

    /**
     * Stores the status in arguments, so it is kept when the system recreates the fragment;
     * initVariables reads it back.
     */
    public static OrderStatusFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Sets the field only; unlike newInstance, the value is not stored in the arguments, so it is
     * not kept if the system recreates the fragment.
     */
    public OrderStatusFragment info(String status) {
        this.mStatus = status;
        return this;
    }

    @Override
    public void initViews() {
        mAdapter = new OrderStatusAdapter(getActivity());
        // Passing recyclerView lets the adapter call loadMore when the list is scrolled to its
        // footer while loading more is still enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Handles taps on child views inside a row, told apart by view id; BaseQuickAdapter fires
        // this only for views registered as clickable children.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter's data holds OrderDetail rows, as put there by setLoadDataResult.
                final OrderBean.DetailBean.OrderDetail detail = (OrderBean.DetailBean.OrderDetail) adapter.getData().get(position);

                if (view.getId() == R.id.tv_agin_shopping) {//再次购买
                    Bundle bundle = new Bundle();
                    // The goods page address is the base URL with the goods id appended, opened in
                    // the in-app web view.
                    bundle.putString("extras_url", Constants.GOODSINFO_URL + detail.goodsId);
                    ActivityUtils.openActivity(getActivity(), JsBridgeMethodWebViewActivity.class, bundle);

                } else if (view.getId() == R.id.tv_pay) {//支付
                    // The pay cost wins when present, otherwise the order cost is used: payCost ""
                    // and orderCost "120.5" give "120.5".
                    String payMoney;
                    if (!TextUtils.isEmpty(detail.payCost)) {
                        payMoney = detail.payCost;
                    } else {
                        payMoney = detail.orderCost;
                    }

                    // With both amounts empty the tap does nothing. A non-empty amount must parse
                    // as a number, or parseFloat throws NumberFormatException.
                    if (!TextUtils.isEmpty(payMoney)) {
                        float money = Float.parseFloat(payMoney);
                        // Amounts of 50000 and above get only a message and never reach the pay
                        // sheet: "49999.99" opens it, "50000" does not.
                        if (money >= 50000) {
                            DialogHelper.showDialog(mContext, "您的订单金额已超过50000元,请联系客服对公打款。", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // The text amount, not the parsed float, goes on to the pay sheet and
                            // the server.
                            dialog(detail.orderNo, payMoney, detail.goodsName);
                        }
                    }

                } else if (view.getId() == R.id.tv_cancel) {//取消订单
                    // Cancel is sent at once, with no confirmation dialog, unlike confirm receipt
                    // below.
                    updateCancelOrderForApp(detail.orderNo);
                } else if (view.getId() == R.id.tv_courierNumber) {//物流信息
                    // The title is the courier company; the positive button copies the bare
                    // courier number, without the label prefix, to the clipboard.
                    new MessageAlertDialog.Builder(mContext)
                            .setTitle(detail.courierCompany)
                            .setText("物流单号:" + detail.courierNumber)
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText(null, detail.courierNumber));
                                    ToastUtils.showShortToast(mContext, "复制成功");
                                }
                            })
                            .create().show();

                } else if (view.getId() == R.id.tv_confirmReceipt) {//确认收货
                    // The confirm request is sent only after the user accepts the dialog.
                    DialogHelper.showDialog(mContext, "您确认收货？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateConfirmOrder(detail.orderNo);
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

        // The spinner shows before the first load; the refresh from onResume turns it off through
        // setLoadDataResult.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //无数据界面、错误界面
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Without arguments, mStatus keeps whatever it held: null, or a value set through info.
        if (getArguments() != null) {
            mStatus = getArguments().getString("status");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes, for example when the user comes back
        // from a payment app or another screen.
        refresh();
    }

    @Override
    public void loadData() {

    }

    /**
     * Empties the list and resets paging without sending a request; the flag makes the next list
     * reply replace the list unless loadMore runs first.
     */
    public void clearData() {
        mPage = 1;
        mIsRefresh = true;

        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts again from page one; the reply replaces the list rather than appending to it.
     */
    public void refresh() {
        mPage = 1;
        mIsRefresh = true;
        queryData();
    }

    /**
     * The page is incremented before the request and is rolled back if the request fails.
     */
    public void loadMore() {
        mPage++;
        mIsRefresh = false;
        queryData();
    }

    /**
     * Shows a full-width bottom sheet with the amount and one button per payment channel. Either
     * button starts insertPayCost with the matching pay path and closes the sheet at once, before
     * any request returns.
     */
    private void dialog(final String orderNo, final String money, final String title) {
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_pay)
                .setScreenWidthAspect(mContext, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.7f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        final TextView tvPrice = viewHolder.getView(R.id.tv_price);
                        tvPrice.setText(money + "元");
                    }
                })
                .addOnClickListener(R.id.tv_wechatpay, R.id.ctv_alipay)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.tv_wechatpay) {//微信支付
                            // 1-微信支付 2-支付宝支付
                            insertPayCost(orderNo, money, title, 1);
                        } else if (view.getId() == R.id.ctv_alipay) {//支付宝支付
                            insertPayCost(orderNo, money, title, 2);
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void queryData() {
        // The reply is judged by what was asked, not by a later refresh or load-more.
        final boolean isRefresh = mIsRefresh;
        // Each request carries both the page number and this fragment's status filter.
        String param = PackagePostData.queryOrderList(mPage, mStatus);
        addRequest(new NetBuilder
                .Builder<OrderBean>()
                .param(param)
                .clazz(OrderBean.class)
                .callback(new NetUICallBack<OrderBean>(getActivity()) {
                    @Override
                    public void uiSuccess(OrderBean result) {
                        // dataList is passed on even when null; setLoadDataResult treats null like
                        // a short page.
                        List<OrderBean.DetailBean.OrderDetail> dataList = result.detail.dataList;
                        // Success maps to 1 for a refresh and 3 for a load-more; the failure path
                        // below maps to 2 and 4.
                        int type = isRefresh ? 1 : 3;
                        setLoadDataResult(dataList, type);
                    }

                    @Override
                    public void uiError(OrderBean result) {
                        // A failed load-more gives its page back; the shown list stays.
                        if (!isRefresh) {
                            mPage--;
                        }
                        int defeatedType = isRefresh ? 2 : 4;
                        setLoadDataResult(null, defeatedType);
                    }

                    // On failure the spinner stops, or the footer offers a retry.
                    @Override
                    public void uiFauile(String msg) {
                        uiError(null);
                    }
                }.hide())
                .build());
    }

    //取消订单
    private void updateCancelOrderForApp(String orderNo) {
        // Only the order number is sent; on success the list is not edited here but reloaded
        // through the event.
        String param = PackagePostData.updateCancelOrderForApp(orderNo);
        addRequest(new NetBuilder
                .Builder<CancelOrderBean>()
                .param(param)
                .clazz(CancelOrderBean.class)
                .callback(new NetUICallBack<CancelOrderBean>(getActivity()) {
                    @Override
                    public void uiSuccess(CancelOrderBean result) {
                        // Posting the event makes OrderFragment rebuild all its pages, so every
                        // tab reloads, not just this one.
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                })
                .build());
    }

    //确认收货
    private void updateConfirmOrder(String orderNo) {
        String param = PackagePostData.updateConfirmOrder(orderNo);
        addRequest(new NetBuilder
                .Builder<ConfirmOrderBean>()
                .param(param)
                .clazz(ConfirmOrderBean.class)
                .callback(new NetUICallBack<ConfirmOrderBean>(getActivity()) {
                    @Override
                    public void uiSuccess(ConfirmOrderBean result) {
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                })
                .build());
    }

    /**
     * 提交支付信息到后台
     */
    private void insertPayCost(final String orderId, final String amount, final String title, final int payPath) {
        // The pay path is sent along with the order number and amount, so the server learns which
        // channel is used.
        String param = PackagePostData.insertPayCost(orderId, amount, payPath);
        addRequest(new NetBuilder
                .Builder<PayIdBean>()
                .param(param)
                .clazz(PayIdBean.class)
                .callback(new NetUICallBack<PayIdBean>(getActivity()) {
                    @Override
                    public void uiSuccess(PayIdBean result) {
                        // The pay id from the reply goes into pay, together with the same amount,
                        // title and path.
                        String payId = result.detail.payId;
                        pay(payId, amount, title, payPath);
                    }
                })
                .build());
    }

    /**
     * 设置页面加载后的数据情况
     */
    public void setLoadDataResult(List list, int type) {
        // Cases 1 and 3 go on to the page-size check below. Cases 2 and 4 return early and only
        // stop the spinner or let the footer offer a retry.
        switch (type) {
            case 1://加载下拉刷新数据情况
                mAdapter.setNewData(list);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            case 3:
                // A null page on load-more adds nothing and, counting as short, ends loading more.
                if (list != null) {
                    mAdapter.addData(list);
                }
                break;
            case 4:
                mAdapter.loadMoreFail();
                return;
        }

        // A page of 10 or more rows means more may follow; a shorter or missing page ends loading
        // more. Example: 10 rows call loadMoreComplete, 7 rows call loadMoreEnd.
        // loadMoreEnd(false) keeps the footer visible in its end state.
        if (list != null && !list.isEmpty() && list.size() >= 10) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        }
    }

    /**
     * payPath 2 fetches Alipay parameters and 1 fetches WeChat parameters; any other value sends
     * no request.
     */
    public void pay(String payId, final String amount, String title, final int payPath) {
        if (2 == payPath) {//支付宝支付
            // The server answers with a single payInfo string, which is handed unchanged to JPay
            // in Alipay mode.
            String param = PackagePostData.alipayStartPayment(payId, amount, title);
            addRequest(new NetBuilder
                    .Builder<AlipayBean>()
                    .param(param)
                    .clazz(AlipayBean.class)
                    .callback(new NetUICallBack<AlipayBean>(mContext) {
                        @Override
                        public void uiSuccess(AlipayBean result) {
                            String payInfo = result.detail.payInfo;
                            startAliPay(payInfo);
                        }
                    })
                    .build());
        } else if (1 == payPath) {//微信支付
            String param = PackagePostData.wxpayStartPayment(payId, amount, title, "");
            addRequest(new NetBuilder
                    .Builder<WeixinpayBean>()
                    .param(param)
                    .clazz(WeixinpayBean.class)
                    .callback(new NetUICallBack<WeixinpayBean>(mContext) {
                        @Override
                        public void uiSuccess(WeixinpayBean result) {
                            String sign = result.detail.sign;
                            String timestamp = result.detail.timestamp;
                            String noncestr = result.detail.noncestr;
                            String partnerid = result.detail.partnerid;
                            String prepayid = result.detail.prepayid;
                            String packages = result.detail.packages;
                            String appid = result.detail.appid;

                            // The reply fields are read in one order but passed in the order
                            // startWXPay declares: app id, partner id, prepay id, nonce,
                            // timestamp, sign.
                            startWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign);
                        }
                    })
                    .build());
        }
    }

    /**
     * 启动微信支付
     */
    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {

        // Only success posts RefreshOrderEvent; error and cancel show the same failure toast and
        // leave the list as it is.
        JPay.getIntance(mContext).toWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new RefreshOrderEvent());
            }

            @Override
            public void onPayError(int i, String s) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUUPay(String s, String s1, String s2) {

            }
        });
    }

    /**
     * 启动支付宝支付
     */
    public void startAliPay(String payInfo) {
        // Handles the result like startWXPay: success shows a toast and posts RefreshOrderEvent,
        // while error or cancel shows the failure toast.
        JPay.getIntance(mContext).toPay(JPay.PayMode.ALIPAY, payInfo, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new RefreshOrderEvent());
            }

            @Override
            public void onPayError(int i, String s) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUUPay(String s, String s1, String s2) {

            }
        });
    }
}

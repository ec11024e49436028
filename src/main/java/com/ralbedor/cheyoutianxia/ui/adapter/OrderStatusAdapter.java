/*
 * Renders one order per row. It registers the action buttons for child clicks, maps the order's
 * status code to a status label and to which action panels are visible, then fills the product
 * image, name, intro and payment summary. Clicks on the registered views reach the host through
 * the quick adapter's child-click listener.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.OrderBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;

public class OrderStatusAdapter extends BaseQuickAdapter<OrderBean.DetailBean.OrderDetail, BaseViewHolder> {
    private Context mContext;

    public OrderStatusAdapter(Context context) {
        super(R.layout.item_order_status_view, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DetailBean.OrderDetail item) {
        LinearLayout llUnpay =helper.getView(R.id.ll_unpay);
        LinearLayout llWaitReceiving =helper.getView(R.id.ll_wait_receiving);
        TextView tv_logisticsNum = helper.getView(R.id.tv_logisticsNum);
        TextView tv_courierNumber = helper.getView(R.id.tv_courierNumber);
        // Registering these ids on each bind lets the host tell the actions apart by view id in
        // its child-click listener, which receives the row position rather than the order.
        helper.addOnClickListener(R.id.tv_agin_shopping);
        helper.addOnClickListener(R.id.tv_pay);
        helper.addOnClickListener(R.id.tv_cancel);
        helper.addOnClickListener(R.id.tv_courierNumber);
        helper.addOnClickListener(R.id.tv_confirmReceipt);
        // When orderNo is empty the order-number view is left as it was.
        if (!TextUtils.isEmpty(item.orderNo))
            helper.setText(R.id.tv_order_no, "订单号: " + item.orderNo);

        // Status is compared as a string: "1" shows the unpaid panel, "3" shows the courier number
        // and the receiving panel, "2" and "4" to "6" hide both panels and set their own label,
        // and any other code hides both panels and leaves the label unchanged.
        if (item.status.equals("1")) {
            llUnpay.setVisibility(View.VISIBLE);
            llWaitReceiving.setVisibility(View.GONE);
            tv_logisticsNum.setText("待支付");

        }else if(item.status.equals("2")){
            tv_logisticsNum.setText("待出库");
            llUnpay.setVisibility(View.GONE);
            tv_courierNumber.setVisibility(View.GONE);
            llWaitReceiving.setVisibility(View.GONE);

        }else if(item.status.equals("3")){
            helper.setText(R.id.tv_logisticsNum, item.courierNumber);
            llUnpay.setVisibility(View.GONE);
            tv_courierNumber.setVisibility(View.VISIBLE);
            llWaitReceiving.setVisibility(View.VISIBLE);
            tv_logisticsNum.setText("待收货");
        }else if(item.status.equals("4")){
            tv_logisticsNum.setText("已完成");
            llUnpay.setVisibility(View.GONE);
            llWaitReceiving.setVisibility(View.GONE);
        }else if(item.status.equals("5")){
            tv_logisticsNum.setText("系统取消");
            llUnpay.setVisibility(View.GONE);
            llWaitReceiving.setVisibility(View.GONE);
        }else if(item.status.equals("6")){
            tv_logisticsNum.setText("用户取消");
            llUnpay.setVisibility(View.GONE);
            llWaitReceiving.setVisibility(View.GONE);
        }else{
            llUnpay.setVisibility(View.GONE);
            llWaitReceiving.setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.image_view);
        ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().imgView(imageView).url(item.imageUrl).build());
        helper.setText(R.id.tv_title, item.goodsName);
        helper.setText(R.id.tv_info, item.goodsIntro);
        // A non-empty payCost selects the amount-paid wording; otherwise orderCost is shown as the
        // amount due, so a count of 2 with an orderCost of 99 reads "共2件商品,待付款:￥99".
        if(!TextUtils.isEmpty(item.payCost)) {
            helper.setText(R.id.tv_price, "共"+item.count+"件商品," +
                    "实付款:￥"+item.payCost);
        }else{
            helper.setText(R.id.tv_price, "共"+item.count+"件商品," +
                    "待付款:￥"+item.orderCost);
        }

    }

}

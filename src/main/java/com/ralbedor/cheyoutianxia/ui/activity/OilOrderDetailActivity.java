/*
 * Shows an oil-card product passed in under the intent extra "goodBean", creates an order for it
 * on the server as soon as the views are set up, and fills in the order number and time from the
 * reply. The reply's pay_url goes into mPayUrl, and the submit button is enabled only then.
 * Tapping it opens JsBridgeMethodWebViewActivity with that URL. A separate in-app payment chain
 * also starts from dialog's two buttons: insertPayCost gets a pay id, pay turns it into an Alipay
 * or WeChat request by pay path, and the start methods hand the result to JPay, which posts
 * RefreshOrderEvent on success.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.AlipayBean;
import com.ralbedor.cheyoutianxia.data.bean.GoodsDetailBean;
import com.ralbedor.cheyoutianxia.data.bean.OilOrderBean;
import com.ralbedor.cheyoutianxia.data.bean.PayIdBean;
import com.ralbedor.cheyoutianxia.data.bean.WeixinpayBean;
import com.ralbedor.cheyoutianxia.event.RefreshOrderEvent;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.pay.JPay;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import org.greenrobot.eventbus.EventBus;

public class OilOrderDetailActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    NavigationView appBar;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.ctv_payment_amount)
    CommonTextView ctvPaymentAmount;
    @BindView(R.id.ctv_original_price)
    CommonTextView ctvOriginalPrice;
    @BindView(R.id.ctv_product_discount)
    CommonTextView ctvProductDiscount;
    @BindView(R.id.ctv_exchange_mode)
    CommonTextView ctvExchangeMode;
    @BindView(R.id.ctv_oil_term)
    CommonTextView ctvOilTerm;
    @BindView(R.id.ctv_order_time)
    CommonTextView ctvOrderTime;
    @BindView(R.id.ctv_order_no)
    CommonTextView ctvOrderNo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Empty until the order-create call succeeds; the submit button stays disabled until then.
     */
    String mPayUrl="";

    /**
     * The screen's layout resource; BaseActivity uses it to build the content view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_card_order_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The listener only reads mPayUrl at click time, so it can be set here before the order
        // request has returned; the button is enabled once the URL is there.
        btnSubmit.setEnabled(false);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                // The web screen receives the pay URL under the key "extras_url"; both sides must
                // use the same key.
                b.putString("extras_url",mPayUrl);
                ActivityUtils.openActivity(OilOrderDetailActivity.this,JsBridgeMethodWebViewActivity.class,b);
            }
        });

    }

    @Override
    public void initViews() {
        // Precondition: the intent must carry a serializable GoodsDetailBean.DetailBean under
        // "goodBean"; if it is missing, getSerializableExtra returns null and the first field read
        // below throws.
        GoodsDetailBean.DetailBean detailBean=(GoodsDetailBean.DetailBean)getIntent().getSerializableExtra("goodBean");
        tvGoodsTitle.setText(detailBean.title);
        ctvPaymentAmount.setRightTextString(detailBean.price);
        ctvOriginalPrice.setRightTextString(detailBean.originalPrice);
        // The discount is shown as given with the suffix "折" appended, so a discount of "8.5"
        // displays as "8.5折".
        ctvProductDiscount.setRightTextString(detailBean.discount+"折");
        ctvExchangeMode.setRightTextString(detailBean.exchangeMode);
        // numOfperiods is shown with the month suffix "个月", so a value of 12 displays as "12个月".
        ctvOilTerm.setRightTextString(detailBean.numOfperiods+"个月");
        // The order is created each time initViews runs, so every opening of this screen sends one
        // create request.
        oilOrderCreate(detailBean.id);
    }

    @Override
    public void loadData() {

    }


    /**
     * 创建油卡订单
     *
     * @param id
     */
    private void oilOrderCreate(String id) {
        // The request body combines the logged-in user id from the app preferences with the goods
        // id.
        String postData = PackagePostData.oilOrderCreate(MyApplication.getPref().userId,id);
        addRequest(new NetBuilder.Builder<OilOrderBean>().param(postData).clazz(OilOrderBean.class).
                callback(new NetUICallBack<OilOrderBean>(this) {
                    // Only on success are the order number, time and pay URL filled in; on failure
                    // mPayUrl stays "" and the button stays disabled.
                    @Override
                    public void uiSuccess(OilOrderBean o) {

                        ctvOrderNo.setRightTextString(o.detail.serial_num);
                        ctvOrderTime.setRightTextString(o.detail.time);
                        mPayUrl=o.detail.pay_url;
                        btnSubmit.setEnabled(true);

                    }
                }).build());
    }



    /**
     * Builds a full-width bottom sheet that shows money with "元" appended and offers two pay
     * choices; the WeChat view maps to pay path 1 and the Alipay view to pay path 2.
     */
    private void dialog(String orderNo, String money, String goodName) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_pay)
                .setScreenWidthAspect(this, 1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.7f)//设置dialog的透明度 0为透明 1为黑色
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView t = viewHolder.getView(R.id.tv_price);
                        t.setText(money + "元");

                    }

                })
                .addOnClickListener(R.id.tv_wechatpay, R.id.ctv_alipay)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.tv_wechatpay) {
                            insertPayCost(orderNo, money, goodName,1);
                        } else if (view.getId() == R.id.ctv_alipay) {
                            insertPayCost(orderNo, money, goodName,2);
                        }
                        // The dialog closes after either registered view is clicked, and the
                        // payment request continues without it.
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 添加支付请求
     */
    private void insertPayCost(String orderNo, String money, String goodName,int payPath) {
        // Registers the amount and pay path against the order on the server; the reply carries the
        // payId used by pay.
        String postData = PackagePostData.insertPayCost(orderNo, money, payPath);
        addRequest(new NetBuilder.Builder<PayIdBean>().param(postData).clazz(PayIdBean.class).
                callback(new NetUICallBack<PayIdBean>(this) {
                    @Override
                    public void uiSuccess(PayIdBean o) {
                        String payId = o.detail.payId;
                        // The same amount, goods name and path are passed on, so the start-payment
                        // request matches what was just registered.
                        pay(payId, money, goodName,payPath);
                    }
                }).build());
    }

    /**
     * 支付
     */
    public void pay(String payID, String totalMoney, String goodname,int payPath) {
        // Path 2 starts Alipay and path 1 starts WeChat Pay; any other value sends no request.
        if (2 == payPath) {
            String postData = PackagePostData.alipayStartPayment(payID, totalMoney, goodname);
            addRequest(new NetBuilder.Builder<AlipayBean>().param(postData).clazz(AlipayBean.class).
                    callback(new NetUICallBack<AlipayBean>(this) {
                        @Override
                        public void uiSuccess(AlipayBean o) {
                            startAliPay(o.detail.payInfo);
                        }
                    }).build());
        } else if (1 == payPath) {
            String postData = PackagePostData.wxpayStartPayment(payID, totalMoney, goodname, "");
            addRequest(new NetBuilder.Builder<WeixinpayBean>().param(postData).clazz(WeixinpayBean.class).
                    callback(new NetUICallBack<WeixinpayBean>(this) {
                        @Override
                        public void uiSuccess(WeixinpayBean o) {
                            String sign = o.detail.sign;
                            String timestamp = o.detail.timestamp;
                            String noncestr = o.detail.noncestr;
                            String partnerid = o.detail.partnerid;
                            String prepayid = o.detail.prepayid;
                            String packages = o.detail.packages;
                            String appid = o.detail.appid;
                            // The WeChat reply fields are passed in the order toWxPay takes them:
                            // app id, partner id, prepay id, nonce, timestamp and signature.
                            startWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign);
                        }
                    }).build());
        }
    }

    /**
     * 微信支付
     */
    public void startWXPay(String appId, String partnerId, String preorderId, String noncestr, String timestamp, String sign) {
        // JPay reports the result through this listener. Success shows a toast and posts
        // RefreshOrderEvent. Error and cancel both show the failure toast, and onUUPay does
        // nothing.
        JPay.getIntance(this).toWxPay(appId, partnerId, preorderId, noncestr, timestamp, sign, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(OilOrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Posting to the default EventBus lets any subscribed screen reload its orders
                // after the payment.
                EventBus.getDefault().post(new RefreshOrderEvent());

            }

            @Override
            public void onPayError(int error_code, String message) {
                Toast.makeText(OilOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(OilOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUUPay(String resule, String errMsg, String extraMsg) {

            }
        });
    }

    /**
     * 支付宝支付
     */
    public void startAliPay(String payInfo) {
        // The server-built payInfo string is handed to JPay unchanged in ALIPAY mode. The listener
        // mirrors the WeChat one.
        JPay.getIntance(this).toPay(JPay.PayMode.ALIPAY, payInfo, new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Toast.makeText(OilOrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RefreshOrderEvent());
            }

            @Override
            public void onPayError(int error_code, String message) {
                Toast.makeText(OilOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Toast.makeText(OilOrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUUPay(String resule, String errMsg, String extraMsg) {

            }
        });
    }

}

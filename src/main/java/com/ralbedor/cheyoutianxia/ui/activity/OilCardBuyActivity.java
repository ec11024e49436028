/*
 * Shows one oil card product and lets the user go on to order it or call customer service. The
 * product id arrives in the starting intent under "id"; initViews wires the two buttons and sends
 * the detail request. The request's success callback fills the price rows, tip, description and
 * image and keeps the detail in mBean. The submit button depends on that stored detail and
 * forwards it whole to the order detail screen, so nothing can be ordered before the request
 * succeeds.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.GoodsDetailBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.HTMLUtil;
import com.zzhoujay.richtext.RichText;

/**
 * 购卡指引
 */
public class OilCardBuyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  @BindView(R.id.app_bar) NavigationView appBar;
  @BindView(R.id.iv_image_card) ImageView ivImageCard;
  @BindView(R.id.ctv_original_price) CommonTextView ctvOriginalPrice;
  @BindView(R.id.ctv_present_price) CommonTextView ctvPresentPrice;
  @BindView(R.id.ctv_product_discount) CommonTextView ctvProductDiscount;
  @BindView(R.id.ctv_oil_term) CommonTextView ctvOilTerm;
  @BindView(R.id.tv_service_phone) TextView tvServicePhone;
  @BindView(R.id.tv_submit_order) TextView tvSubmitOrder;
  @BindView(R.id.tv_tip) TextView tvTip;
  @BindView(R.id.tv_content) TextView tvContent;

  /**
   * Null until the goods detail request succeeds; until then the submit button does nothing.
   */
  GoodsDetailBean.DetailBean mBean;

  @Override
  public void initVariables(Bundle savedInstanceState) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_buy_oil_card;
  }

  @Override
  public void initViews() {
    appBar.setNavigationTitle("购卡指引");
    // May be null if the caller did not supply "id"; it is passed unchanged to the request
    // builder.
    String goodId = getIntent().getStringExtra("id");//获取传递过来的id
    tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mBean == null) {
          return;
        }
        // The whole detail travels as the "goodBean" extra, so DetailBean must be Serializable or
        // Parcelable for this putExtra call to compile.
        Intent intent = new Intent(OilCardBuyActivity.this, OilOrderDetailActivity.class);
        intent.putExtra("goodBean", mBean);
        startActivity(intent);
      }
    });

    tvServicePhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    });

    //云油商品详情
    oilGoodsDetail(goodId);
  }

  @Override
  public void loadData() {

  }

  private void oilGoodsDetail(String id) {
    // The request body is built from the product id alone.
    String postData = PackagePostData.oilGoodsDetail(id);

    addRequest(
        new NetBuilder.Builder<>().param(postData)
            .clazz(GoodsDetailBean.class)
            .callback(new NetUICallBack<GoodsDetailBean>(this) {
              @Override public void uiSuccess(GoodsDetailBean result) {
                mBean = result.detail;
                ctvOriginalPrice.setRightTextString("￥" + result.detail.originalPrice);
                ctvPresentPrice.setRightTextString("￥" + result.detail.price);
                // Discount and term get unit suffixes, so a discount of 8.5 shows as "8.5折" and a
                // term of 12 shows as "12个月".
                ctvProductDiscount.setRightTextString(result.detail.discount + "折");
                ctvOilTerm.setRightTextString(result.detail.numOfperiods + "个月");
                tvTip.setText(result.detail.summary);
                // Turns the HTML description into text with line breaks before rendering: a
                // literal backslash followed by n becomes a newline, bare <p> is dropped, </p>
                // becomes a newline, <p> with attributes and any <br> form become CRLF, and every
                // remaining tag is then removed. For example "<p>A<br/>B</p>" becomes "A\r\nB\n".
                RichText.fromHtml(HTMLUtil.rollbackReplaceTag(result.detail.content)
                    .replaceAll("\\\\n", "\n")
                    .replaceAll("<p>", "")
                    .replaceAll("</p>", "\n")
                    .replaceAll("<p .*?>", "\r\n")
                    .replaceAll("<br\\s*/?>", "\r\n")
                    .replaceAll("\\<.*?>", "")).into(tvContent);
                ImageLoaderUtil.getInstance()
                    .loadImage(OilCardBuyActivity.this, new ImageLoader.Builder().imgView(ivImageCard)
                        .url("http://" + result.detail.goodsImgUrl)
                        .build());
              }
            })
            .build());
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

  }
}

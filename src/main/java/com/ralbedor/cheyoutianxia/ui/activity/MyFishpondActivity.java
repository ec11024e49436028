/*
 * Shows the user's fish pond summary: membership level, fish count, and yesterday's and total
 * credit from a PersonalInfoBean.DetailBean passed in the launching intent, along with the stored
 * head image. initViews fills the @BindView fields, so the binding must have run before it is
 * called. It also makes the header transparent and wires two rows to open
 * JsBridgeMethodWebViewActivity with different page URLs.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFishpondActivity extends BaseActivity {


    @BindView(R.id.tv_name_vip)
    TextView tvNameVip;
    @BindView(R.id.tv_fish_count)
    TextView tvFishCount;
    @BindView(R.id.tv_yesterday_integral)
    TextView tvYesterdayIntegral;
    @BindView(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.ctv_mine_income)
    CommonTextView ctvMineIncome;
    @BindView(R.id.ctv_my_fish)
    CommonTextView ctvMyFish;
    /**
     * Set from the "detail" intent extra, which the caller must supply because initViews
     * dereferences it straight away.
     */
    private PersonalInfoBean.DetailBean detail;

    @Override
    public void initViews() {
        // Draws the window under the status bar; the app bar then loses its title and background
        // and gets a white back arrow, so the header shows through.
        StatusBarUtil.setTransparentForWindow(this);
        appBar.setNavigationTitle("");
        appBar.setBackground(R.color.transparent);
        appBar.setNavigationLeftDrawable(R.drawable.icon_back_white);
        detail = getIntent().getParcelableExtra("detail");
        tvNameVip.setText(detail.vipLevelDesc);
        tvFishCount.setText(detail.count);
        tvYesterdayIntegral.setText(detail.yesterdayCredit);
        tvTotalIntegral.setText(detail.allCredit);

        // The portrait comes from the stored headImgURL preference, not from detail; the
        // placeholder shows while the image loads.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .imgView(ivPortrait)
                .url(MyApplication.getPref().headImgURL)
                .placeHolder(R.drawable.ic_default_preson_info)
                .build());
        // The income row opens the web page at MYFISHPOOLINCOME_URL, passed under the "extras_url"
        // key.
        ctvMineIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.MYFISHPOOLINCOME_URL);
                ActivityUtils.openActivity(MyFishpondActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
        ctvMyFish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("extras_url", Constants.MYFISH_URL);
                // Unlike the income row, this row also passes "extras_url_type" as 0.
                bundle.putInt("extras_url_type", 0);
                ActivityUtils.openActivity(MyFishpondActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fishpond;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

}

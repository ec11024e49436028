/*
 * Shows an explanatory text fetched from the server. initVariables reads the "DESC" intent extra,
 * loadData sends it with the stored user id through PackagePostData.getVehiclePositionDesc, and
 * the success callback writes detail.desc into tv_desc. The request depends on initVariables
 * having run before loadData, because desc is read only there.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.DescBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;

public class DescDetailActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    /**
     * Key sent with the request; null when the starting intent carried no "DESC" extra.
     */
    String desc;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_desc_detail;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        desc=getIntent().getStringExtra("DESC");
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("说明");
    }

    @Override
    public void loadData() {
        getVehiclePositionDesc();
    }

    private void getVehiclePositionDesc() {
        String param = PackagePostData.getVehiclePositionDesc(MyApplication.getPref().userId, desc);
        addRequest(new NetBuilder.Builder<DescBean>()
                .param(param)
                .clazz(DescBean.class)
                .callback(new NetUICallBack<DescBean>(this) {
                    @Override
                    public void uiSuccess(DescBean data) {
                        // Runs on success only; the text view is left unchanged otherwise.
                        mTvDesc.setText(data.detail.desc);
                    }
                })
                .build());
    }
}

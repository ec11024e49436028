/*
 * Shows the bundled service.html asset in the inherited web view under a fixed navigation title,
 * and destroys that web view when the activity is destroyed.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import com.ralbedor.cheyoutianxia.base.BaseWebViewActivity;

public class ServiceWebActivity extends BaseWebViewActivity {
    @Override
    public void initViews() {
        super.initViews();
        initAppBar();
        appBar.setNavigationTitle("用户协议");
    }

    @Override
    public void loadData() {
        super.loadData();
        mWebView.loadUrl("file:///android_asset/service.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null) {
            mWebView.destroy();
        }
    }
}

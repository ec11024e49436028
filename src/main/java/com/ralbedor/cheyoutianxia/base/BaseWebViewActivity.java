package com.ralbedor.cheyoutianxia.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.ralbedor.cheyoutianxia.R;

import wendu.dsbridge.DWebView;

/**
 * Web page screen: loads getUrl() (if any) into mWebView, after setJavaScirptObject has given the
 * page its bridge object.
 */
public class BaseWebViewActivity extends BaseActivity {
    protected DWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen.
        mWebView.setWebViewClient(new WebViewClient());
        // Bridge objects are added before loadUrl, so the page can call them from its first
        // scripts.
        setJavaScirptObject(mWebView);
        String url = getUrl();
        // Both null and "" mean no page, and the view then stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The back area steps back through the page history before it leaves the screen.
     */
    protected void initAppBar() {
        // Needs appBar and mWebView, so call this only after initViews and only with a layout that
        // has R.id.app_bar.
        appBar.setOnClickListenerNavigationLeft(v -> {
            if (mWebView.canGoBack()) mWebView.goBack();
            else finish();
        });
    }

    /**
     * Adds the JavaScript objects the page may call; none by default.
     */
    protected void setJavaScirptObject(DWebView mWebView) {
    }

    /**
     * The page to open; none by default.
     */
    public String getUrl() {
        return null;
    }
}

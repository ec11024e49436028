/*
 * Base for the screens that extend it. It keeps each screen in ActivityStack from onCreate until
 * onDestroy, and gives it its own NetRequester, whose calls are cancelled in onDestroy. Subclasses
 * supply the layout and the init steps; the hooks with empty bodies are optional.
 */
package com.ralbedor.cheyoutianxia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetRequester;
import com.ralbedor.cheyoutianxia.ui.widget.NavigationView;
import com.ralbedor.cheyoutianxia.util.ActivityStack;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;

/**
 * Screen template. onCreate runs: onBeforeSetContentLayout, setContentView(getLayoutId()),
 * ButterKnife.bind, setStatusBar, handlerIntent, initVariables, initViews, loadData.
 * appBar is the layout's R.id.app_bar, if it has one; its back area calls onBackPressed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null when the layout has no R.id.app_bar view, so subclasses must check it before use.
     */
    public NavigationView appBar;
    private final NetRequester requester = new NetRequester();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getActivityManager().addActivity(this);
        onBeforeSetContentLayout();
        // Must come before ButterKnife.bind and findViewById, which look up views in this layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setOnClickListenerNavigationLeft(v -> onBackPressed());
        }
        setStatusBar();
        // Order matters here: handlerIntent runs before initVariables and initViews, so values
        // read from the intent are ready for them.
        handlerIntent();
        initVariables(savedInstanceState);
        initViews();
        loadData();
    }

    protected abstract int getLayoutId();

    protected void onBeforeSetContentLayout() {
    }

    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected void handlerIntent() {
    }

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initViews();

    public void loadData() {
    }

    /**
     * Runs the request; it is cancelled if still running when this screen is destroyed.
     */
    public void addRequest(NetBuilder builder) {
        requester.add(builder);
    }

    @Override
    protected void onDestroy() {
        // Cancels calls still running before super.onDestroy, so requests made by this screen
        // don't outlive it.
        requester.cancelAll();
        ActivityStack.getActivityManager().removeActivity(this);
        super.onDestroy();
    }
}

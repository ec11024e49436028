/*
 * Shows a one-message popup screen. The window is sized to full width and content height, and the
 * app bar shows the "title" extra with its back icon hidden. The body shows the "content" extra,
 * and the button bound to login_btn closes the screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;

/**
 * Dialog-styled screen that GetuiIntentService opens with the "title" and "content" of a push.
 */
public class AssignmentIntegralDailogActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Full width but only as tall as the content, so the screen sits as a strip rather than
        // filling the window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle(getIntent().getStringExtra("title"));
        // With the back icon hidden, the button below is the visible way to close the screen.
        appBar.getNavigationImageBack().setVisibility(View.GONE);
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_assignment_integral;
    }

    @OnClick(R.id.login_btn)
    public void onViewClicked(View view) {
        finish();
    }
}

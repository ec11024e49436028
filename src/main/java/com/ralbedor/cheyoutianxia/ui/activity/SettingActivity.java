/*
 * Shows a logout button only to a logged-in user. After the user confirms, it clears stored user
 * data, announces the logout on the default EventBus and closes the screen.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: log out clears the stored user and returns to the mine page, which resets on resume.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("设置");
        // TextUtils.isEmpty treats null and "" alike, so a user with no stored id sees no logout
        // button at all.
        btnLogout.setVisibility(TextUtils.isEmpty(MyApplication.getPref().userId) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked(View view) {
        // Nothing changes until the positive button is tapped; the dialog's other choices leave
        // the user logged in.
        DialogHelper.showDialog(this, "确定退出登录吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Preferences are cleared before the event is posted, so a subscriber that reads
                // them on receipt already sees the logged-out state.
                UserPreference.clearUsePre(SettingActivity.this);
                EventBus.getDefault().post(new LoginStatusEvent(false));
                finish();
            }
        }).show();
    }
}

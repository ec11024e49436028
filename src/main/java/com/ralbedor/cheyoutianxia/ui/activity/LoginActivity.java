/*
 * Keeps two login fragments in one container and toggles which one is visible from the radio
 * group.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.ui.fragment.LoginPwdFragment;
import com.ralbedor.cheyoutianxia.ui.fragment.LoginVerificationCodeFragment;

/**
 * Hosts the SMS-code login and the password login; the fragments log in and close this screen
 * themselves.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.rg_login)
    RadioGroup rgLogin;

    /**
     * Order matters here. Index 0 is the code login shown at start, index 1 is the password login,
     * and the switch below picks by index.
     */
    private Fragment[] mFragments = {new LoginVerificationCodeFragment(), new LoginPwdFragment()};

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("登录");
        // Both fragments are added once with the second hidden, so later switches only show and
        // hide them and neither is recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_login, mFragments[0])
                .add(R.id.fl_login, mFragments[1]).hide(mFragments[1]).commit();
        rgLogin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_login_pwd selects index 0. For rb_login_pwd, show
                // is 1, so 1 - show hides index 0.
                int show = checkedId == R.id.rb_login_pwd ? 1 : 0;
                getSupportFragmentManager().beginTransaction().show(mFragments[show])
                        .hide(mFragments[1 - show]).commit();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}

/*
 * Runs the app's main screen: a ViewPager of five fragments driven by a bottom tab bar, plus a
 * double-back exit and an update check started from loadData. initFragment builds the fragments
 * and the tabs in the same order, so tab index, list index and page position agree (0 home, 1
 * activities, 2 car, 3 mall placeholder, 4 mine). The tab listener intercepts the mall tab to open
 * a login or web screen and then reselects the previous tab. It also gates the car tab on login,
 * user type and a bound device. updateService wires a parser and a checker that share the
 * needUpdate field, and verifies a downloaded package's signature against the installed app before
 * install.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.UpdateBean;
import com.ralbedor.cheyoutianxia.ui.fragment.ActivitiesFragment;
import com.ralbedor.cheyoutianxia.ui.fragment.HomeFragment;
import com.ralbedor.cheyoutianxia.ui.fragment.MineFragment;
import com.ralbedor.cheyoutianxia.ui.fragment.MyCarFragment;
import com.ralbedor.cheyoutianxia.ui.fragment.OrderFragment;
import com.ralbedor.cheyoutianxia.util.ActivityStack;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.ChWorker;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.GsonUtil;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;
import com.ralbedor.cheyoutianxia.util.Strategy;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.view.NoTouchViewPager;
import com.ralbedor.cheyoutianxia.view.SpecialTab;
import com.ralbedor.cheyoutianxia.view.SpecialTabRound;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * Bound by ButterKnife to the same view id that initFragment looks up with findViewById, so
     * setCurrentItem moves the pager that the tabs drive.
     */
    @BindView(R.id.viewPager)
    NoTouchViewPager mViewPager;
    @BindView(R.id.tab)
    PageNavigationView tab;

    /**
     * Pages for the adapter; their order must match the order of the addItem calls, because the
     * navigation controller maps a tab index to the page at the same position.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    private HomeFragment mHomefragment;
    private ActivitiesFragment mActivitiesFragment;
    private OrderFragment mOrderFragment;
    private MyCarFragment mMyCarFragment;
    private MineFragment mMineFragment;
    /**
     * Set while the mall tab is handled, so the reselection it triggers is not treated as a fresh
     * tap on the car tab; cleared at the end of the next onSelected call that gets past the early
     * returns.
     */
    private boolean isOnClickShopping = false;
    //升级
    private String lastVersionName;
    /**
     * Written by the update parser and read by the update checker; holds the server's needsUpdate
     * string and is null until a response with a detail object has been parsed.
     */
    private String needUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        initFragment();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {
        updateService();
    }

    private void initFragment() {
        // The mall address comes from the "init_phone" preferences; a missing key gives an empty
        // string, which goes both to HomeFragment and to the web view opened from the mall tab.
        final String mallUrl = getSharedPreferences("init_phone", MODE_PRIVATE).getString("mallUrl", "");
        final ViewPager viewPager = findViewById(R.id.viewPager);
        mHomefragment = HomeFragment.newInstance(mallUrl);
        mActivitiesFragment = new ActivitiesFragment();
        mMyCarFragment = new MyCarFragment();
        mOrderFragment = new OrderFragment();
        mMineFragment = new MineFragment();

        mFragments.add(mHomefragment);
        mFragments.add(mActivitiesFragment);
        mFragments.add(mMyCarFragment);
        // 商城页占位，点击时打开网页
        mFragments.add(new Fragment());
        mFragments.add(mMineFragment);
        // Five items in page order; the car item uses the round tab view with the same drawable
        // for both states.
        final NavigationController navigationController = tab.custom()
                .addItem(newItem(R.drawable.tab_home_unselect, R.drawable.tab_home_select, "首页"))
                .addItem(newItem(R.drawable.tab_activities_unselect, R.drawable.tab_activities_select, "活动"))
                .addItem(newRoundItem(R.drawable.tab_mycar, R.drawable.tab_mycar, "爱车"))

                .addItem(newItem(R.drawable.tab_shopping_select, R.drawable.tab_shopping_unselect, "商城"))
                .addItem(newItem(R.drawable.tab_mine_unselect, R.drawable.tab_mine_select, "我的"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Example from the car tab: tapping mall calls setSelect(2), which fires
                // onSelected(2, 3). The flag is true, so the car branch is skipped and the last
                // else sets a white status bar. The flag is then cleared. This branch itself
                // returns before the clearing line, so the flag survives until that follow-up
                // call.
                if (index == 3) {
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.main_color));
                    if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
                        ActivityUtils.openActivity(MainActivity.this, LoginActivity.class);
                        // Selecting the old tab again fires onSelected once more with index equal
                        // to old; the flag keeps the car tab's login dialog off the login screen.
                        isOnClickShopping = true;
                        navigationController.setSelect(old);
                        return;
                    } else {
                        isOnClickShopping = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("extras_url", mallUrl);
                        ActivityUtils.openActivity(MainActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                        navigationController.setSelect(old);
                        return;
                    }
                } else if (index == 2 && !isOnClickShopping) {
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.main_color));
                    if (TextUtils.isEmpty(MyApplication.getPref().userId)) {
                        mMyCarFragment.setMyLocation();
                        DialogHelper.showDialog(MainActivity.this, "您还没有登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtils.openActivity(MainActivity.this, LoginActivity.class);
                                dialog.dismiss();
                            }
                        }).show();
                        return;
                    }
                    if ("1".equals(MyApplication.getPref().userType) || "3".equals(MyApplication.getPref().userType)) {
                        if (TextUtils.isEmpty(MyApplication.getPref().deviceId)) {
                            DialogHelper.showDialog(MainActivity.this, "您还没有绑定车辆，请先绑定车辆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "home_fragment");
                                    ActivityUtils.openActivity(MainActivity.this, BindCarActivity.class, bundle);
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            mMyCarFragment.queryMyCars();
                        }
                    } else {
                        ToastUtils.showShortToast(MainActivity.this, "还没有绑定车辆，请联系管理员绑定车辆");
                    }
                } else if (index == 0) {
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.white));
                    mHomefragment.queryTrack();
                } else {
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.white));
                }
                // Reached by every path except the early returns of the mall branch and of the
                // logged-out car branch, so a set flag lasts for exactly one follow-up selection.
                isOnClickShopping = false;
            }

            @Override
            public void onRepeat(int i) {
            }
        });
        // A limit equal to the page count (5) keeps every fragment alive while off screen, so the
        // fragments the listener calls into are not destroyed when another tab is shown.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        navigationController.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (3 == position) {
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (3 == position) {
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Plain tab item with gray text when unselected and 0xFFFA503E text when selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(Color.GRAY);
        mainTab.setTextCheckedColor(0xFFFA503E);
        return mainTab;
    }

    /**
     * Same text colors as newItem, but with the round tab view used for the car tab.
     */
    private BaseTabItem newRoundItem(int drawable, int checkedDrawable, String text) {
        SpecialTabRound mainTab = new SpecialTabRound(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(Color.GRAY);
        mainTab.setTextCheckedColor(0xFFFA503E);
        return mainTab;
    }

    /**
     * Serves pages straight from mFragments, so the adapter creates no fragments itself; getCount
     * follows the list size, 5 here.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            return mFragments.size();
        }

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean doubleBackToExit = false;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doubleBackToExit) {
                ActivityStack.getActivityManager().AppExit();
                return true;
            }
            doubleBackToExit = true;
            Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    //检查更新
    private void updateService() {
        String url = Constants.APP_URL + "updateCheckAppVersion";
        UpdateBuilder builder = UpdateBuilder.create(UpdateConfig.getConfig()
                .setUrl(url)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String s) throws Exception {
                        // The response JSON is mapped to UpdateBean; when its detail is absent,
                        // the returned Update stays empty and needUpdate keeps whatever value it
                        // had before.
                        UpdateBean updateBean = GsonUtil.fromJson(s, UpdateBean.class);
                        UpdateBean.DetailBean detailBean = updateBean.detail;
                        Update update = new Update();
                        if (detailBean != null) {
                            String content = detailBean.downNote;
                            String apkUrl = detailBean.downUrl;
                            lastVersionName = detailBean.version;
                            update.setUpdateContent(content);
                            update.setUpdateUrl(apkUrl);
                            update.setVersionName(detailBean.version);
                            needUpdate = detailBean.needsUpdate;
                            // Only needsUpdate "2" makes the update forced.
                            update.setForced("2".equals(detailBean.needsUpdate));
                        }
                        return update;
                    }
                }));
        builder.setCheckWorker(ChWorker.class)
                .setUpdateChecker(new UpdateChecker() {
                    // Ignores its Update argument and decides only from the needUpdate field that
                    // parse wrote.
                    @Override
                    public boolean check(Update update) throws Exception {
                        // needUpdate is set only in parse when detail is present; if the response
                        // had no detail, it is still null here, which means no update, as "0" does;
                        // any other value, including "2", lets the update go ahead.
                        if (needUpdate == null || needUpdate.equals("0")) {
                            return false;
                        }
                        return true;
                    }
                })
                .setUpdateStrategy(new Strategy())
                .setFileChecker(new FileChecker() {
                    @Override
                    protected void onCheckBeforeInstall() throws Exception {
                        verifyApkSignature(MainActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    protected boolean onCheckBeforeDownload() throws Exception {
                        return false;
                    }
                })
                .setDownloadNotifier(new DefaultDownloadNotifier());
        builder.check();
    }

    /**
     * Reads the package name and signatures from the archive without installing it;
     * getPackageArchiveInfo gives null for a file it cannot parse, which fails the first check.
     * The archive must name this app's package and carry a non-empty signature array equal,
     * element by element and in order, to the installed app's; otherwise an IllegalStateException
     * is thrown.
     */
    private static void verifyApkSignature(Context context, String apkPath) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            throw new IllegalStateException("Update package does not match this application");
        }
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] archiveSignatures = archive.signatures;
        if (archiveSignatures == null || archiveSignatures.length == 0
                || !Arrays.equals(archiveSignatures, installed.signatures)) {
            throw new IllegalStateException("Update package signature does not match this application");
        }
    }

    /**
     * Returns the SHA-1 of the installed app's first signing certificate as uppercase hex pairs
     * joined by colons, or null after a failed package or algorithm lookup. Example: digest bytes
     * 0x0A and 0xFF give "a" and "ff", padded and uppercased to "0A" and "FF", built as "0A:FF:",
     * and the final character is cut to give "0A:FF".
     */
    public static String sHA1(Context context) {
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo info = pManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns negative bytes into 0..255 before hex conversion;
                // Locale.US stops the device locale from changing the uppercasing.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon appended after the last byte; a SHA-1 digest has 20 bytes, so the
            // string is never empty here.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}

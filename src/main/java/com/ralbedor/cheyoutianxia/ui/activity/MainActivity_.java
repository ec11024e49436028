/*
 * Shows a single HomeFragment_ inside R.id.fl_main under the base activity's app bar, whose right
 * icon opens PersonInfoActivity. It runs the same server update check as the tabbed main screen: a
 * parser and a checker share the needUpdate field, and the downloaded package's signature is
 * verified before install. A second back press within two seconds exits the app.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.UpdateBean;
import com.ralbedor.cheyoutianxia.ui.fragment.HomeFragment_;
import com.ralbedor.cheyoutianxia.util.ActivityStack;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.ChWorker;
import com.ralbedor.cheyoutianxia.util.GsonUtil;
import com.ralbedor.cheyoutianxia.util.Strategy;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.util.Arrays;

/*
主页
 */
public class MainActivity_ extends BaseActivity {

    private HomeFragment_ mHomeFragment;
    /**
     * Obtained when the activity object is constructed, before initVariables uses it.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment already placed in fl_main, so
        // adding only on a first start keeps a single copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mHomeFragment = HomeFragment_.getInstance();
            transaction.add(R.id.fl_main, mHomeFragment);
            transaction.commit();
        }
    }

    @Override
    public void initViews() {
        appBar.setVisibility(View.VISIBLE);
        appBar.getNavigationImageBack().setVisibility(View.GONE);
        appBar.setNavigationRight(R.drawable.ic_navi_person, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(MainActivity_.this, PersonInfoActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void loadData() {
        updateService();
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
    private String lastVersionName;
    /**
     * Written by the parser and read by the checker; it stays null until a response carrying a
     * detail object has been parsed.
     */
    private String needUpdate;

    private void updateService() {
        String url = Constants.APP_URL + "updateCheckAppVersion";
        UpdateBuilder builder = UpdateBuilder.create(UpdateConfig.getConfig()
                .setUrl(url)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String s) throws Exception {
                        // The JSON becomes an UpdateBean; with no detail, the Update comes back
                        // empty and both fields keep their earlier values.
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
                            // The update is marked forced only when needsUpdate is "2".
                            update.setForced(detailBean.needsUpdate.equals("2"));
                        }
                        return update;
                    }
                }));
        builder.setCheckWorker(ChWorker.class)
                .setUpdateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) throws Exception {
                        // Decides from the needUpdate field and ignores the Update argument; any
                        // value other than "0", for example "1" or "2", lets the update continue.
                        if (needUpdate.equals("0")) {
                            return false;
                        }
                        return true;
                    }
                })
                .setUpdateStrategy(new Strategy())
                .setFileChecker(new FileChecker() {
                    @Override
                    protected void onCheckBeforeInstall() throws Exception {
                        // A signature or package mismatch throws here, which is how installation
                        // of the downloaded file is refused.
                        verifyApkSignature(MainActivity_.this, file.getAbsolutePath());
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
     * The archive must parse, name this app's package, and carry a non-empty signature array
     * equal, in order, to the installed app's; otherwise an IllegalStateException is thrown.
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
     * Returns the installed versionName, or the empty string when the package lookup throws
     * NameNotFoundException.
     */
    private String getAPPLocalVersionName(Context ctx) {
        String currentVersionName = "";
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo packageInfos = pm.getPackageInfo(ctx.getPackageName(), 0);
            currentVersionName = packageInfos.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionName;
    }


}

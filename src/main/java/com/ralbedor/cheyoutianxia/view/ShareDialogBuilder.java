/*
 * Collects a title, text, link and image into one Share object through chained setters, then
 * create() returns an AlertDialog that lists four share targets. Picking a target first checks
 * that the matching app is installed, then shows a progress dialog and hands the Share to
 * OpenBuilder. The builder is also the PlatformActionListener given to OpenBuilder, so any outcome
 * of the share closes the progress dialog. Callers may also close it with cancelLoading, for
 * example when their page comes back to the front.
 */
package com.ralbedor.cheyoutianxia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.Share;
import com.ralbedor.cheyoutianxia.util.Utils;

import java.util.HashMap;

/**
 * 分享面板：选择微信好友、朋友圈、QQ或支付宝，经OpenBuilder分享；打开分享期间显示加载框，
 * 分享结束或页面回到前台(cancelLoading)时关闭
 */
public class ShareDialogBuilder implements PlatformActionListener {

    /**
     * ITEMS and PACKAGES are parallel arrays: the dialog's index picks both the label and the
     * package that must be installed. Both WeChat entries check the same package.
     */
    private static final String[] ITEMS = {"微信好友", "微信朋友圈", "QQ", "支付宝"};
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone"};

    private final Activity activity;
    private final Share share = new Share();
    /**
     * Null until a target is picked; each later pick replaces it with a new dialog.
     */
    private ProgressDialog loading;

    private ShareDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShareDialogBuilder with(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    public ShareDialogBuilder title(String title) {
        share.setTitle(title);
        return this;
    }

    public ShareDialogBuilder content(String content) {
        share.setContent(content);
        return this;
    }

    public ShareDialogBuilder url(String url) {
        share.setUrl(url);
        return this;
    }

    public ShareDialogBuilder imageUrl(String imageUrl) {
        share.setImageUrl(imageUrl);
        return this;
    }

    /**
     * Returns the same builder unchanged; the dialog itself is made by create().
     */
    public ShareDialogBuilder build() {
        return this;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the target app must be installed, as for the page's own share buttons
                        if (!Utils.appIsAvilible(activity, PACKAGES[which])) {
                            Toast.makeText(activity, R.string.share_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Shown before the share starts; it stays up until a listener callback or
                        // cancelLoading dismisses it.
                        loading = ProgressDialog.show(activity, null, "正在打开分享…");
                        OpenBuilder.WechatOperator operator = OpenBuilder.with(ShareDialogBuilder.this, activity).useWechat();
                        // which follows the order of ITEMS: 0 and 1 are the two WeChat targets, 2
                        // is QQ, and any other index goes to Alipay.
                        if (which == 0) {
                            operator.shareToWeiChat(share);
                        } else if (which == 1) {
                            operator.shareToWeiChatCircle(share);
                        } else if (which == 2) {
                            operator.shareToQQ(share);
                        } else {
                            operator.shareToAlipay(share);
                        }
                    }
                })
                .create();
    }

    /**
     * Does nothing when no dialog has been shown or it is already closed, so it can be called
     * again after the dialog is gone.
     */
    public void cancelLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void finished() {
        // Posts the dismissal to the activity's UI thread, so the callbacks below may arrive on
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoading();
            }
        });
    }

    /**
     * All three outcomes end the same way: only the loading dialog closes, and the result map and
     * the error are not read.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        finished();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        finished();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        finished();
    }
}

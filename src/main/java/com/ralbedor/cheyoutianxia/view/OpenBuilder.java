/*
 * Shares content to third-party platforms through ShareSDK. with() stores the result listener and
 * the Activity. The operators returned by useWechat and useWeiBo are inner classes that read those
 * fields. Each WechatOperator method copies a Share's text, title, link and image URL into
 * ShareParams and passes them to the chosen platform. isValidClientSina reports whether a package
 * is installed.
 */
package com.ralbedor.cheyoutianxia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.ralbedor.cheyoutianxia.data.bean.Share;
import com.ralbedor.cheyoutianxia.util.BitmapUtil;

public class OpenBuilder {



    public static OpenBuilder with(PlatformActionListener platformActionListener, Activity mActivity) {
        OpenBuilder builder = new OpenBuilder();

        builder.platformActionListener = platformActionListener;
        builder.activity = mActivity;
        return builder;
    }

    private PlatformActionListener platformActionListener;
    private Activity activity;


    public WechatOperator useWechat() {
        return new WechatOperator();
    }

    public WeiBoOperator useWeiBo() {
        return new WeiBoOperator();
    }


    @SuppressLint("WrongConstant")
    public static boolean isValidClientSina(String packageName) {
        // The result is true only when getPackageInfo returns normally. Any Throwable it throws,
        // such as the one for a package that is not installed, gives false.
        boolean flag = true;
        try {
            Context context = MobSDK.getContext();
            PackageManager packagemanager = context.getPackageManager();
            packagemanager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return flag;
        } catch (Throwable throwable) {
            flag = false;

        }
        return flag;
    }

    public class WeiBoOperator {
        public void shareToWeiBo(Share share) {


        }
    }

    /**
     * This is a non-static inner class, so every share method uses the activity and listener of
     * the builder that created it.
     */
    public class WechatOperator {

        public void shareToWeiChatCircle(Share share) {

            cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(share.getContent());
            shareParams.setTitle(share.getTitle());
            shareParams.setUrl(share.getUrl());
            // The bitmap comes from the Share or is decoded from its resource id. The image
            // actually sent is the URL set below, and the bitmap is recycled once share() has been
            // called.
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = BitmapUtil.getShareBitmap(activity, share.getBitmapResID());
            }
            shareParams.setImageUrl(share.getImageUrl());
            // Using the web-page share type means the URL set above is the link that gets shared.
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
            bitmap.recycle();

        }

        public void shareToWeiChat(Share share) {
            cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(share.getContent());
            shareParams.setTitle(share.getTitle());
            shareParams.setUrl(share.getUrl());
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = BitmapUtil.getShareBitmap(activity, share.getBitmapResID());
            }
            shareParams.setImageUrl(share.getImageUrl());
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
            bitmap.recycle();

        }

        /**
         * Unlike the other methods, this one attaches no listener and sets no share type. The
         * builder's listener therefore does not hear about the result of the QQ share.
         */
        public void shareToQQ(Share share) {
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = BitmapUtil.getShareBitmap(activity, share.getBitmapResID());
            }

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(share.getTitle());
            sp.setTitleUrl(share.getUrl()); // 标题的超链接
            sp.setText(share.getContent());
            sp.setImageUrl(share.getImageUrl());
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.share(sp);

            bitmap.recycle();
        }

        /**
         * Follows the same steps as the WeChat methods, but for the Alipay platform.
         */
        public void shareToAlipay(Share share) {
            cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(Alipay.NAME);
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setText(share.getContent());
            shareParams.setTitle(share.getTitle());
            shareParams.setUrl(share.getUrl());
            Bitmap bitmap = share.getThumbBitmap();
            if (bitmap == null) {
                bitmap = BitmapUtil.getShareBitmap(activity, share.getBitmapResID());
            }
            shareParams.setImageUrl(share.getImageUrl());
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            plat.setPlatformActionListener(platformActionListener);
            plat.share(shareParams);
            bitmap.recycle();

        }


    }
}

/*
 * Starts a WeChat payment through the WeChat Open SDK and relays its outcome to a single JPay
 * listener. startWXPay registers the app id and checks that WeChat is installed and new enough. It
 * then sends a PayReq. onResp maps a result code to success, cancel or error and then drops the
 * listener. One shared instance holds the application context, the IWXAPI and the pending
 * listener, so starting a new payment replaces any listener still waiting.
 */
package com.ralbedor.cheyoutianxia.pay.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbedor.cheyoutianxia.pay.JPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Description : 微信支付
 */
public class WeiXinPay {

    /**
     * These codes are passed as the first argument to onPayError: this one when the WeChat check
     * fails, and PAY_ERROR when the result code is -1.
     */
    public final static int WEIXIN_VERSION_LOW = 0x1;
    public final static int PAY_PARAMETERS_ERROE = 0x2;
    public final static int PAY_ERROR =  0x3;

    /**
     * Set by init and replaced on every call; getWXApi returns null until init has run once.
     */
    private IWXAPI mIWXAPI;
    private Context mContext;
    private static WeiXinPay mWeiXinPay;
    /**
     * The listener for the payment in progress; onResp clears it after one result, so any later
     * result is ignored.
     */
    private JPay.JPayListener mJPayListener;

    private WeiXinPay(Activity mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * Only the application context of the first Activity is stored, so no Activity is kept;
     * later callers get the same instance.
     */
    public static WeiXinPay getInstance(Activity mContext) {
        if (mWeiXinPay == null) {
            synchronized (WeiXinPay.class) {
                if (mWeiXinPay == null) {
                    mWeiXinPay = new WeiXinPay(mContext);
                }
            }
        }
        return mWeiXinPay;
    }


    /**
     * 注册
     */
    public void init(String appid) {
        // A new IWXAPI is created and registered each time, and startWXPay calls this for every
        // payment.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, null);
        mIWXAPI.registerApp(appid);
    }

    public IWXAPI getWXApi() {
        return mIWXAPI;
    }

    public void startWXPay(
            String appId, String partnerId, String prepayId, String nonceStr
            , String time_stamp, String sign, JPay.JPayListener mJPayListener) {
        this.mJPayListener = mJPayListener;
        init(appId);
        // Runs after init because checkWx reads mIWXAPI; on failure no request is sent.
        if (checkWx() == false) {
            //微信版本不符合
            if (mJPayListener != null) {
                mJPayListener.onPayError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
            return;
        }
        //组合微信支付参数
        PayReq payRequest = new PayReq();
        payRequest.appId = appId;
        payRequest.partnerId = partnerId;
        payRequest.prepayId = prepayId;
        // This fixed value is the one the SDK expects for app payments.
        payRequest.packageValue = "Sign=WXPay";
        payRequest.nonceStr = nonceStr;
        payRequest.timeStamp = time_stamp;
        payRequest.sign = sign;
        mIWXAPI.sendReq(payRequest);
    }

    /**
     * 微信支付回调
     */
    public void onResp(int errCode, String errMsg) {
        if (mJPayListener == null) {
            return;
        }
        //成功
        if (errCode == 0) {
            mJPayListener.onPaySuccess();
            //取消
        } else if (errCode == -2) {
            mJPayListener.onPayCancel();
            //错误
        } else if (errCode == -1) {
            mJPayListener.onPayError(PAY_ERROR,errMsg);
        }
        // Cleared for every code, including codes other than 0, -2 and -1, which report nothing.
        mJPayListener = null;
    }


    /**
     * 检查微信
     */
    private boolean checkWx() {
        // All three must hold: the package is listed, the SDK reports WeChat installed, and its
        // supported API level is at least 0x22000001.
        return isWeixinAvilible() && mIWXAPI.isWXAppInstalled()
                && mIWXAPI.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 判断微信app 是否安装
     *
     * @return true 安装  false 未安装
     */
    private boolean isWeixinAvilible() {
        return appIsAvilible("com.tencent.mm");
    }

    private boolean appIsAvilible(String pagName) {
        PackageManager pm = mContext.getPackageManager();
        // Scans every installed package; a null list counts as not installed.
        List<PackageInfo> paks = pm.getInstalledPackages(0);
        if (paks != null) {
            for (int i = 0; i < paks.size(); i++) {
                if (paks.get(i).packageName.equals(pagName)) {
                    return true;
                }
            }
        }
        return false;
    }

}

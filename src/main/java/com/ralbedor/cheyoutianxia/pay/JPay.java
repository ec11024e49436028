package com.ralbedor.cheyoutianxia.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ralbedor.cheyoutianxia.pay.weixin.WeiXinPay;

import java.util.Map;

/**
 * Starts a WeChat or Alipay payment for an activity and reports the outcome to a JPayListener.
 */
public class JPay {
    public enum PayMode {
        ALIPAY
    }

    public interface JPayListener {
        void onPaySuccess();

        void onPayError(int error_code, String message);

        void onPayCancel();

        void onUUPay(String dataOrg, String sign, String mode);
    }

    /**
     * Passed to onPayError for every Alipay outcome other than paid or cancelled.
     */
    private static final int ALI_PAY_ERROR = 0x4;

    private final Activity mActivity;

    private JPay(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new instance on each call, so nothing is shared between payments.
     */
    public static JPay getIntance(Activity activity) {
        return new JPay(activity);
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr,
                        String timeStamp, String sign, JPayListener listener) {
        WeiXinPay.getInstance(mActivity).startWXPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, listener);
    }

    /**
     * Alipay is called off the main thread, as it blocks; the listener is called on the main
     * thread. resultStatus "9000" is paid, "6001" cancelled, anything else an error.
     */
    public void toPay(PayMode mode, final String payInfo, final JPayListener listener) {
        new Thread(() -> {
            // This call blocks until the Alipay flow returns, which is why it runs on its own
            // thread.
            final Map<String, String> result = new PayTask(mActivity).payV2(payInfo, true);
            mActivity.runOnUiThread(() -> {
                String status = result.get("resultStatus");
                if ("9000".equals(status)) listener.onPaySuccess();
                else if ("6001".equals(status)) listener.onPayCancel();
                else listener.onPayError(ALI_PAY_ERROR, result.get("memo"));
            });
        }).start();
    }
}

/*
 * Receives WeChat's payment result. The WeChat app opens this screen, the SDK parses the launching
 * intent, and a pay response is passed to WeiXinPay before the screen closes.
 */
package com.ralbedor.cheyoutianxia.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralbedor.cheyoutianxia.pay.weixin.WeiXinPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页: the WeChat app opens it with the pay result, which goes on to WeiXinPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the result from the launching intent and calls onReq or onResp on
        // this activity.
        WeiXinPay.getInstance(this).getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeiXinPay.getInstance(this).onResp(resp.errCode, resp.errStr);
        }
        // Every response closes this screen, pay or not.
        finish();
    }
}

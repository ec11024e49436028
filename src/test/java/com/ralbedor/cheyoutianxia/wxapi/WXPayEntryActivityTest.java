/*
 * Runs a WeChat payment through JPay on a device without WeChat, then plays WeChat's reply back
 * through the SDK's MMessageActV2 channel and starts the resulting WXPayEntryActivity intent. Each
 * listener callback appends to told, so the list records, in order, the immediate not-installed
 * error and the cancel delivered by the entry screen. The test also checks that WeiXinPay holds a
 * context that is not an Activity, and that the entry screen finishes after handing the result on.
 */
package com.ralbedor.cheyoutianxia.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.pay.JPay;
import com.ralbedor.cheyoutianxia.pay.weixin.WeiXinPay;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat pay result screen hands the result WeChat sends back on to the pending payment (nothing is paid). */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void handsTheResultOnToThePendingPayment() throws Exception {
        // Robolectric's package manager lists no WeChat package, which the first assertion on told
        // depends on.
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        JPay.getIntance(payer).toWxPay("wx00000000000000a1", "1500000001", "prepay-1", "nonce", "1700000000", "sign", new JPay.JPayListener() {
            public void onPaySuccess() {
                told.add("paid");
            }

            public void onPayError(int code, String message) {
                told.add(message);
            }

            public void onPayCancel() {
                told.add("cancelled");
            }

            public void onUUPay(String dataOrg, String sign, String mode) {
            }
        });
        // toWxPay reports the missing app before it returns, so the error message is already in
        // told here.
        assertEquals(List.of("未安装微信或者微信版本过低"), told);
        // the pay helper outlives the screen that paid, so it keeps no Activity
        Field kept = WeiXinPay.class.getDeclaredField("mContext");
        kept.setAccessible(true);
        assertFalse(kept.get(WeiXinPay.getInstance(payer)) instanceof Activity);

        // WeChat answers through the SDK's own channel: the user cancelled
        PayResp resp = new PayResp();
        // The cancel code is expected to arrive at onPayCancel and append "cancelled" as the
        // second entry.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        // toBundle writes the response into the bundle, so the receiving screen can rebuild it
        // from the intent's extras.
        resp.toBundle(answer.bundle);
        // Under Robolectric the activity start is only recorded, and getNextStartedActivity hands
        // that intent back to be started by hand.
        MMessageActV2.send(app, answer);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = AppHost.start(fromWeChat);
        assertEquals(List.of("未安装微信或者微信版本过低", "cancelled"), told);
        // The entry screen finishes itself once it has passed the result on.
        assertTrue(entry.isFinishing());
    }
}

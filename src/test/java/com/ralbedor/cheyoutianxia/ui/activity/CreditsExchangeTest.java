/*
 * Opens CreditsExchange after sign-in and submits redeem requests with a method, an amount and the
 * trade password, reading the latest toast as the outcome. A balance redemption that passes
 * deducts the points on the server, adds a redeem record and finishes with RESULT_OK. Each refusal
 * is checked to leave the user's points and the redeem list as they were. The setup cases cover an
 * account with no trade password and one whose balance quota is used up.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeem points (trade password, the redeemScore request and its refusals). */
@RunWith(RobolectricTestRunner.class)
public class CreditsExchangeTest extends BackendTest {
    /**
     * The server's record of the signed-in user; tests change its fields before open so the screen
     * loads them.
     */
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
    }

    private void open() throws Exception {
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CreditsExchange.class));
        AppHost.follow(activity, 1500);
    }

    /**
     * Clicks the method radio button on every call, then fills amount and password and submits;
     * the latest toast's text is the answer.
     */
    private String submit(int method, String money, String pass) throws Exception {
        activity.findViewById(method).performClick();
        ((EditText) activity.findViewById(R.id.et_money)).setText(money);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(pass);
        activity.findViewById(R.id.login_btn).performClick();
        AppHost.follow(activity, 1000);
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonArray redeems() {
        return server.state().getAsJsonArray("redeems");
    }

    @Test
    public void redeemToBalanceTakesPointsAndReturnsOk() throws Exception {
        open();
        assertEquals("兑换成功", submit(R.id.rb_balance, "200", "654321"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        synchronized (server) {
            // 2680 points before, minus the 200 redeemed, leaves 2480.
            assertEquals("2480", user.get("score").getAsString());
            // The new record is the last one; method 1 is the balance choice made with rb_balance.
            JsonObject r = redeems().get(redeems().size() - 1).getAsJsonObject();
            assertEquals("200", r.get("score").getAsString());
            assertEquals("1", r.get("method").getAsString());
            assertEquals("1", r.get("status").getAsString());
        }
    }

    @Test
    public void refusalsLeavePointsAlone() throws Exception {
        open();
        assertEquals("兑换数额不能为空", submit(R.id.rb_balance, "", "654321"));
        // 3000 is more than the user's 2680 points.
        assertEquals("您当前积分不足", submit(R.id.rb_balance, "3000", "654321"));
        // "12" fails the length rule, while "111111" below passes it but does not match the stored
        // password.
        assertEquals("请输入6到12位数字和字母的交易密码", submit(R.id.rb_balance, "200", "12"));
        assertEquals("交易密码错误", submit(R.id.rb_balance, "200", "111111"));
        // The minimum is 100 points for the balance and 500 for the wallet, so 50 and 499 are
        // refused.
        assertEquals("兑换积分不可低于100分", submit(R.id.rb_balance, "50", "654321"));
        assertEquals("兑换积分不可低于500分", submit(R.id.rb_wallet, "499", "654321"));
        ((EditText) activity.findViewById(R.id.et_name)).setText("张伟");
        ((EditText) activity.findViewById(R.id.et_address_url)).setText("yyt-0001");
        assertEquals("请上传云游通钱包图片", submit(R.id.rb_wallet, "600", "654321"));
        assertFalse(activity.isFinishing());
        synchronized (server) {
            // None of the refusals above touched the points or the three seeded redeem records.
            assertEquals("2680", user.get("score").getAsString());
            assertEquals(3, redeems().size());
        }
    }

    @Test
    public void withoutTradePasswordAsksToSetOne() throws Exception {
        synchronized (server) {
            // An empty trade password makes the screen offer to set one and refuse redemption.
            user.addProperty("tradePassword", "");
        }
        open();
        Button pass = activity.findViewById(R.id.btn_pass);
        assertEquals("设置密码", pass.getText().toString());
        assertEquals("请先设置交易密码", submit(R.id.rb_balance, "200", "654321"));

        pass.performClick();
        Intent set = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModifyPassActivity.class.getName(), set.getComponent().getClassName());
        // A RESULT_OK from the password screen, even with no data, is enough for the button to
        // switch to changing the password.
        shadowOf(activity).receiveResult(set, Activity.RESULT_OK, null);
        AppHost.follow(activity, 100);
        assertEquals("修改密码", pass.getText().toString());
    }

    @Test
    public void walletImagePickerOpensOnceWhenBothPermissionsAreGranted() throws Exception {
        open();
        activity.findViewById(R.id.rb_wallet).performClick();
        activity.findViewById(R.id.img_yun_you_address).performClick();
        // Opening the image picker with both permissions granted starts the picker only once.
        assertEquals(1, AppHost.pickersOpenedOnGrant(activity));
    }

    @Test
    public void usedUpQuotaLocksBalanceRedemption() throws Exception {
        synchronized (server) {
            // isBlack set to 0 makes the balance choice disable submit and show the used-up text.
            user.addProperty("isBlack", 0);
        }
        open();
        activity.findViewById(R.id.rb_balance).performClick();
        Button submit = activity.findViewById(R.id.login_btn);
        assertFalse(submit.isEnabled());
        assertEquals("额度已兑完", submit.getText().toString());
    }
}

/*
 * Tests point transfers: the screen shows the balance passed in the "integral" extra, checks its
 * fields in order, asks the server for the recipient's name, and shows a confirm dialog with that
 * name. The server takes the transfer only after the confirm, and only with a valid SMS code and
 * enough balance. submit fills the three fields, taps the button and returns the latest toast;
 * confirm reads the dialog text, then presses its positive button.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Transfer points to another user, confirmed by name and authorised with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentIntegralActivityTest extends BackendTest {
    private JsonObject me;
    private JsonObject other;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        me = AppHost.signIn(server);
        // The second user in the server's users list is the recipient (13900139000), whose score
        // starts at 960.
        other = server.state().getAsJsonArray("users").get(1).getAsJsonObject();
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AssignmentIntegralActivity.class)
                .putExtra("integral", "2680"));
        // Lets the screen finish its start-up requests before a test reads or taps it.
        AppHost.follow(activity, 500);
    }

    private String submit(String mobile, String score, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_score)).setText(score);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.login_btn).performClick();
        AppHost.follow(activity, 800);
        // Returns the latest toast even if this tap showed none, so a test can only check a toast
        // it expects this tap to show.
        return ShadowToast.getTextOfLatestToast();
    }

    private String confirm() throws Exception {
        // Assumes the latest dialog is the confirm dialog; this throws a cast error if the latest
        // dialog is of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.follow(activity, 800);
        return message;
    }

    private JsonArray transfers() {
        return server.state().getAsJsonArray("transfers");
    }

    @Test
    public void transferMovesPointsToTheOtherUser() throws Exception {
        assertEquals("2680", ((TextView) activity.findViewById(R.id.tv_integral)).getText().toString());
        // Tapping svd makes the server send an SMS code; server.authCode reads the code issued for
        // the sender's number.
        activity.findViewById(R.id.svd).performClick();
        AppHost.follow(activity, 800);
        String code = server.authCode("13800138000");

        submit("13900139000", "100", code);
        // The confirm message names the recipient and the number of points.
        assertEquals("确定转让100积分给李娜(13900139000)吗?", confirm());
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        synchronized (server) {
            // 2680 - 100 = 2580 for the sender and 960 + 100 = 1060 for the recipient.
            assertEquals("2580", me.get("score").getAsString());
            assertEquals("1060", other.get("score").getAsString());
            JsonObject t = transfers().get(transfers().size() - 1).getAsJsonObject();
            assertEquals("13900139000", t.get("mobile").getAsString());
            assertEquals("100", t.get("score").getAsString());
            // The new transfer is the last entry, recorded under the sender's id 1001.
            assertEquals("1001", t.get("userId").getAsString());
        }
    }

    @Test
    public void refusalsMoveNoPoints() throws Exception {
        // Empty phone, empty score and empty code are refused in that order, and an unknown phone
        // is refused by the server before any confirm.
        assertEquals("请输入对方手机号", submit("", "100", "123456"));
        assertEquals("请输入转让积分", submit("13900139000", "", "123456"));
        assertEquals("请输入验证码", submit("13900139000", "100", ""));
        assertEquals("该用户不存在", submit("13600000000", "100", "123456"));
        // None of those refusals reaches the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A wrong code gets as far as the confirm and is refused by the server afterwards.
        submit("13900139000", "100", "000000");
        confirm();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // a transfer refused for the balance leaves the code for the next one
        activity.findViewById(R.id.svd).performClick();
        AppHost.follow(activity, 800);
        // 99999 is more than the 2680 balance.
        submit("13900139000", "99999", server.authCode("13800138000"));
        confirm();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // A refusal for balance leaves the SMS code stored on the server, so it can still be used.
        assertNotNull(server.authCode("13800138000"));
        assertFalse(activity.isFinishing());
        synchronized (server) {
            assertEquals("2680", me.get("score").getAsString());
            assertEquals("960", other.get("score").getAsString());
            // Neither score moved, and the transfer list still holds only its two seeded entries.
            assertEquals(2, transfers().size());
        }
    }
}

/*
 * Tests moving cloud-oil balance onto an oil card. setUp starts the screen with a "500.00" balance
 * extra. fill sets the four text fields, company picks a row in the company dialog, and submit
 * clicks and returns the first toast after a reset. user and recharges return deep copies of
 * server state taken under the lock, so assertions read a snapshot. A valid recharge lowers the
 * balance and appends a record. Every refusal keeps the two seeded records and the balance.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Move cloud-oil balance onto an oil card, confirmed with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class OilCardRechargeActivityTest extends BackendTest {
    private Activity a;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardRechargeActivity.class).putExtra("balance", "500.00"));
    }

    /**
     * Every call overwrites all four fields, so values from an earlier case never carry over.
     */
    private void fill(String amount, String code, String card, String name) {
        ((EditText) a.findViewById(R.id.et_recharge)).setText(amount);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        ((EditText) a.findViewById(R.id.et_oil_card_number)).setText(card);
        ((EditText) a.findViewById(R.id.et_oil_card_name)).setText(name);
    }

    /** Picks the row'th oil company in the list dialog. */
    private void company(int row) throws InterruptedException {
        a.findViewById(R.id.et_oil_company).performClick();
        // The dialog and its rows appear asynchronously; the wait holds until a row's rb_select
        // view exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_select) != null);
        View rows = ShadowDialog.getLatestDialog().findViewById(R.id.rb_select);
        while (!(rows instanceof RecyclerView)) rows = (View) rows.getParent();
        ((RecyclerView) rows).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private String submit() throws InterruptedException {
        // Resetting first makes the wait below match a toast from this click only.
        ShadowToast.reset();
        a.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject user() {
        synchronized (server) {
            // deepCopy detaches the result from live server state, so it can be read after the
            // lock is released.
            return server.state().getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        }
    }

    private JsonArray recharges() {
        synchronized (server) {
            return server.state().getAsJsonArray("oilRecharges").deepCopy();
        }
    }

    @Test
    public void rechargesTheCardFromTheBalance() throws Exception {
        // The amount field starts out holding the balance passed in the extra.
        assertEquals("500.00", ((EditText) a.findViewById(R.id.et_recharge)).getText().toString());
        a.findViewById(R.id.svd).performClick();
        // The code request must succeed before server.authCode is read for the form.
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        company(1);
        assertEquals("中国石油", ((TextView) a.findViewById(R.id.et_oil_company)).getText().toString());
        fill("300", server.authCode("13800138000"), "9030000012345678", "张伟");

        assertEquals("充值成功", submit());
        assertTrue(a.isFinishing());
        // 500.00 minus the 300 recharged leaves 200.00.
        assertEquals("200.00", user().get("oilBalance").getAsString());
        // The server is seeded with two recharges (the other tests assert size 2), so the new one
        // is at index 2.
        JsonObject r = recharges().get(2).getAsJsonObject();
        assertEquals("300.00", r.get("money").getAsString());
        assertEquals("中国石油", r.get("oilcompany_name").getAsString());
        assertEquals("9030000012345678", r.get("oil_cardnum").getAsString());
        assertEquals("张伟", r.get("oil_name").getAsString());
    }

    @Test
    public void incompleteFormsAreRefusedBeforeAnyRequest() throws Exception {
        // Each row holds amount, code, card, name and the expected toast. The cases cover: empty;
        // zero; a lone dot; 250, which is not a multiple of 100; 600, which is over the 500.00
        // balance; an empty code; and no company chosen yet.
        String[][] cases = {{"", "1", "c", "n", "请输入金额"}, {"0", "1", "c", "n", "请输入大于0的金额"},
                {".", "1", "c", "n", "请输入金额"}, {"250", "1", "c", "n", "请输入100倍数的金额"}, {"600", "1", "c", "n", "充值金额不能大于账户金额"},
                {"100", "", "c", "n", "请输入验证码"}, {"100", "1", "c", "n", "请输入石油公司"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            // The amount is the assertion message, so a failure names the case.
            assertEquals(c[0], c[4], submit());
        }
        // Choosing a company here lets the card number and cardholder name checks be reached; in
        // the loop the company check came first.
        company(0);
        fill("100", "1", "", "n");
        assertEquals("请输入加油卡号", submit());
        fill("100", "1", "c", "");
        assertEquals("请输入持卡姓名", submit());
        // Still only the two seeded records, so no refusal sent a recharge.
        assertEquals(2, recharges().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServerNoteAndKeepsTheBalance() throws Exception {
        company(0);
        // With a company chosen and every field filled, the only thing wrong is the code.
        fill("100", "000000", "1000113700012345678", "张伟");
        assertEquals("验证码错误", submit());
        assertFalse(a.isFinishing());
        assertEquals("500.00", user().get("oilBalance").getAsString());
        assertEquals(2, recharges().size());
    }
}

/*
 * Tests the oil card home against the backend. After sign-in, the screen loads the account and
 * shows the cloud-oil balance and the card oil balance. Four rows must start the recharge,
 * recharge record, purchase record and buying screens. The second test breaks the session by
 * changing the server's token, so the load fails and recharge is handed "0". click idles the main
 * looper after each click so the clicks that follow are not dropped.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The oil card home shows the cloud-oil account and leads to recharge, records and buying. */
@RunWith(RobolectricTestRunner.class)
public class OilCardActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing end
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheAccountAndRechargeTakesItsBalance() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardActivity.class));
        TextView balance = a.findViewById(R.id.tv_yunyou_account);
        // The balance is filled in asynchronously, so the test waits for any text before
        // comparing.
        await(() -> balance.getText().length() > 0);
        assertEquals("￥500.00", balance.getText().toString());
        assertEquals("￥1200.00", ((TextView) a.findViewById(R.id.tv_account_oil)).getText().toString());

        Intent recharge = click(a, R.id.ctv_oil_card_recharge);
        assertEquals(OilCardRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen gets the bare amount "500.00", not the displayed "￥500.00".
        assertEquals("500.00", recharge.getStringExtra("balance"));
        assertEquals(OilRecRecordActivity.class.getName(), click(a, R.id.ctv_recharge_record).getComponent().getClassName());
        assertEquals(OilOrderListActivity.class.getName(), click(a, R.id.ctv_oil_purchase_record).getComponent().getClassName());
        assertEquals(OilGroupActivity.class.getName(), click(a, R.id.ctv_oil_purchase).getComponent().getClassName());
    }

    @Test
    public void withoutALoadedAccountRechargeGetsZero() throws Exception {
        synchronized (server) {
            // A server token that differs from the one the app holds makes requests fail as logged
            // out, which produces the toast awaited below.
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", "other");
        }
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardActivity.class));
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_yunyou_account)).getText().toString());
        // With no account loaded, the balance field stays empty and recharge falls back to passing
        // "0".
        assertEquals("0", click(a, R.id.ctv_oil_card_recharge).getStringExtra("balance"));
    }
}

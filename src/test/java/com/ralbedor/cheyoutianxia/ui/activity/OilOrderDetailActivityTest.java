/*
 * Robolectric tests for ordering an oil card package against the test backend. orders() returns a
 * deep copy of the server's oilOrders array taken under the server lock, so counts taken before
 * and after an action compare fixed snapshots. The first test goes from the buy screen to the
 * order screen and on to the pay page. The second starts the order screen directly with a goods
 * bean whose id the server refuses. right() reads a CommonTextView's right-hand text as a String.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.CommonTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.GoodsDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy an oil card package: the order screen creates the order, payment is left to its pay page and never completes. */
@RunWith(RobolectricTestRunner.class)
public class OilOrderDetailActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private static String right(Activity a, int id) {
        // String.valueOf keeps this from failing when the right text is null.
        return String.valueOf(((CommonTextView) a.findViewById(id)).getRightTextString());
    }

    private JsonArray orders() {
        synchronized (server) {
            // Returning a deep copy means callers can hold and index the snapshot outside the
            // lock.
            return server.state().getAsJsonArray("oilOrders").deepCopy();
        }
    }

    @Test
    public void createsAnUnpaidOrderAndSubmitOpensItsPayPage() throws Exception {
        Activity buy = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardBuyActivity.class).putExtra("id", "k1"));
        // Waits until the present price is shown, so the package has loaded before submit is
        // tapped.
        await(() -> !right(buy, R.id.ctv_present_price).isEmpty());
        buy.findViewById(R.id.tv_submit_order).performClick();
        // The count is taken after the click but before the order screen starts, because the order
        // screen, not the buy screen, creates the order.
        int before = orders().size();
        // Robolectric only records the Intent from the buy screen, so the test starts the order
        // screen itself.
        Activity order = AppHost.start(shadowOf(buy).getNextStartedActivity());
        await(() -> orders().size() > before && !right(order, R.id.ctv_order_no).isEmpty());

        // Index before is the first entry past the old count, where the newly appended order is
        // expected.
        JsonObject created = orders().get(before).getAsJsonObject();
        assertEquals("k1", created.get("goodsId").getAsString());
        // Status "0" and an empty paytime mark the order as unpaid. OilOrderListActivityTest
        // builds its unpaid order the same way.
        assertEquals("0", created.get("status").getAsString());
        assertEquals("", created.get("paytime").getAsString());
        // The order number shown on screen must be the serial number the server assigned.
        assertEquals(created.get("serial_num").getAsString(), right(order, R.id.ctv_order_no));
        assertEquals("9600.00", right(order, R.id.ctv_payment_amount));
        assertEquals("12个月", right(order, R.id.ctv_oil_term));

        order.findViewById(R.id.btn_submit).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getExtras().getString("extras_url");
        // Passing url as the assertion message makes a failure show the full URL. The URL must
        // point at the pay page and carry the new order's serial number.
        assertTrue(url, url.startsWith("http://127.0.0.1:8360/web/pay?") && url.contains(created.get("serial_num").getAsString()));
        synchronized (server) {
            // The pays array stays empty, so opening the pay page records no payment.
            assertEquals(0, server.state().getAsJsonArray("pays").size());
        }
    }

    @Test
    public void refusedOrderShowsServerNoteAndCreatesNothing() throws Exception {
        // Only id is set on the bean, so the order request carries a goods id that the server does
        // not know.
        GoodsDetailBean.DetailBean gone = new GoodsDetailBean.DetailBean();
        gone.id = "missing";
        int before = orders().size();
        Activity order = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilOrderDetailActivity.class).putExtra("goodBean", gone));
        // The wait ends on the server's refusal note shown as a toast.
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // The order count is unchanged and the order number stays empty, so a refusal creates
        // nothing and shows nothing.
        assertEquals(before, orders().size());
        assertEquals("", right(order, R.id.ctv_order_no));
    }
}

/*
 * Tests the oil card package screen, opened with a goods id in the "id" extra. For a known id it
 * waits for the package text and checks prices, discount and term. It then checks that submit
 * starts the order screen with the package bean, and that the service phone opens the dialer. For
 * an unknown id it waits for the server's not-found toast and checks that submit starts nothing.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allen.library.CommonTextView;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Show an oil card package (the guide before buying) and hand it to the order screen. */
@RunWith(RobolectricTestRunner.class)
public class OilCardBuyActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void showsThePackageAndSubmitHandsItToTheOrderScreen() throws Exception {
        Activity buy = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardBuyActivity.class).putExtra("id", "k3"));
        TextView tip = buy.findViewById(R.id.tv_tip);
        // tv_tip is filled only when the package reply arrives, so its text marks the point where
        // all fields are bound.
        await(() -> tip.getText().length() > 0);

        assertEquals("每月返还1000元，共6期", tip.getText().toString());
        // The figures agree with one another: 1000 a month for 6 periods gives 6000 original, and
        // a 9折 discount (90%) on 6000 gives 5400.
        assertEquals("￥6000.00", ((CommonTextView) buy.findViewById(R.id.ctv_original_price)).getRightTextString().toString());
        assertEquals("￥5400.00", ((CommonTextView) buy.findViewById(R.id.ctv_present_price)).getRightTextString().toString());
        assertEquals("9折", ((CommonTextView) buy.findViewById(R.id.ctv_product_discount)).getRightTextString().toString());
        assertEquals("6个月", ((CommonTextView) buy.findViewById(R.id.ctv_oil_term)).getRightTextString().toString());

        buy.findViewById(R.id.tv_submit_order).performClick();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OilOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets the package as a Serializable "goodBean" whose price is the
        // present price without the currency sign.
        GoodsDetailBean.DetailBean bean = (GoodsDetailBean.DetailBean) next.getSerializableExtra("goodBean");
        assertEquals("k3", bean.id);
        assertEquals("5400.00", bean.price);

        buy.findViewById(R.id.tv_service_phone).performClick();
        next = shadowOf(buy).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4000000000", next.getDataString());
    }

    @Test
    public void submitWithoutThePackageOpensNothing() throws Exception {
        Activity buy = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardBuyActivity.class).putExtra("id", "missing"));
        // Waiting for the not-found toast means the load has ended before submit is clicked, so
        // the empty result is not just a race with loading.
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        buy.findViewById(R.id.tv_submit_order).performClick();
        assertNull(shadowOf(buy).getNextStartedActivity());
    }
}

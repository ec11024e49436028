/*
 * Tests the order pages OrderActivity hosts in a ViewPager, one fragment per tab. Each page is
 * found by the FragmentPagerAdapter tag "android:switcher:<pager id>:<position>". Helpers read a
 * tab's BaseQuickAdapter data as order numbers, wait until the data is non-empty, click a view
 * inside one row, and read order status and pay records from the server state under its lock. The
 * tests cover listing by status, state after recreation, a failed refresh, cancel, confirm
 * receipt, two pay attempts and the 50000 limit. Every test signs in before anything opens.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.OrderBean;
import com.ralbedor.cheyoutianxia.ui.activity.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The order pages (hosted in OrderActivity): list by status, cancel, confirm receipt, pay (never completed). */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusFragmentTest extends BackendTest {
    private OrderActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private void open() throws Exception {
        activity = (OrderActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
    }

    private RecyclerView list(int tab) {
        // The tag is the one FragmentPagerAdapter gives its pages. If the page has not been
        // created, f is null and getView throws.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return f.getView().findViewById(R.id.rv_recyclerView);
    }

    /** Order numbers the tab shows. */
    private List<String> rows(int tab) {
        List<String> nos = new ArrayList<>();
        // Each data item is cast to OrderDetail and only its order number is kept.
        for (Object o : ((BaseQuickAdapter<?, ?>) list(tab).getAdapter()).getData()) nos.add(((OrderBean.DetailBean.OrderDetail) o).orderNo);
        return nos;
    }

    /** Order numbers the tab shows, once its list has come in. */
    private List<String> shown(int tab) throws InterruptedException {
        // If the list never fills, the wait gives up and the empty list is returned.
        await(() -> !rows(tab).isEmpty());
        return rows(tab);
    }

    /** Clicks the view id in the tab's row for orderNo. */
    private void click(int tab, String orderNo, int id) throws InterruptedException {
        int row = shown(tab).indexOf(orderNo);
        // The row may not be laid out yet, so this waits for its view holder before clicking.
        await(() -> list(tab).findViewHolderForAdapterPosition(row) != null);
        list(tab).findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    private String status(String orderNo) {
        synchronized (server) {
            for (Object o : server.state().getAsJsonArray("orders"))
                if (((JsonObject) o).get("orderNo").getAsString().equals(orderNo)) return ((JsonObject) o).get("status").getAsString();
        }
        return null;
    }

    private int pays() {
        synchronized (server) {
            // The number of pay records the server holds.
            return server.state().getAsJsonArray("pays").size();
        }
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatuses() throws Exception {
        open();
        // Tab 0 lists all five orders. Tabs 1 to 4 split them by status, for example tab 2 holds
        // D10002 then D10003.
        assertEquals(5, shown(0).size());
        assertEquals(List.of("D10001"), shown(1));
        assertEquals(List.of("D10002", "D10003"), shown(2));
        assertEquals(List.of("D10004"), shown(3));
        assertEquals(List.of("D10005"), shown(4));
        View row = list(1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_logisticsNum)).getText().toString());
        // An unpaid row shows the status label and a price line: item count, then the amount due.
        assertEquals("共1件商品,待付款:￥299.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void pagesKeepTheirStatusWhenRecreated() throws Exception {
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup();
        try {
            // recreate() rebuilds the activity; tab 1 must still list only the unpaid order, so
            // each page keeps its status.
            activity = c.recreate().get();
            assertEquals(List.of("D10001"), shown(1));
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void orderFragmentPagesKeepTheirStatusWhenRecreated() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            String tab = "android:switcher:" + R.id.view_pager + ":1";
            OrderFragment first = new OrderFragment();
            // Hosts OrderFragment alone in a plain FragmentActivity under the tag "orders"; its
            // pages live in its child fragment manager.
            c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first, "orders").commitNow();
            // Waits until page 1 exists, so it is part of the saved state before recreating.
            await(() -> first.getChildFragmentManager().findFragmentByTag(tab) != null);
            // After recreation the restored fragments are found again by their tags.
            Fragment orders = c.recreate().get().getSupportFragmentManager().findFragmentByTag("orders");
            Fragment page = orders.getChildFragmentManager().findFragmentByTag(tab);
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv_recyclerView)).getAdapter();
            await(() -> !rows.getData().isEmpty());
            assertEquals("D10001", ((OrderBean.DetailBean.OrderDetail) rows.getData().get(0)).orderNo);
            // Exactly one row: the restored page still filters to its status.
            assertEquals(1, rows.getData().size());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aRefreshThatCannotReachTheServerStopsItsSpinner() throws Exception {
        open();
        shown(1);
        // Stopping the server after the first load makes the refresh fail. The spinner is set by
        // hand so the test shows refresh() clears it on failure.
        server.stop();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) list(1).getParent();
        spinner.setRefreshing(true);
        ((OrderStatusFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")).refresh();
        await(() -> !spinner.isRefreshing());
        assertFalse(spinner.isRefreshing());
        // The rows loaded before the failure stay.
        assertEquals(List.of("D10001"), rows(1));
    }

    @Test
    public void cancelMovesTheOrderToTheCancelledTab() throws Exception {
        open();
        click(1, "D10001", R.id.tv_cancel);
        await(() -> "6".equals(status("D10001")));
        // Cancelling sets the server status to "6".
        assertEquals("6", status("D10001"));
        // Waits for two rows, because tab 4 already held D10005 and shown() alone would return the
        // old list.
        await(() -> rows(4).size() == 2);
        assertEquals(List.of("D10001", "D10005"), shown(4));
    }

    @Test
    public void confirmReceiptAsksThenCompletesTheOrder() throws Exception {
        open();
        click(2, "D10003", R.id.tv_confirmReceipt);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the dialog is open the status is unchanged; only the positive button moves it from
        // "3" to "4".
        assertEquals("3", status("D10003"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "4".equals(status("D10003")));
        assertEquals("4", status("D10003"));
    }

    @Test
    public void refusedCancelShowsTheServerNote() throws Exception {
        open();
        shown(1);
        synchronized (server) {
            // Status "2" is set after the list loaded, so the row still offers cancel. The server
            // refuses, its note is shown as a toast and the status stays "2".
            server.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", "2");
        }
        click(1, "D10001", R.id.tv_cancel);
        await(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("2", status("D10001"));
    }

    private void payWith(int channel) throws Exception {
        open();
        click(1, "D10001", R.id.tv_pay);
        // Waits for a dialog that contains the chosen channel's view, not just any latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(channel) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows the order's price followed by 元.
        assertEquals("299.00元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(channel).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayAnsweringUnpaidLeavesTheOrderUnpaid() throws Exception {
        payWith(R.id.ctv_alipay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // One pay record is created, yet the order stays unpaid with status "1".
        assertEquals(1, pays());
        assertEquals("1", status("D10001"));
    }

    @Test
    public void wechatWithoutTheAppInstalledLeavesTheOrderUnpaid() throws Exception {
        payWith(R.id.tv_wechatpay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pays());
        assertEquals("1", status("D10001"));
    }

    @Test
    public void ordersOf50000OrMoreAreNotPaidInTheApp() throws Exception {
        synchronized (server) {
            // 52000.00 is at least 50000, so tapping pay shows a notice dialog with no payment
            // channels and creates no pay record.
            server.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("orderCost", "52000.00");
        }
        open();
        click(1, "D10001", R.id.tv_pay);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的订单金额已超过50000元,请联系客服对公打款。", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertNull(notice.findViewById(R.id.ctv_alipay));
        assertEquals(0, pays());
    }
}

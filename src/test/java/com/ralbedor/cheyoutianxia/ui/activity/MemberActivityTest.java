/*
 * Drives the member center screen against the test backend and checks which screen each click
 * starts, and with which extras. Setup signs in and stores the server's member center URL where
 * the app reads it. levelPage and detail are the two ways in: level rows in a RecyclerView, and
 * rights pages in a pager. text and page locate views inside each. The payment test seeds a pay
 * record, runs the JS bridge's startPayment on two pay types, and then reads the server's member
 * list. Every read or change of server.state() holds the server's lock.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.util.JsBridgeApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Buy a membership level: an unbought level opens its purchase page, whose payment never completes. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest extends BackendTest {
    private String centerUrl;

    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
        // The URL is read from the server's seeded "init" state, so the expected purchase link
        // follows the backend data rather than a fixed string.
        centerUrl = server.state().getAsJsonObject("init").get("memberCenterUrl").getAsString();
        // commit() writes synchronously, so the value is in the "init_phone" preferences before
        // any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("init_phone", 0).edit().putString("memberCenterUrl", centerUrl).commit();
    }

    /**
     * Checks the first two level rows and shows that clicking the bought level at row 0 starts
     * nothing. It then clicks row and returns the intent that click starts, or null if there is
     * none.
     */
    private Intent levelPage(int row) throws Exception {
        Activity member = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class));
        RecyclerView levels = member.findViewById(R.id.snap_recyclerView);
        // The level list arrives asynchronously, so waiting for a holder at position 2 makes sure
        // rows 0 to 2 are bound before they are read or clicked.
        await(() -> levels.findViewHolderForAdapterPosition(2) != null);
        assertEquals("游侠会员已开通", text(levels, 0));
        assertEquals("游仙会员立即开通", text(levels, 1));
        levels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity also removes the intent it returns, so the call below sees only
        // what the second click started.
        assertNull(shadowOf(member).getNextStartedActivity());
        levels.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(member).getNextStartedActivity();
    }

    private static String text(RecyclerView levels, int row) {
        View v = levels.findViewHolderForAdapterPosition(row).itemView;
        // Joins name and status with no separator; for row 0 this gives the level name followed by
        // its opened status. The + "" turns the first CharSequence into a String for
        // concatenation.
        return ((TextView) v.findViewById(R.id.tv_vip_name)).getText() + "" + ((TextView) v.findViewById(R.id.tv_status)).getText();
    }

    @Test
    public void anUnboughtLevelOpensItsPurchasePage() throws Exception {
        Intent page = levelPage(1);
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Row 1 gives memberLevel=2, so the level number is one more than the adapter position.
        assertEquals(centerUrl + "?memberLevel=2", page.getStringExtra("extras_url"));
    }

    @Test
    public void thePurchasePagesPaymentEndsUnpaidOnBothChannels() throws Exception {
        // The intent from row 2 is started as a real activity so that JsBridgeApi has a page to
        // act on.
        Activity page = AppHost.start(levelPage(2));
        synchronized (server) {
            // the purchase page's pay, as the server stores it
            server.state().getAsJsonArray("pays").add(new JsonParser().parse("{\"payId\":\"M3\",\"userId\":\"1001\",\"cashCost\":\"199.00\"}"));
        }
        JsBridgeApi api = new JsBridgeApi(page);
        // Pay type "2" and then "1". Each pass gets a fresh answers list and a reset toast shadow,
        // so the first channel's result cannot satisfy the second channel's wait.
        for (String payType : new String[]{"2", "1"}) {
            List<Object> answers = new ArrayList<>();
            ShadowToast.reset();
            api.startPayment(new JSONObject().put("payType", payType).put("payId", "M3").put("fee", "199").put("title", "云卡会员"), answers::add);
            await(() -> !answers.isEmpty());
            // payType is the assertion message, so a failure names the channel.
            assertEquals(payType, "fail", ((JSONObject) answers.get(0)).getString("status"));
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
        synchronized (server) {
            JsonArray members = server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("members");
            // The user still has exactly one member entry, so neither failed payment added a
            // membership.
            assertEquals(1, members.size());
        }
    }

    /** The rights page titled title, among those the pager has made. */
    private static View page(View v, String title) {
        // A match returns the title's parent, taken as the page root, so tv_detail can be found
        // beside the title.
        if (v.getId() == R.id.tv_title && title.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        // Depth-first search. For a view that is not a ViewGroup the loop condition is false at
        // once, so leaves only get the title check above.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View p = page(((ViewGroup) v).getChildAt(i), title);
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Waits until the pager has inflated a page with this title, clicks its detail view, and
     * returns what AppHost.follow reports within 5000.
     */
    private Intent detail(String title) throws Exception {
        Activity member = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class));
        View pager = member.findViewById(R.id.ultra_viewpager);
        await(() -> page(pager, title) != null);
        page(pager, title).findViewById(R.id.tv_detail).performClick();
        // The result is taken through follow, not getNextStartedActivity, because the oil discount
        // case depends on server state that is read after the click.
        return AppHost.follow(member, 5000);
    }

    @Test
    public void aRightsDetailOpensItsLink() throws Exception {
        Intent next = detail("积分加成");
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8360/web/memberCenter", next.getStringExtra("extras_url"));
    }

    @Test
    public void theOilDiscountRightChecksIdentityFirst() throws Exception {
        // With the seeded user, the oil discount right goes straight to the oil card screen.
        assertEquals(OilCardActivity.class.getName(), detail("购油折扣").getComponent().getClassName());
        synchronized (server) {
            // Changing authStatus to "1" on the server changes the outcome. The second attempt
            // opens the ID card screen with a tip that no ID card information exists.
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("authStatus", "1");
        }
        Intent next = detail("购油折扣");
        assertEquals(IDCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("没有身份证信息", next.getStringExtra("tip"));
    }
}

/*
 * Robolectric tests for the oil card group screen, run against the per-test backend from
 * BackendTest after signing in. A test may first edit the server's JSON state while holding the
 * lock on server. It then opens the screen through open(), which waits until the list has bound
 * its second row, and taps a row's buy control through buy(). Results are read from list rows, the
 * next started Intent, the latest dialog, or the adapter's data after a second page loads.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.OilGroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pick an oil card group to buy from; members go on to the group's goods, others are offered membership first. */
@RunWith(RobolectricTestRunner.class)
public class OilGroupActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen opens with a signed-in session on that test's
        // server.
        AppHost.signIn(server);
    }

    private Activity open() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilGroupActivity.class));
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Waits for adapter position 1 rather than 0, so that at least two rows are bound before a
        // test taps row 0 or row 1.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        return a;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * unless the caller has waited through open() or scrolled the row into view.
     */
    private static void buy(Activity a, int row) {
        ((RecyclerView) a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_shopping_oil).performClick();
    }

    @Test
    public void listsGroupsAndAMemberGoesOnToTheGroupsGoods() throws Exception {
        Activity a = open();
        View row = ((RecyclerView) a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView;
        // Row 0's term and discount texts are expected to come straight from the first seeded
        // group.
        assertEquals("12个月", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("最高享8折", ((TextView) row.findViewById(R.id.tv_discount)).getText().toString());
        // Row 1 is bought here, so the expected goodsId g6 belongs to the second seeded group and
        // not to the first.
        buy(a, 1);
        // Returns the Intent the click starts, waiting up to 5000 ms for it.
        Intent next = AppHost.follow(a, 5000);
        assertEquals(OilCardSellWellActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g6", next.getStringExtra("goodsId"));
    }

    @Test
    public void aNonMemberIsOfferedTheMemberCenterFirst() throws Exception {
        // Holding the lock on server keeps the backend thread from reading the users array while
        // it is being changed.
        synchronized (server) {
            // Replacing the first user's members with an empty array is the state this test treats
            // as a non-member.
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().add("members", new JsonArray());
        }
        // commit() writes synchronously, so the base URL is stored before the screen starts. The
        // expected target below is this URL with ?memberLevel=1 appended.
        RuntimeEnvironment.getApplication().getSharedPreferences("init_phone", 0).edit().putString("memberCenterUrl", "http://127.0.0.1:8360/web/memberCenter").commit();
        Activity a = open();
        buy(a, 0);
        // The offer dialog may appear only after a server round trip, hence the wait instead of
        // reading the dialog at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开通会员购油最高享7.8折优惠", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending tasks lets the button's handler record its
        // startActivity before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8360/web/memberCenter?memberLevel=1", next.getStringExtra("extras_url"));
    }

    @Test
    public void theNextPageBringsTheGroupsNotYetShown() throws Exception {
        synchronized (server) {
            JsonArray groups = server.state().getAsJsonArray("goodsGroups");
            // Adds 18 copies of the second seeded group, with uuids x0 to x17. deepCopy keeps each
            // copy a separate object, so setting uuid on one copy leaves the seed and the other
            // copies unchanged.
            for (int i = 0; i < 18; i++) {
                JsonObject g = groups.get(1).deepCopy().getAsJsonObject();
                g.addProperty("uuid", "x" + i);
                groups.add(g);
            }
        }
        Activity a = open();
        RecyclerView list = a.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 15 groups even though more exist on the server.
        assertEquals(15, adapter.getData().size());
        // Scrolling to position 15, one past the last loaded row, is what asks the adapter for the
        // next page.
        list.scrollToPosition(15);
        // The await only sees the first new rows arrive. The follow below lets the rest of the
        // page settle, and its returned Intent is ignored.
        await(() -> adapter.getData().size() > 15);
        AppHost.follow(a, 800);
        // After the second page there are 20 rows, and the last one is x17, the last copy added.
        // So the second page appends exactly the groups not yet shown, with none repeated.
        assertEquals(20, adapter.getData().size());
        assertEquals("x17", ((OilGroupBean.DetailBean.OilGroupInfo) adapter.getData().get(19)).uuid);
    }
}

/*
 * Robolectric test of the recharge record list. It signs in, opens the screen and waits until two
 * rows are bound inside the SwipeRefreshMoreView's RecyclerView. It then checks every shown field
 * of row 0 and only the status of row 1 against the seeded recharges.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.ui.widget.loadmore.SwipeRefreshMoreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;

/** List the user's oil card recharges. */
@RunWith(RobolectricTestRunner.class)
public class OilRecRecordActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsRechargesNewestFirstWithTheirState() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilRecRecordActivity.class));
        RecyclerView list = ((SwipeRefreshMoreView) a.findViewById(R.id.swipeRefreshMoreView)).getRecyclerView();
        // Waiting for position 1 makes sure both rows are bound before either is read.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount()); // two rows and the load-more footer
        // Position 0 is expected to hold the newest recharge, so a change in sort order would
        // break the field checks that follow.
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("￥500.00", ((TextView) newest.findViewById(R.id.tv_recharge_cost)).getText().toString());
        assertEquals("张伟", ((TextView) newest.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("中国石化", ((CommonTextView) newest.findViewById(R.id.ctv_oilcompany_name)).getRightTextString().toString());
        assertEquals("1000113700012345678", ((CommonTextView) newest.findViewById(R.id.oil_cardnum)).getRightTextString().toString());
        // The two rows have different states, so checking both status texts shows each state maps
        // to its own label.
        assertEquals("未处理", ((CommonTextView) newest.findViewById(R.id.ctv_status)).getRightTextString().toString());
        assertEquals("已处理", ((CommonTextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ctv_status)).getRightTextString().toString());
    }
}

/*
 * Robolectric test of the monthly transfer plan screen. It signs in and opens the plan for one
 * seeded order serial number. It then waits for the list that SwipeRefreshMoreView owns, and
 * checks the first and the last of twelve period rows, scrolling so that the last row gets a view
 * holder.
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

/** Show the monthly transfer plan of a paid oil card order. */
@RunWith(RobolectricTestRunner.class)
public class OilOrderConvertPlanActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void showsEachPeriodAndWhetherItIsTransferred() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilOrderConvertPlanActivity.class)
                .putExtra("serial_num", "YK20190401100000001"));
        // The RecyclerView lives inside SwipeRefreshMoreView and is reached through
        // getRecyclerView() rather than by a view id.
        RecyclerView list = ((SwipeRefreshMoreView) a.findViewById(R.id.swipeRefreshMoreView)).getRecyclerView();
        // Both conditions are needed: the item count can reach 13 before layout has bound row 0.
        await(() -> list.getAdapter().getItemCount() == 13 && list.findViewHolderForAdapterPosition(0) != null); // 12 periods and the footer
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first period is expected to show ￥800.00 and to be already transferred.
        assertEquals("￥800.00", ((TextView) first.findViewById(R.id.tv_shop_cost)).getText().toString());
        assertEquals("1/12期", ((TextView) first.findViewById(R.id.tv_period)).getText().toString());
        assertEquals("已转入", ((CommonTextView) first.findViewById(R.id.ctv_status)).getRightTextString().toString());
        // Position 11 is the twelfth period and position 12 is the footer. Row 11 may sit off
        // screen, so it is scrolled in and waited for before it is read.
        list.scrollToPosition(11);
        await(() -> list.findViewHolderForAdapterPosition(11) != null);
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("12/12期", ((TextView) last.findViewById(R.id.tv_period)).getText().toString());
        assertEquals("未转入", ((CommonTextView) last.findViewById(R.id.ctv_status)).getRightTextString().toString());
    }
}

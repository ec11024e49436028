/*
 * Tests the goods list of one oil card group, opened with "goodsId". The first test waits for the
 * grid to show two goods, checks the second one's title, and checks that clicking it opens the
 * buying guide with that good's id. The second test builds a row through OilCardSellAdapter_
 * directly and a CheckableView in code. It checks that both bind and behave without the activity's
 * own loading path.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.OilSellBean;
import com.ralbedor.cheyoutianxia.ui.adapter.OilCardSellAdapter_;
import com.ralbedor.cheyoutianxia.view.CheckableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Show the goods of one oil card group and open the chosen one's buying guide. */
@RunWith(RobolectricTestRunner.class)
public class OilCardSellWellActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void showsTheGroupsGoodsAndOpensTheChosenOne() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardSellWellActivity.class).putExtra("goodsId", "g12"));
        GridView grid = a.findViewById(R.id.ev_gridview);
        // Two child views means both goods arrived and were laid out; the adapter count is then
        // checked to match.
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("中石化油卡套餐 500元×12个月", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_expain)).getText().toString());

        // Position 1 is the second good, whose id "k2" must reach the buying guide.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OilCardBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k2", next.getStringExtra("id"));
    }

    @Test
    public void rowsBindWhicheverWayTheyAreMade() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OilCardSellWellActivity.class).putExtra("goodsId", "g12"));
        OilSellBean.DetailBean.OilSellInfo info = new OilSellBean.DetailBean.OilSellInfo();
        info.title = "中石化油卡套餐 500元×12个月";
        // The image URL has no scheme, yet the row is still built and its title bound.
        info.goodsImgUrl = "127.0.0.1:8360/files/oil_k2.png";
        // A null convertView makes the adapter inflate a new row. List.of is copied into an
        // ArrayList so the adapter gets a mutable list.
        View row = new OilCardSellAdapter_(new ArrayList<>(List.of(info))).getView(0, null, a.findViewById(R.id.ev_gridview));
        assertEquals(info.title, AppHost.text(row, R.id.tv_expain));

        // Built from the context alone, with no XML attributes. A click must set checked and also
        // mark iv_card as selected.
        CheckableView check = new CheckableView(a);
        check.setTitle(info.title);
        check.performClick();
        assertTrue(check.isChecked());
        assertTrue(check.findViewById(R.id.iv_card).isSelected());
    }
}

package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: show the goods of one oil card group and open the chosen one's buying guide. */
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
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("中石化油卡套餐 500元×12个月", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_expain)).getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OilCardBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k2", next.getStringExtra("id"));
    }
}

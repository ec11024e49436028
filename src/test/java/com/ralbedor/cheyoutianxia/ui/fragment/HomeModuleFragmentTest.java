/*
 * Checks the module grid on the home tab for a guest. page() reaches the grid of a
 * HomeModuleFragment through the home fragment's pager adapter. tap() clicks a grid item and
 * returns the class name of the activity started, or null when none was. The first page holds four
 * modules and the second two: the violation query opens without login, two others go to login, and
 * one is refused with a toast because no car is bound.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.GridView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.data.bean.ModuleBean;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;
import com.ralbedor.cheyoutianxia.ui.activity.QueryTrafficViolationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The home tab's module grid (two pages) opens each module, with its login and car rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeModuleFragmentTest extends BackendTest {
    private MainActivity main;

    private GridView page(int index) {
        HomeFragment home = (HomeFragment) main.mFragments.get(0);
        // Index 0 is the first page of modules and index 1 the second.
        return ((HomeModuleFragment) ((FragmentPagerAdapter) home.viewPager.getAdapter()).getItem(index)).fixGridView;
    }

    private String tap(int page, int position) {
        GridView grid = page(page);
        // performItemClick with a null view calls the grid's item listener for that position.
        grid.performItemClick(null, position, position);
        Intent next = AppHost.next(main);
        // Null when the tap started nothing, as for a module refused with a toast.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void modulesOpenTheirScreensForAGuest() throws Exception {
        main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.follow(main, 1500);
        // Four modules on the first page; the third, at position 2, is the violation query.
        assertEquals(4, page(0).getCount());
        assertEquals("违章查询", ((ModuleBean) page(0).getItemAtPosition(2)).getName());
        assertEquals(2, page(1).getCount());

        assertEquals(QueryTrafficViolationActivity.class.getName(), tap(0, 2));
        assertEquals(LoginActivity.class.getName(), tap(0, 0));
        assertEquals(LoginActivity.class.getName(), tap(1, 1));
        // For a guest, the first module of page two starts nothing and shows the no-car toast
        // instead.
        assertEquals(null, tap(1, 0));
        assertEquals("您还没有绑定车辆,请先绑定车辆", ShadowToast.getTextOfLatestToast());
    }
}

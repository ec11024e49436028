/*
 * Signs in and opens SelectBrandActivity, then waits for the brand list from the server to reach
 * eight rows before tapping. One test removes the name of the first brand in the server state
 * before starting, so that row must be ignored when tapped. The other checks the first row, the
 * SectionIndexer positions for two letters, and the id and name put into the result for a tapped
 * brand.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SectionIndexer;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick the car's brand from the letter-grouped list (BindCarActivity and VehicleInfoActivity start it for a result). */
@RunWith(RobolectricTestRunner.class)
public class SelectBrandActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // Signing in comes before every start, so the brand request goes out as a signed-in user.
        AppHost.signIn(server);
    }

    @Test
    public void brandWithoutANameIsNotPicked() throws Exception {
        // Changes to the server's JSON state are made while holding the server's lock, as in every
        // test here.
        synchronized (server) {
            server.state().getAsJsonArray("brands").get(0).getAsJsonObject().remove("brandName");
        }
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectBrandActivity.class));
        ListView list = a.findViewById(R.id.stickylistview);
        // await polls until the list is filled; eight is the number of rows the seeded brands
        // produce.
        await(() -> list.getCount() == 8);
        // Position 0 now has no brandName, so the click must leave the activity running.
        list.performItemClick(null, 0, 0);
        assertFalse(a.isFinishing());
    }

    @Test
    public void tappedBrandGoesBackToTheCaller() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectBrandActivity.class));
        ListView list = a.findViewById(R.id.stickylistview);
        await(() -> list.getCount() == 8);
        SelectBrandActivity.BrandTreeLetterInfo first = (SelectBrandActivity.BrandTreeLetterInfo) list.getItemAtPosition(0);
        assertEquals("奥迪", first.brandName);
        // Stays -1 only if no row carries this brand name, which then fails the index assertion
        // below.
        int dazhong = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("大众".equals(((SelectBrandActivity.BrandTreeLetterInfo) list.getItemAtPosition(i)).brandName)) dazhong = i;
        }
        // the letter index jumps to a letter's first brand; a letter without brands to the one before
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // Both expected positions come from the seeded brand list, so changing the brands changes
        // these numbers.
        assertEquals(dazhong, index.getPositionForSection(4));
        assertEquals(1, index.getPositionForSection(3));

        // The click must finish the activity with RESULT_OK and the brand's id and name under the
        // type_brand_* extras.
        list.performItemClick(null, dazhong, dazhong);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("b04", shadowOf(a).getResultIntent().getStringExtra("type_brand_id"));
        assertEquals("大众", shadowOf(a).getResultIntent().getStringExtra("type_brand_name"));
    }
}

/*
 * Tests the transfer history: transfers are listed newest first, and a month heading is shown only
 * on a row whose month differs from the row above. The test changes the server's transfers under
 * its lock before the screen loads them, then reads each row's month, mobile and score views.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The list of the user's point transfers, a month heading over the first row of each month. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentScoreDetailActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void listsTransfersNewestFirstWithMonthHeadings() throws Exception {
        synchronized (server) {
            JsonArray transfers = server.state().getAsJsonArray("transfers");
            JsonObject t = new JsonObject();
            t.addProperty("userId", "1001");
            t.addProperty("mobile", "13700137000");
            t.addProperty("score", "30");
            // Adds a third transfer by user 1001 to the two already on the server.
            transfers.add(t);
            String[] times = {"2019-05-20 10:20:00", "2019-04-02 16:05:00", "2019-05-03 09:00:00"};
            // Sets times out of order: the first seeded entry in May, the second in April, the new
            // one in early May, so the list must sort them.
            for (int i = 0; i < 3; i++) transfers.get(i).getAsJsonObject().addProperty("time", times[i]);
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AssignmentScoreDetailActivity.class));
        AppHost.follow(activity, 1000);

        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Sorted newest first: 05-20 (100 to 13900139000), 05-03 (30), 04-02 (the seeded 50 to
        // 13700137000).
        String[][] rows = {{"2019-05", "13900139000", "100"}, {"2019-05", "13700137000", "30"}, {"2019-04", "13700137000", "50"}};
        // Row 0 shows its heading; row 1 shares 2019-05 with the row above, so its heading is
        // hidden; row 2 starts 2019-04, so its heading is shown.
        int[] heading = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            // The rows are read through their view holders, which exist only after the list has
            // laid them out.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView month = row.findViewById(R.id.tv_month);
            assertEquals(rows[i][0], month.getText().toString());
            assertEquals(heading[i], month.getVisibility());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_mobile)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        }
    }
}

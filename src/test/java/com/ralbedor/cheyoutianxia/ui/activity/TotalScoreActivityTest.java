/*
 * Signs in, opens TotalScoreActivity and checks the signed-in user's total and place. It then
 * compares each of the three ranked rows, in order, against a table of expected rank, name and
 * score, and checks the avatar URL handed to Glide on the second row.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;

/** The all-time score ranking. */
@RunWith(RobolectricTestRunner.class)
public class TotalScoreActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void ranksAllScores() throws Exception {
        synchronized (server) {
            // Only the second user gets an avatar, so only row index 1 is checked for it.
            server.state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("headImgURL", "http://127.0.0.1:8360/files/li.png");
        }
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TotalScoreActivity.class));
        AppHost.follow(activity, 800);
        View root = activity.getWindow().getDecorView();
        assertEquals("848", text(root, R.id.tv_my_count));
        assertEquals("第1名", text(root, R.id.tv_my_raking));
        RecyclerView list = activity.findViewById(R.id.rv_trouble);
        // Each entry is rank, name and total; rows run by falling totals 848, 141, 30, and the
        // signed-in user leads.
        String[][] rows = {{"1", "老张", "848"}, {"2", "小李", "141"}, {"3", "济南车联", "30"}};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], text(row, R.id.tv_number));
            assertEquals(rows[i][1], text(row, R.id.tv_name));
            assertEquals(rows[i][2], text(row, R.id.tv_count));
        }
        // Row 1 is the user given the avatar above, so its image must be loaded from that URL.
        assertEquals("http://127.0.0.1:8360/files/li.png", AppHost.glideModel(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img)));
    }
}

/*
 * Signs in, opens TodayScoreActivity and reads the signed-in user's summary and the ranked rows
 * built from the seeded credits in the server state. One test gives the second user an avatar URL
 * and checks that it reaches Glide on the first row, then taps the app bar's right item to reach
 * TotalScoreActivity. The other test removes the first credit entry and checks that the user's
 * place shows as dashes.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Today's score ranking, with the user's own place. */
@RunWith(RobolectricTestRunner.class)
public class TodayScoreActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    private Activity open() throws Exception {
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TodayScoreActivity.class));
        // The follow gives the ranking request time to fill the list before anything is read.
        AppHost.follow(activity, 800);
        return activity;
    }

    @Test
    public void ranksTodaysScoresAndLeadsToTotal() throws Exception {
        synchronized (server) {
            // Avatar for the user ranked first today; the first row's image must be handed this
            // URL through Glide.
            server.state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("headImgURL", "http://127.0.0.1:8360/files/li.png");
        }
        Activity activity = open();
        assertEquals("老张", text(activity.getWindow().getDecorView(), R.id.tv_my_name));
        assertEquals("26", text(activity.getWindow().getDecorView(), R.id.tv_my_count));
        // The signed-in user is second with 26, below the leader's 42 shown in row 0.
        assertEquals("第2名", text(activity.getWindow().getDecorView(), R.id.tv_my_raking));
        RecyclerView list = activity.findViewById(R.id.rv_trouble);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(first, R.id.tv_number));
        assertEquals("小李", text(first, R.id.tv_name));
        assertEquals("42", text(first, R.id.tv_count));
        assertEquals("http://127.0.0.1:8360/files/li.png", AppHost.glideModel(first.findViewById(R.id.img)));

        ((View) ((BaseActivity) activity).appBar.getNavigationTvRight().getParent()).performClick();
        assertEquals(TotalScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutScoreTodayShowsNoPlace() throws Exception {
        synchronized (server) {
            // Removing the first credit leaves the signed-in user without a score today, so the
            // count is 0 and the rank is "--".
            server.state().getAsJsonArray("credits").remove(0);
        }
        Activity activity = open();
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tv_my_count));
        assertEquals("--", text(activity.getWindow().getDecorView(), R.id.tv_my_raking));
    }
}

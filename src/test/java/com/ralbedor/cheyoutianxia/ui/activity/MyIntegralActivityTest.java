/*
 * Tests the points screen. setUp signs in, starts the activity, and runs AppHost.follow for 800 so
 * the backend summary is in place before any assertion. text reads a CommonTextView's right-hand
 * text or a plain TextView's text, and click returns the intent a view's click starts. One test
 * checks the figures and the reload after returning from the redeem screen. The other checks each
 * row's target screen and extras.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CommonTextView;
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
import static org.robolectric.Shadows.shadowOf;

/** My points, the score summary and the pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest extends BackendTest {
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
        AppHost.follow(activity, 800);
    }

    private String text(int id) {
        View v = activity.findViewById(id);
        // CommonTextView rows hold their figure in the right-hand text; every other id used here
        // must be a TextView, or the cast fails.
        return (v instanceof CommonTextView ? ((CommonTextView) v).getRightTextString() : ((TextView) v).getText()).toString();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsSummaryAndRefreshesAfterRedeem() throws Exception {
        assertEquals("2680", text(R.id.tv_integral));
        assertEquals("800", text(R.id.ctv_converted_integral));
        assertEquals("155", text(R.id.ctv_yesterday_sum_integral));
        assertEquals("70", text(R.id.ctv_yesterday_vehicle_self_integral));
        assertEquals("40", text(R.id.ctv_yesterday_ponder_integral));
        assertEquals("10", text(R.id.ctv_yesterday_f_integral));
        assertEquals("15", text(R.id.tv_energy_score_integral));
        // With the seeded data, the city level row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_yesterday_city_level_integral).getVisibility());

        activity.findViewById(R.id.tv_convert).performClick();
        Intent redeem = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditsExchange.class.getName(), redeem.getComponent().getClassName());
        synchronized (server) {
            // Lowering the server's score from 2680 to 2480 before the result arrives stands for a
            // redemption. The screen can only show 2480 by fetching again.
            user.addProperty("score", "2480");
        }
        // receiveResult hands RESULT_OK to the activity as if the redeem screen had finished, and
        // the follow below waits for the reload.
        shadowOf(activity).receiveResult(redeem, Activity.RESULT_OK, null);
        AppHost.follow(activity, 800);
        assertEquals("2480", text(R.id.tv_integral));
    }

    @Test
    public void rowsOpenTheirDetailPages() {
        Intent transfer = click(R.id.tv_assignment);
        assertEquals(AssignmentIntegralActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen receives the current total, as shown, in a string extra.
        assertEquals("2680", transfer.getStringExtra("integral"));
        assertEquals(OwnerCreditActivity.class.getName(), click(R.id.ll_yesterday_self_integral).getComponent().getClassName());
        // The ponder row passes acquireType "2", and the invite row passes "3" to
        // GeneralIncomeActivity, so the same kind of income screen is told which source to list.
        assertEquals("2", click(R.id.ll_yesterday_ponder_integral).getStringExtra("acquireType"));
        Intent invite = click(R.id.ll_yesterday_f_integral);
        assertEquals(GeneralIncomeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("3", invite.getStringExtra("acquireType"));
        assertEquals(EnergyScoreActivity.class.getName(), click(R.id.ll_energy_score_integral).getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the order screen's frame in both sign-in states. Unlike the neighbouring
 * tests, it signs in inside one test rather than in a setUp, so the other test runs with no
 * session. Each test checks which of two layouts is visible.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order screen's frame: five status tabs for a signed-in user, a login prompt otherwise (the lists: OrderStatusFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends BackendTest {
    @Test
    public void signedInShowsTheStatusTabs() throws Exception {
        // Signing in here and not in a shared setUp is what lets the second test run signed out.
        AppHost.signIn(server);
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // Signed in, the order layout shows and the empty-result layout is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_myorder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.myorder_not_result_layout).getVisibility());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Five status tabs; tab 1, the second, is the unpaid tab.
        assertEquals(5, tabs.getTabCount());
        assertEquals("待支付", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void signedOutShowsTheLoginPrompt() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
        // Signed out, the visibility of the two layouts is reversed.
        assertEquals(View.GONE, a.findViewById(R.id.ll_myorder).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.myorder_not_result_layout).getVisibility());
        a.findViewById(R.id.btn_login).performClick();
        // The login button only records an Intent for LoginActivity, and the test reads it without
        // starting that screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

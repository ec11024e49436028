/*
 * Checks the logout button on SettingActivity. Confirming clears the stored user fields, finishes
 * the screen and posts one LoginStatusEvent with a false status. Cancelling changes nothing, and
 * with no stored user the button is hidden. The test instance registers on the default EventBus
 * around each test and collects each LoginStatusEvent into a list that the asserts count.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends BackendTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty list.
     */
    private final List<LoginStatusEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registering needs the @Subscribe method below; unregistering in tearDown stops an
        // earlier test's instance from receiving later tests' events on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        events.add(event);
    }

    private Activity start() throws Exception {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /**
     * Returns the latest dialog, which the click is expected to have shown; the cast fails if it
     * is not a support AlertDialog.
     */
    private AlertDialog clickLogout(Activity a) {
        a.findViewById(R.id.btn_logout).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmedLogoutClearsTheUserAndCloses() throws Exception {
        AppHost.signIn(server);
        Activity a = start();
        clickLogout(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Each cleared field reads back as an empty string, not null.
        assertEquals("", MyApplication.getPref().userId);
        assertEquals("", MyApplication.getPref().token);
        assertEquals("", MyApplication.getPref().vehicleId);
        assertEquals(1, events.size());
        assertFalse(events.get(0).getLoginStatus());
    }

    @Test
    public void cancelKeepsTheUserAndNoUserHasNoLogout() throws Exception {
        AppHost.signIn(server);
        Activity a = start();
        clickLogout(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // Still the token that signIn stored, and no event was posted.
        assertEquals("test-token", MyApplication.getPref().token);
        assertTrue(events.isEmpty());

        // Clearing the preferences directly leaves no user, so a newly started screen hides the
        // button.
        UserPreference.clearUsePre(a);
        assertEquals(View.GONE, start().findViewById(R.id.btn_logout).getVisibility());
    }
}

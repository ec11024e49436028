/*
 * Starts SplashActivity and checks that each start path ends on MainActivity, while the stored
 * preferences show whether auto-login happened. Before starting, the phone and token are written
 * into the shared preferences. In the sign-in case, the matching user in the server state gets the
 * same token. A token no user holds is cleared, and a stopped server still leads to MainActivity.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Start and auto-login, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTest {
    private Intent startSplash() throws Exception {
        // follow is given 8000 here and returns the next started intent, the one leaving the
        // splash screen.
        return AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), 8000);
    }

    @Test
    public void withoutStoredTokenGoesToMain() throws Exception {
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("", MyApplication.getPref().userId);
    }

    @Test
    public void storedTokenSignsInKeepsFirstCarAndGoesToMain() throws Exception {
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // The server's user gets the same token that is stored locally, so the sign-in request
        // matches it.
        user.addProperty("token", "stored-token");
        // commit() writes at once, so the values are there when the activity starts.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userName", user.get("phone").getAsString()).putString("token", "stored-token").commit();

        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        UserPreference pref = MyApplication.getPref();
        assertEquals(user.get("userId").getAsString(), pref.userId);
        assertEquals("stored-token", pref.token);
        // Plate and vehicle id are the first car of this user in the seeded state.
        assertEquals("鲁A12345", pref.lpno);
        assertEquals("2001", pref.vehicleId);
    }

    @Test
    public void unreachableServerAtStartStillGoesToMain() throws Exception {
        server.stop();
        try {
            assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        } finally {
            // Restarted in finally so the inherited field holds a running server again even when
            // the assert fails.
            server = AppHost.startServer();
        }
    }

    @Test
    public void rejectedTokenIsClearedAndGoesToMain() throws Exception {
        // No user in the server state has this token, so the sign-in is rejected and the token
        // wiped.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userName", "13800138000").putString("token", "expired").commit();

        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("", MyApplication.getPref().token);
    }
}

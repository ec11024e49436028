/*
 * Tests the push path from payload to screen: a pushed message with msgType 1 opens the points
 * dialog for a signed-in user, and the push client id reaches the server's user record. startApp
 * runs the splash through to MainActivity, so every test starts with the push service registered.
 * transmit empties the queue of started activities before it sends, so what it returns comes only
 * from that payload. Every read of server state in the class runs under the lock on server.
 */
package com.ralbedor.cheyoutianxia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.AssignmentIntegralDailogActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;
import com.ralbedor.cheyoutianxia.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message opens its dialog screen; the push client id is sent to the server for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest extends BackendTest {
    /**
     * Robolectric's application; its shadow records started activities and its SharedPreferences
     * hold the stored client id.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app at its splash (which registers the push service) and opens the main screen it goes to. */
    private Activity startApp() throws Exception {
        // AppHost.follow is given the splash and an 8000 ms limit; the intent it hands back must
        // name MainActivity before main is started.
        Intent main = AppHost.follow(AppHost.start(new Intent(app, SplashActivity.class)), 8000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = AppHost.start(main);
        // Lets the main screen settle for up to 1500 ms so its start-up work, including any client
        // id upload, has run.
        AppHost.follow(activity, 1500);
        return activity;
    }

    private String pushIdOnServer(JsonObject user) {
        // Reads the user object under the server's lock, as the other server reads in this class
        // do, so the read does not overlap an update.
        synchronized (server) {
            return user.has("pushId") ? user.get("pushId").getAsString() : null;
        }
    }

    /** Transmits the payload and returns the activity that opened, if any. */
    private Intent transmit(String payload) {
        // Empties the shadow's queue of started activities so that AppHost.next afterwards returns
        // only a screen this payload opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        PushManager.getInstance().transmit(payload);
        // Idles the main looper so work the push handling posted runs before the started activity
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return AppHost.next(app);
    }

    @Test
    public void messageOpensItsDialogWithTitleAndContent() throws Exception {
        AppHost.signIn(server);
        startApp();
        Intent dialog = transmit("{\"msgType\":1,\"title\":\"积分转让\",\"content\":\"您收到100积分\"}");
        assertEquals(AssignmentIntegralDailogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity shown = AppHost.start(dialog);
        // The title goes to the app bar's navigation title and the content to tv_content.
        assertEquals("积分转让", ((BaseActivity) shown).appBar.getNavigationTitle().getText().toString());
        assertEquals("您收到100积分", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        // The dialog's button finishes the screen.
        shown.findViewById(R.id.login_btn).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void otherTypesBadPayloadsAndGuestsOpenNothing() throws Exception {
        AppHost.signIn(server);
        startApp();
        // A msgType other than 1 opens nothing, and neither does a payload that is not JSON.
        assertNull(transmit("{\"msgType\":2,\"title\":\"t\",\"content\":\"c\"}"));
        assertNull(transmit("not json"));
        // Clearing the stored user makes the next message arrive for a guest, and even msgType 1
        // then opens nothing.
        UserPreference.clearUsePre(app);
        assertNull(transmit("{\"msgType\":1,\"title\":\"t\",\"content\":\"c\"}"));
    }

    @Test
    public void clientIdIsSentForTheSignedInUser() throws Exception {
        JsonObject user = AppHost.signIn(server);
        Activity main = startApp();
        // The client id is kept in the "init_phone" preferences under "clientid"; the "" default
        // makes the next assert fail if none was stored.
        String clientId = app.getSharedPreferences("init_phone", 0).getString("clientid", "");
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, pushIdOnServer(user));

        // a client id arriving while the home tab is up is sent again
        synchronized (server) {
            // Removing pushId means the later assert can pass only through a second upload.
            user.remove("pushId");
        }
        // Registering the intent service again is how this test makes a client id arrive while the
        // main screen is up.
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        AppHost.follow(main, 1000);
        assertEquals(clientId, pushIdOnServer(user));
    }

    @Test
    public void guestClientIdIsNotSent() throws Exception {
        startApp();
        synchronized (server) {
            // The whole server state is searched as text, so a pushId on any record fails the
            // test.
            assertFalse(server.state().toString().contains("pushId"));
        }
    }
}

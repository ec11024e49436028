/*
 * Checks the main screen's bottom tab rules, its version check and its back-key handling, plus the
 * old home screen class MainActivity_. startMain launches MainActivity, lets it settle, and drains
 * each activity its start opened, so later checks see only what a tap opened. The car and mall
 * tabs, at indexes 2 and 3, act by sign-in state and device binding. A guest is sent to log in, a
 * signed-in user without a device is asked to bind one, and an enterprise user without a device
 * gets a toast. The version tests set the server's version and force flag before start and look
 * for the update AlertDialog among the shown dialogs.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs' rules (mall and car tab for guests and users without a device), the update check, the double back press, and the old home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {
    private MainActivity main;

    private void startMain() throws Exception {
        main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.follow(main, 1500);
        // The empty body depends on getNextStartedActivity removing each intent as it returns it,
        // so the loop stops once the queue returns null.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened (permission requests)
        }
    }

    private void tapTab(int index) {
        ((ViewGroup) main.tab.getChildAt(0)).getChildAt(index).performClick();
    }

    /** Clicks OK on the support AlertDialog last shown, after checking its message. */
    private void confirm(String message) {
        android.support.v7.app.AlertDialog dialog = AppHost.alert();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive click is followed by idling, so any activity the confirmation starts can be
        // read with next.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestMallTabOpensLoginAndCarTabAsksToLogIn() throws Exception {
        startMain();
        tapTab(3);
        assertEquals(LoginActivity.class.getName(), AppHost.next(main).getComponent().getClassName());
        // The mall tap only opens login; the pager must stay on its first page.
        assertEquals(0, main.mViewPager.getCurrentItem());

        tapTab(2);
        // As a guest, the car tab opens nothing until its dialog is confirmed.
        assertNull(AppHost.next(main));
        confirm("您还没有登录");
        assertEquals(LoginActivity.class.getName(), AppHost.next(main).getComponent().getClassName());
    }

    @Test
    public void signedInMallTabOpensMallAndCarTabWithoutDeviceAsksToBind() throws Exception {
        AppHost.signIn(server);
        AppHost.unbind(server);
        // The mall tab opens the mallUrl stored in the "init_phone" preferences, written here
        // before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("init_phone", 0).edit()
                .putString("mallUrl", "http://127.0.0.1:8360/web/mall").commit();
        startMain();
        tapTab(3);
        Intent mall = AppHost.next(main);
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8360/web/mall", mall.getStringExtra("extras_url"));

        tapTab(2);
        confirm("您还没有绑定车辆，请先绑定车辆");
        Intent bind = AppHost.next(main);
        assertEquals(BindCarActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is told it was opened from the home fragment.
        assertEquals("home_fragment", bind.getStringExtra("from"));
    }

    @Test
    public void enterpriseUserWithoutDeviceIsToldToAskTheAdministrator() throws Exception {
        AppHost.signIn(server);
        // userType "2" with an empty deviceId turns the car tab's bind dialog into a toast.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userType", "2").putString("deviceId", "").commit();
        startMain();
        tapTab(2);
        assertEquals("还没有绑定车辆，请联系管理员绑定车辆", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog updateDialog(String force) throws Exception {
        // The version and force flag are written before startMain, so the check run at start sees
        // them.
        synchronized (server) {
            JsonObject version = server.state().getAsJsonObject("version");
            version.addProperty("version", "2.4.0");
            version.addProperty("force", force);
        }
        startMain();
        return offered();
    }

    /** The update offer (an AlertDialog that is not a request's ProgressDialog), or null. */
    private AlertDialog offered() throws Exception {
        AppHost.follow(main, 1500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so it has to be excluded here or a
            // request's loading dialog would be returned as the offer.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void olderVersionOffersNoUpdate() throws Exception {
        synchronized (server) {
            // A server version of 2.2.10 must produce no offer, while 2.4.0 in updateDialog does.
            server.state().getAsJsonObject("version").addProperty("version", "2.2.10");
        }
        startMain();
        assertNull(offered());
    }

    @Test
    public void newerVersionIsOfferedAndCanBeDeclined() throws Exception {
        AlertDialog dialog = updateDialog("0");
        assertTrue(dialog.isShowing());
        // Force "0" leaves the offer cancelable; force "1" in the next test does not.
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        AlertDialog dialog = updateDialog("1");
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() throws Exception {
        startMain();
        // The first press returns false and only shows the toast. After 2100 of idle looper time,
        // more than the two-second window, the next press counts as a first press again, and a
        // third press within the window returns true and finishes the screen.
        assertFalse(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void oldHomeScreenTitlesTheFirstCarAndLeadsToTheRankings() throws Exception {
        AppHost.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location permission is granted before MainActivity_ starts; its title must become the
        // first car's plate once loaded.
        BaseActivity old = (BaseActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        assertTrue(AppHost.await(() -> "鲁A12345".equals(old.appBar.getNavigationTitle().getText().toString())));
        assertTrue(old.appBar.isShown());
        // The right navigation image opens PersonInfoActivity. That intent is then started by hand
        // so its ranking button can be checked to open TodayScoreActivity.
        old.appBar.getNavigationImageRight().performClick();
        Intent person = AppHost.next(old);
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        Activity info = AppHost.start(person);
        info.findViewById(R.id.btn_more_ranking).performClick();
        assertEquals(TodayScoreActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}

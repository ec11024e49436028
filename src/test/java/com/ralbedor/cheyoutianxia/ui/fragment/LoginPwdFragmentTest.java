/*
 * Drives the password tab of LoginActivity against the backend inherited from BackendTest. setUp
 * starts the activity, checks the password radio button and keeps the view of the visible
 * LoginPwdFragment. The tests type into that view, click login, and then check four things: the
 * toast text, whether the activity finishes, the saved UserPreference, and the server's first user
 * record. Reads of server.state() are made while holding the server's monitor.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with phone and password (the password tab of LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdFragmentTest extends BackendTest {
    private LoginActivity activity;
    /**
     * Root view of the visible LoginPwdFragment. It stays null if none is visible, and then every
     * findViewById on it throws.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        activity = (LoginActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((RadioButton) activity.findViewById(R.id.rb_login_pwd)).setChecked(true);
        // Runs pending main-thread work, so any fragment change queued by checking the radio
        // button is applied before the loop looks for the visible fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible instance counts; if several match, the last one in the list wins.
            if (f instanceof LoginPwdFragment && f.isVisible()) tab = f.getView();
        }
    }

    private String submit(String phone, String password, boolean agree) throws InterruptedException {
        ((EditText) tab.findViewById(R.id.input_username_et)).setText(phone);
        ((EditText) tab.findViewById(R.id.input_pwd)).setText(password);
        ((CheckBox) tab.findViewById(R.id.cb_agree)).setChecked(agree);
        // The count is taken before the click, so the wait only ends on a toast shown after it. If
        // none comes within 5000 ms, the older latest toast is returned.
        int shown = ShadowToast.shownToastCount();
        tab.findViewById(R.id.login_btn).performClick();
        await(5000, () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rightPasswordSignsInKeepsFirstCarAndCloses() throws Exception {
        ((EditText) tab.findViewById(R.id.input_username_et)).setText("13800138000");
        ((EditText) tab.findViewById(R.id.input_pwd)).setText("123456");
        ((CheckBox) tab.findViewById(R.id.cb_agree)).setChecked(true);
        tab.findViewById(R.id.login_btn).performClick();

        // Success shows as the activity finishing, waited for up to 8000 ms.
        assertTrue(await(8000, activity::isFinishing));
        UserPreference pref = MyApplication.getPref();
        synchronized (server) {
            JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
            // The token saved locally must equal the one the server stored on its first user
            // record.
            assertEquals(user.get("token").getAsString(), pref.token);
        }
        assertFalse(pref.token.isEmpty());
        assertEquals("1001", pref.userId);
        assertEquals("13800138000", pref.phone);
        // These come from the account's first car, seeded as plate 鲁A12345, vehicle 2001 and
        // device 868120000001.
        assertEquals("鲁A12345", pref.lpno);
        assertEquals("2001", pref.vehicleId);
        assertEquals("868120000001", pref.deviceId);
    }

    @Test
    public void refusedEntriesAndWrongPasswordKeepTheScreenSignedOut() throws Exception {
        // Each call checks one refusal: empty phone, empty password, agreement unticked, then a
        // wrong password. The toast is the only signal of each, since the activity stays open.
        assertEquals("请输入手机号", submit("", "123456", true));
        assertEquals("请输入密码", submit("13800138000", "", true));
        assertEquals("您还没有同意用户协议", submit("13800138000", "123456", false));
        assertEquals("手机号或密码错误", submit("13800138000", "654321", true));
        assertFalse(activity.isFinishing());
        // No session was issued: the local token is still the empty string and the server user has
        // no token field.
        assertEquals("", MyApplication.getPref().token);
        synchronized (server) {
            assertFalse(server.state().getAsJsonArray("users").get(0).getAsJsonObject().has("token"));
        }
    }
}

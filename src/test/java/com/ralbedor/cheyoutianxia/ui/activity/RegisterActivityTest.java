/*
 * Robolectric tests of registration. Each test gets a fresh RegisterActivity in setUp, without
 * signing in. fill() enters a phone number and, if asked, requests an SMS code and reads it from
 * the server. It then sets the password and agreement, taps submit, and returns the toast that
 * follows. password() returns a user's stored password value from server state under the lock, or
 * null if no user has that phone number.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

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

/** Register with phone, SMS code and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTest {
    /**
     * The activity is shared by fill() and the assertions, and every test gets its own.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    private String fill(String phone, boolean askCode, String password, boolean agree) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.input_username_et)).setText(phone);
        // The code stays empty unless askCode is set, which is how the missing-code refusal is
        // reached.
        String code = "";
        if (askCode) {
            activity.findViewById(R.id.svd).performClick();
            // The send-code button turning disabled is the sign the code request went out, so the
            // server's code is read only after it.
            await(5000, () -> !activity.findViewById(R.id.svd).isEnabled());
            code = server.authCode(phone);
        }
        ((EditText) activity.findViewById(R.id.input_note_code)).setText(code);
        ((EditText) activity.findViewById(R.id.input_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(agree);
        // Counting toasts before submit and waiting for the count to rise catches a new toast even
        // when its text repeats the previous one.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_submit).performClick();
        // If no toast comes within 5000 ms, the text returned is whatever toast was shown last.
        await(5000, () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private String password(String phone) {
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    @Test
    public void codeAndPasswordRegisterTheUserAndClose() throws Exception {
        // The fixed phone number here is not among the seeded users, so registration succeeds and
        // the screen closes.
        assertEquals("注册成功,请登录", fill("13600136000", true, "abc123", true));
        assertTrue(activity.isFinishing());
        // The stored value is not the typed password, so the server does not keep it as entered.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", password("13600136000"));
    }

    @Test
    public void refusedEntriesAndTakenPhoneRegisterNothing() throws Exception {
        // Each call fixes the field refused by the one before, so the toasts follow the order of
        // the screen's checks: phone, code, password, then agreement.
        assertEquals("请输入手机号", fill("", false, "abc123", true));
        assertEquals("请输入验证码", fill("13600136000", false, "abc123", true));
        assertEquals("请输入密码", fill("13600136000", true, "", true));
        assertEquals("您还没有同意用户协议", fill("13600136000", true, "abc123", false));
        // A phone number already in the seeded users passes every local check and is refused by
        // the server.
        assertEquals("该手机号已注册", fill("13800138000", true, "abc123", true));
        assertFalse(activity.isFinishing());
        // No user is created for the new phone number, and the existing user's stored password is
        // left unchanged.
        assertEquals(null, password("13600136000"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", password("13800138000"));
    }
}

/*
 * Tests the login password change screen against the backend. submit is static because
 * ModifyPassActivityTest reuses it. submit asks for an SMS code, fills in the code and password
 * fields, clicks the button, and waits until a new toast appears or the screen finishes. Success
 * is shown by the activity finishing and by the user's stored password changing on the server.
 * Each refusal is shown by its toast, with the stored value unchanged.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change the login password with an SMS code sent to the signed-in phone. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPasswordActivityTest extends BackendTest {
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The user object returned by signIn is read under the server lock after submitting, to
        // see what the server stored.
        user = AppHost.signIn(server);
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPasswordActivity.class));
    }

    /** Asks for a code, then submits the given code (null: the issued one) and password; returns the latest toast. */
    static String submit(Activity a, BackendServer server, String code, String password) throws InterruptedException {
        // The code button is disabled once the request goes out; waiting for that ensures a code
        // has been issued before server.authCode is read.
        a.findViewById(R.id.svd).performClick();
        await(5000, () -> !a.findViewById(R.id.svd).isEnabled());
        ((EditText) a.findViewById(R.id.et_code)).setText(code != null ? code : server.authCode("13800138000"));
        ((EditText) a.findViewById(R.id.et_pass)).setText(password);
        // Counting toasts first lets the wait tell this submit's toast from one left by an earlier
        // submit in the same test.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.login_btn).performClick();
        // Finishing also ends the wait, because a successful change may close the screen without a
        // newer toast. In that case the returned text can be an older toast.
        await(5000, () -> ShadowToast.shownToastCount() > shown || a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeAndNewPasswordChangeTheLoginPassword() throws Exception {
        // The phone field is prefilled with the signed-in user's number.
        assertEquals("13800138000", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        submit(activity, server, null, "abc123");
        assertTrue(activity.isFinishing());
        synchronized (server) {
            // The stored value differs from the seeded one asserted in the next test, so the new
            // password was saved.
            assertEquals("e9a5b934db6905019371cfe0d9a9ede8", user.get("password").getAsString());
        }
    }

    @Test
    public void emptyCodeBadPasswordAndWrongCodeLeaveItUnchanged() throws Exception {
        // Four refusals in a row: an empty code, a three-character password, a password containing
        // an underscore, and a code that does not match the issued one.
        assertEquals("请输入验证码", submit(activity, server, "", "abc123"));
        assertEquals("请输入6到12位数字和字母", submit(activity, server, null, "abc"));
        assertEquals("请输入6到12位数字和字母", submit(activity, server, null, "abc_123"));
        assertEquals("验证码错误", submit(activity, server, "1234567", "abc123"));
        assertFalse(activity.isFinishing());
        synchronized (server) {
            // The seeded stored value is still there after all four refusals.
            assertEquals("e14fcd72fc01736928c70c08a0328de5", user.get("password").getAsString());
        }
    }
}

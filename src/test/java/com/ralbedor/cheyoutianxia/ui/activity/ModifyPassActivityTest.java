/*
 * Tests the trade password screen by reusing ModifyLoginPasswordActivityTest.submit, which works
 * because this screen uses the same svd, et_code, et_pass and login_btn ids. A valid submit must
 * finish with RESULT_OK and change only tradePassword on the server. Refused submits must keep the
 * screen open and leave tradePassword at its seeded value.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.ui.activity.ModifyLoginPasswordActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set the trade password (asked for by the score exchange) with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPassActivityTest extends BackendTest {
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPassActivity.class));
    }

    @Test
    public void codeAndPasswordSetTheTradePasswordAndReturnOk() throws Exception {
        submit(activity, server, null, "abc123");
        assertTrue(activity.isFinishing());
        // Finishing alone does not pass; the screen must also set RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        synchronized (server) {
            assertEquals("e9a5b934db6905019371cfe0d9a9ede8", user.get("tradePassword").getAsString());
            // password keeps the seeded value asserted in the login password tests, so setting the
            // trade password does not touch the login password.
            assertEquals("e14fcd72fc01736928c70c08a0328de5", user.get("password").getAsString());
        }
    }

    @Test
    public void badPasswordAndWrongCodeLeaveItUnchanged() throws Exception {
        assertEquals("请输入验证码", submit(activity, server, "", "abc123"));
        // "12345" is five characters, one under the six-character minimum the toast names.
        assertEquals("请输入6到12位数字和字母", submit(activity, server, null, "12345"));
        assertEquals("验证码错误", submit(activity, server, "1234567", "abc123"));
        assertFalse(activity.isFinishing());
        synchronized (server) {
            // The seeded trade password value survives all three refusals.
            assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", user.get("tradePassword").getAsString());
        }
    }
}

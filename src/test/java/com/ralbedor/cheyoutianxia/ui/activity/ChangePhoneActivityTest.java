/*
 * Drives ChangePhoneActivity: enter a phone, ask for a code, enter the code the test server issued
 * for that phone, and submit. A successful change moves the server-side account to the new phone
 * and drops its token. It also clears the stored token and user id and starts MainActivity and
 * then LoginActivity. An empty phone, or one already in use, is refused with a toast and leaves
 * the account and the stored token as they were.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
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
import static org.robolectric.Shadows.shadowOf;

/** Change the account's phone with a code sent to the new number, then sign in again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest extends BackendTest {
    /**
     * The server's record of the signed-in user, read under the server's lock after each change.
     */
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class));
    }

    /**
     * With askCode, the send-code button is clicked and the wait ends once it turns disabled; the
     * code is then read from the server for that phone.
     */
    private String submit(String phone, boolean askCode) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        if (askCode) {
            activity.findViewById(R.id.svd).performClick();
            await(5000, () -> !activity.findViewById(R.id.svd).isEnabled());
        }
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.authCode(phone));
        // Counting toasts first lets the wait notice a new toast even when its text repeats an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_btn).performClick();
        await(5000, () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeForNewPhoneMovesTheAccountAndAsksForLoginAgain() throws Exception {
        assertEquals("修改成功,请重新登录", submit("13600136000", true));
        assertTrue(activity.isFinishing());
        synchronized (server) {
            assertEquals("13600136000", user.get("phone").getAsString());
            // The old token is removed on the server, and the app's stored token and user id are
            // emptied below.
            assertFalse(user.has("token"));
        }
        assertEquals("", MyApplication.getPref().token);
        assertEquals("", MyApplication.getPref().userId);
        // Login is started on top of Main (the latest started comes first).
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrTakenPhoneKeepsTheAccount() throws Exception {
        // With no phone typed, the code request is refused with a toast.
        activity.findViewById(R.id.svd).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // This number counts as taken on the test server, so the change is refused.
        assertEquals("该手机号已被使用", submit("13900139000", true));
        assertFalse(activity.isFinishing());
        // The sign-in token and the account's phone stay unchanged.
        assertEquals("test-token", MyApplication.getPref().token);
        synchronized (server) {
            assertEquals("13800138000", user.get("phone").getAsString());
        }
    }
}

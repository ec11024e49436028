/*
 * Drives the SMS-code tab, the first fragment of LoginActivity, against the inherited test server.
 * askCode types a phone, taps the send-code button and waits for it to turn disabled, then reads
 * the code the server issued. login fills the code and invite code, ticks the agreement and taps
 * login. The tests check invite-field visibility, toasts, finishing, saved preferences and the
 * server's user records; one checks the JSON built by PackagePostData.sign.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign in with an SMS code (the first tab of LoginActivity); a new phone is signed up on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerificationCodeFragmentTest extends BackendTest {
    private LoginActivity activity;
    private View tab;

    @Before
    public void setUp() throws Exception {
        activity = (LoginActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The first fragment in the manager is taken as the code tab, with no visibility check.
        tab = activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private EditText field(int id) {
        // The generic findViewById infers EditText from the return type.
        return tab.findViewById(id);
    }

    /** Asks for a code for phone; returns the code the server issued. */
    private String askCode(String phone) throws InterruptedException {
        field(R.id.input_username_et).setText(phone);
        tab.findViewById(R.id.svd).performClick();
        // The button going disabled is the signal that the request was made; only then is the code
        // read from the server.
        await(5000, () -> !tab.findViewById(R.id.svd).isEnabled());
        return server.authCode(phone);
    }

    /**
     * The agreement is always ticked, so any refusal here comes from the code or invite code.
     */
    private void login(String code, String inviteCode) {
        field(R.id.input_note_code).setText(code);
        field(R.id.input_invite_code).setText(inviteCode);
        ((CheckBox) tab.findViewById(R.id.cb_agree)).setChecked(true);
        tab.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void threeArgumentSignSendsTheCode() throws Exception {
        // The third argument of sign ends up as params.authCode in the returned JSON string.
        assertEquals("123456", new JSONObject(PackagePostData.sign("13900139000", "", "123456")).getJSONObject("params").getString("authCode"));
    }

    @Test
    public void codeSignsInKeepsFirstCarAndCloses() throws Exception {
        String code = askCode("13900139000");
        assertNotNull(code);
        // For a phone the server already knows, the invite field stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_invite_code).getVisibility());
        login(code, "");

        assertTrue(await(8000, activity::isFinishing));
        UserPreference pref = MyApplication.getPref();
        // This phone belongs to the second seeded user, 1002, with car 2002 and plate 鲁A6B789. Its
        // token must match users[1].
        assertEquals("1002", pref.userId);
        assertEquals("鲁A6B789", pref.lpno);
        assertEquals("2002", pref.vehicleId);
        synchronized (server) {
            assertEquals(server.state().getAsJsonArray("users").get(1).getAsJsonObject().get("token").getAsString(), pref.token);
        }
    }

    @Test
    public void newPhoneGetsInviteFieldAndIsSignedUpWithIt() throws Exception {
        String code = askCode("13600136000");
        // An unknown phone reveals the invite field, and the sign-in also creates the account.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_invite_code).getVisibility());
        login(code, "ZW1001");

        assertTrue(await(8000, activity::isFinishing));
        synchronized (server) {
            JsonObject user = null;
            for (JsonElement e : server.state().getAsJsonArray("users")) {
                // The new user is found by phone; the last match wins. If there is none, user
                // stays null and the next line throws.
                if (e.getAsJsonObject().get("phone").getAsString().equals("13600136000")) user = e.getAsJsonObject();
            }
            // The invite code typed at sign-in is stored on the server as otherInvitedCode.
            assertEquals("ZW1001", user.get("otherInvitedCode").getAsString());
            assertEquals(user.get("userId").getAsString(), MyApplication.getPref().userId);
        }
        // A freshly signed-up user has no car, so no vehicle id is saved.
        assertEquals("", MyApplication.getPref().vehicleId);
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        // With an empty phone the toast is checked at once, without waiting, and the button stays
        // enabled.
        tab.findViewById(R.id.svd).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(tab.findViewById(R.id.svd).isEnabled());

        String code = askCode("13900139000");
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        login("000000".equals(code) ? "111111" : "000000", "");
        assertTrue(await(5000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals("", MyApplication.getPref().token);

        // The phone is still filled, so clearing only the code gives the empty-code toast.
        field(R.id.input_note_code).setText("");
        tab.findViewById(R.id.login_btn).performClick();
        assertTrue(await(5000, () -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast())));
    }
}

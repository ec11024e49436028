/*
 * Checks MineFragment, the fifth tab (index 4) of MainActivity, by reading its view fields
 * directly. setUp writes a member-center URL and a support phone into the "init_phone" shared
 * preferences; the tests expect these back in the membership link and the dial intent. openMine
 * starts MainActivity, clicks the tab and then drains the queued intents, so AppHost.next later
 * returns only intents caused by taps in the test. Signed-in tests call AppHost.signIn before
 * openMine; the guest test does not.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.ui.activity.AccountSettingActivity;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab shows the signed-in user's profile and assets; a guest is sent to login; the support number dials. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends BackendTest {
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the values are present before
        // any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("init_phone", 0).edit()
                .putString("memberCenterUrl", "http://127.0.0.1:8360/web/memberCenter").putString("platformCustomerPhone", "4001234567").commit();
    }

    private void openMine() throws Exception {
        main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.follow(main, 1000);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(4).performClick();
        AppHost.follow(main, 1500);
        mine = (MineFragment) main.mFragments.get(4);
        // Empties the queue of started intents left by the start, so assertions see only intents
        // caused by taps.
        while (AppHost.next(main) != null) {
            // drop what the start opened
        }
    }

    private void tap(View view) {
        // Idling the main looper afterwards lets work queued by the click handler run before
        // intents are checked.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInUserSeesProfileAndAssets() throws Exception {
        AppHost.signIn(server);
        openMine();
        // The name shows the phone with the middle four digits masked: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", mine.tvName.getText().toString());
        assertEquals("黄金会员", mine.tvVipLevelDesc.getText().toString());
        assertEquals("2680", mine.tvIntegral.getText().toString());
        assertEquals("158.50", mine.tvBalance.getText().toString());
        assertEquals("3", mine.tvCoupon.getText().toString());
        assertEquals("35", mine.tvUserEnergy.getText().toString());
        assertEquals("游侠会员VIP", mine.tvMemberName.getText().toString());
        assertEquals("我的会员", mine.tvMember.getText().toString());
        assertTrue(mine.ctvInviteCode.isEnabled());
        // Loading the profile also stores the VIP level in the preferences.
        assertEquals("1", MyApplication.getPref().vipLevel);
        assertEquals(1, mine.bannerMineContent.getItemCount());

        tap(mine.tvName);
        // A signed-in tap on the name opens AccountSettingActivity with TYPE_EDIT 4 and the
        // profile detail as a parcelable.
        Intent edit = AppHost.next(main);
        assertEquals(AccountSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("TYPE_EDIT", 0));
        assertEquals("老张", ((PersonalInfoBean.DetailBean) edit.getParcelableExtra("detail")).nickName);
    }

    @Test
    public void nonMemberWithReferrerIsOfferedMembership() throws Exception {
        JsonObject user = AppHost.signIn(server);
        synchronized (server) {
            // The server record is edited under its lock before the tab opens, so the first load
            // already sees no memberships and a referrer code.
            user.add("members", new JsonArray());
            user.addProperty("otherInvitedCode", "ZW1002");
        }
        openMine();
        assertEquals("开通会员VIP", mine.tvMemberName.getText().toString());
        assertEquals("ZW1002", mine.ctvInviteCode.getRightTextString().toString());
        // Once a referrer code is set, the row shows it and is disabled.
        assertFalse(mine.ctvInviteCode.isEnabled());
        tap(mine.tvMember);
        Intent offer = AppHost.next(main);
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), offer.getComponent().getClassName());
        // The URL is the stored memberCenterUrl with memberLevel=1 appended as a query parameter.
        assertEquals("http://127.0.0.1:8360/web/memberCenter?memberLevel=1", offer.getStringExtra("extras_url"));
    }

    @Test
    public void guestSeesPlaceholdersIsSentToLoginAndCanCallSupport() throws Exception {
        openMine();
        assertEquals("登录/注册", mine.tvName.getText().toString());
        // A guest sees placeholders in place of numbers.
        assertEquals("--", mine.tvIntegral.getText().toString());
        assertEquals("--", mine.tvBalance.getText().toString());
        tap(mine.tvName);
        // Both the name and the order row send a guest to LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppHost.next(main).getComponent().getClassName());
        tap(mine.ctvMyOrder);
        assertEquals(LoginActivity.class.getName(), AppHost.next(main).getComponent().getClassName());

        tap(mine.ctvContact);
        // Contact works for a guest too: it starts ACTION_DIAL with tel: followed by the stored
        // support number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}

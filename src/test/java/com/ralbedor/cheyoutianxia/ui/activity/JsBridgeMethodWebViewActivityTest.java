/*
 * Exercises the web screen's bridge without running page script. open starts the screen with
 * extras_url and an optional extras_url_type. call invokes the "_dsbridge" Java interface
 * registered on the WebView with the JSON shape the page would send, and answer parses the last
 * JavaScript the activity evaluated for the callback "cb". Tests then check what each bridge
 * method causes: toasts, started activities, dialogs in a "TDialog" fragment or an AlertDialog,
 * changes to server state, and saved files. Tests that need a user sign in through AppHost, except
 * the dispatch test, which writes an enterprise user straight into UserPreference.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen loads its page and answers the page's bridge calls (user info, dispatching devices, invite rules, phone, maps, dialogs, gallery, payments). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeMethodWebViewActivityTest extends BackendTest {
    /**
     * Set by open; every other helper reads from it, so open has to run first in each test.
     */
    private JsBridgeMethodWebViewActivity web;

    private void open(String url, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeMethodWebViewActivity.class).putExtra("extras_url", url);
        // A negative type leaves extras_url_type out of the intent, so those tests cover the
        // screen's behaviour when the extra is missing.
        web = (JsBridgeMethodWebViewActivity) AppHost.start(type < 0 ? intent : intent.putExtra("extras_url_type", type));
        AppHost.follow(web, 800);
    }

    private WebView page() {
        return web.findViewById(R.id.web_view);
    }

    /** Calls a bridge method as the page's script does: _dsbridge.call(name, JSON.stringify({data: data, _dscbstub: "cb"})). */
    private void call(String method, String data) throws Exception {
        // The interface object is taken from the WebView's shadow under the name the page uses.
        // Its call method is found and run by reflection, and setAccessible lets that work even
        // when the object's class is not public.
        Object bridge = shadowOf(page()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // For example, call("toast", "{\"message\":\"x\"}") passes a string whose data is
        // {"message":"x"} and whose _dscbstub is "cb". Idling afterwards runs any work the method
        // posted, including the callback.
        call.invoke(bridge, method, new JSONObject().put("data", new JSONObject(data)).put("_dscbstub", "cb").toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer the page's callback "cb" was given last. */
    private JSONObject answer() throws Exception {
        String js = shadowOf(page()).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window['cb']("));
        // Drops the 13-character prefix window['cb']( and the last four characters, leaving a JSON
        // array whose first element is the answer; the assertion message shows the whole script if
        // the prefix does not match.
        return new JSONArray(js.substring(13, js.length() - 4)).getJSONObject(0);
    }

    private void tapRight() {
        web.findViewById(R.id.rl_navigation_right).performClick();
        // Idling lets the click's dialog or toast appear before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialog() {
        // Only valid while the screen shows its "TDialog" fragment; the decor view lets the test
        // find the dialog's own fields and buttons.
        return ((DialogFragment) web.getSupportFragmentManager().findFragmentByTag("TDialog")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void loadsThePageAndAnswersUserInfo() throws Exception {
        AppHost.signIn(server);
        open(Constants.SYSMSG_URL, -1);
        assertEquals(Constants.SYSMSG_URL, shadowOf(page()).getLastLoadedUrl());
        call("getLoginUserInfo", "{}");
        // The ids and mobile come from the seeded signed-in user and that user's vehicle, and
        // getToken returns the token that sign-in stored.
        assertEquals("1001", answer().getString("userId"));
        assertEquals("13800138000", answer().getString("mobile"));
        assertEquals("2001", answer().getString("vehicleId"));
        call("getToken", "{}");
        assertEquals("test-token", answer().getString("token"));
    }

    @Test
    public void pageCanToastAskForLoginAndMoveOn() throws Exception {
        open(Constants.SYSMSG_URL, -1);
        call("toast", "{\"message\":\"已保存\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        call("needLogin", "{}");
        // needLogin starts LoginActivity. gotoApp with the path myTask then opens MYTASK_URL in a
        // new web screen, and the assertion below expects this screen to be finishing.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        call("gotoApp", "{\"path\":\"myTask\",\"isNewPage\":true,\"refresh\":false}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Constants.MYTASK_URL, next.getStringExtra("extras_url"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void dispatchMovesTheChosenDevicesToTheNamedUser() throws Exception {
        // The third seeded user gets a token and is stored as the current user with userType "2"
        // directly in preferences, with no sign-in request; commit writes synchronously before the
        // screen starts.
        JsonObject corp = server.state().getAsJsonArray("users").get(2).getAsJsonObject();
        corp.addProperty("token", "corp-token");
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userId", "1003")
                .putString("token", "corp-token").putString("userType", "2").commit();
        open(Constants.MYFISH_URL, 0);
        // Before the page has called dispatch, no devices are chosen, so the right button only
        // shows a toast.
        tapRight();
        assertEquals("请选择调拨的设备", ShadowToast.getTextOfLatestToast());

        call("dispatch", "{\"deviceIds\":[\"868120000005\"]}");
        tapRight();
        // An empty account field is refused before any request is sent.
        dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入调拨人", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.et_account)).setText("13900139000");
        dialog().findViewById(R.id.btn_submit).performClick();
        // The account entered is the phone number of the seeded user 1002, so the chosen
        // terminal's owner must become 1002.
        AppHost.follow(web, 1000);
        synchronized (server) {
            for (JsonElement t : server.state().getAsJsonArray("terminals")) {
                if (t.getAsJsonObject().get("deviceId").getAsString().equals("868120000005")) {
                    assertEquals("1002", t.getAsJsonObject().get("owner").getAsString());
                }
            }
        }
        // After the move, the page's pending callback receives success true.
        assertTrue(answer().getBoolean("success"));
    }

    @Test
    public void invitePageShowsTheServersRules() throws Exception {
        AppHost.signIn(server);
        // With type 1 on the share page, the right button opens a dialog whose rule text comes
        // from the server.
        open(Constants.SHARE_URL, 1);
        tapRight();
        assertEquals("我在本应用开车赚积分，填写我的邀请码一起来吧！",
                ((TextView) dialog().findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void shareToAnAppNotInstalledIsRefused() throws Exception {
        open(Constants.SHARE_URL, -1);
        // No app of the requested kind is installed in the test environment, so the share stops at
        // a toast.
        call("shareContent", "{\"type\":\"1\",\"title\":\"t\",\"content\":\"c\",\"url\":\"u\",\"imageUrl\":\"i\"}");
        assertEquals("未安装该应用，无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallsReachThePhoneMapsDialogsGalleryAndModules() throws Exception {
        open(Constants.SHARE_URL, -1);
        call("callPhone", "{\"phone\":\"4001234567\"}");
        // callPhone opens the dialer with a tel: URI instead of placing the call; the intent is
        // read from the application's shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        call("openNavi", "{\"latitude\":\"36.66\",\"longitude\":\"117.05\"}");
        // openNavi shows an AlertDialog that lists two navigation apps in a fixed order;
        // dismissing it keeps it from being taken for the message box that follows.
        AlertDialog navi = AppHost.alert();
        assertEquals("高德导航", navi.getListView().getAdapter().getItem(0));
        assertEquals("百度导航", navi.getListView().getAdapter().getItem(1));
        navi.dismiss();

        call("messageBox", "{\"title\":\"提示\",\"message\":\"确定领取吗?\",\"showCancelButton\":true,\"subTitle\":\"\"}");
        // Confirming the message box answers the page's callback with action true.
        AppHost.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer().getBoolean("action"));

        // saveQrcode needs mounted external storage, write permission and an existing public
        // pictures directory; the qrUrl is an inline PNG data URL.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        call("saveQrcode", "{\"qrUrl\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}");
        assertEquals(web.getString(R.string.gallery_save_file_success), ShadowToast.getTextOfLatestToast());
        // The last broadcast carries the saved file's URI, and that file must not be empty.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(new File(sent.get(sent.size() - 1).getData().getPath()).length() > 0);

        // gotoModule with type 0 opens MemberActivity and finishes the web screen.
        call("gotoModule", "{\"type\":0}");
        assertEquals(MemberActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void albumOpensOnceAndQrCodeIsSavedOnceTheirPermissionsAreGranted() throws Exception {
        open(Constants.SHARE_URL, -1);
        call("openPhotoAlbum", "{\"pic\":\"1\"}");
        // Granting the album's permissions must open exactly one picker.
        assertEquals(1, AppHost.pickersOpenedOnGrant(web));
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // With both permissions denied, saveQrcode must ask for permission instead of saving. The
        // grant is then delivered by calling onRequestPermissionsResult directly with request code
        // 1, and the pending save must go ahead and show its success toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(both);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        call("saveQrcode", "{\"qrUrl\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getString(R.string.gallery_save_file_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagePaymentsEndUnpaidOnBothChannels() throws Exception {
        AppHost.signIn(server);
        synchronized (server) {
            // Only P1 is added to the pays, so the first call with P9 must be refused before any
            // payment starts.
            server.state().getAsJsonArray("pays").add(new JsonParser().parse("{\"payId\":\"P1\",\"userId\":\"1001\",\"orderNo\":\"D10001\",\"cashCost\":\"299.00\"}"));
        }
        open(Constants.SYSMSG_URL, -1);
        call("weixinPay", "{\"payId\":\"P9\",\"money\":\"0.01\",\"title\":\"行车记录仪\",\"orderNo\":\"D10001\"}");
        assertTrue(AppHost.await(() -> "支付单不存在".equals(ShadowToast.getTextOfLatestToast())));
        for (String method : new String[]{"weixinPay", "aliPay"}) {
            // Resetting the toasts makes each await wait for this method's failure toast, not the
            // previous method's.
            ShadowToast.reset();
            call(method, "{\"payId\":\"P1\",\"money\":\"299.00\",\"title\":\"行车记录仪\",\"orderNo\":\"D10001\"}");
            assertTrue(method, AppHost.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("fail", answer().getString("status"));
        }
        synchronized (server) {
            // The first order keeps status "1" after both payments fail.
            assertEquals("1", server.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("status").getAsString());
        }
    }
}

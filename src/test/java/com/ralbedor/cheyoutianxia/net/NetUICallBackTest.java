/*
 * Checks the network layer end to end through the password-change screen. A JDK HttpServer on the
 * app's backend port records the path and body of each request and answers with the reply the test
 * set. One test reads the posted envelope, and its success reply finishes the screen. One sends a
 * failing result whose resultNote becomes a toast, and one leaves the port closed so the
 * connection-failure toast appears. The stored login from setUp supplies the phone and token that
 * the envelope carries.
 */
package com.ralbedor.cheyoutianxia.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.ModifyLoginPasswordActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The request runner through a real screen (ModifyLoginPasswordActivity, BaseActivity.addRequest):
 * the envelope as a recording server on Constants' port receives it, and the three ways a reply ends.
 */
@RunWith(RobolectricTestRunner.class)
public class NetUICallBackTest {
    private HttpServer http;
    /**
     * volatile because the server's handler thread writes path and body while the test thread
     * reads them, and reply is passed the other way.
     */
    private volatile String path, body, reply;

    @Before
    public void setUp() throws Exception {
        // Binds the same loopback port that the app's requests go to; create throws if another
        // server still holds it.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8360), 0);
        http.createContext("/", ex -> {
            // The body is read in full before the response is sent, so the assertions see the
            // whole envelope.
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            path = ex.getRequestURI().getPath();
            // reply must be set before submit; a test that reaches the server without one fails
            // inside the handler.
            byte[] out = reply.getBytes(UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        http.start();
        // A stored login is needed before the screen starts, since the envelope's token and the
        // phone parameter come from it.
        UserPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userId", "1001").putString("phone", "13800138000").putString("token", "tk1").commit();
    }

    @After
    public void tearDown() {
        // http is null when the refused-connection test has already stopped it.
        if (http != null) http.stop(0);
    }

    private Activity submit() throws Exception {
        // Fills in the code and the new password on a fresh screen and clicks submit. The reply is
        // handled only while the main looper runs under await.
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPasswordActivity.class));
        ((EditText) a.findViewById(R.id.et_code)).setText("246810");
        ((EditText) a.findViewById(R.id.et_pass)).setText("abc123");
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void envelopeIsPostedToCmdUrlAndResultZeroReachesUiSuccess() throws Exception {
        reply = "{\"result\":0,\"resultNote\":\"成功\",\"cmd\":\"updatePassword\",\"detail\":{}}";
        Activity a = submit();
        // A finishing activity is the screen's sign of success; await runs the main looper for up
        // to 8 s until then.
        assertTrue(await(8000, a::isFinishing));
        assertEquals("/api/updatePassword", path);
        JsonObject env = new JsonParser().parse(body).getAsJsonObject();
        assertEquals("updatePassword", env.get("cmd").getAsString());
        assertEquals("tk1", env.get("token").getAsString());
        assertEquals("2.3.1", env.get("version").getAsString());
        JsonObject params = env.getAsJsonObject("params");
        assertEquals("13800138000", params.get("phone").getAsString());
        assertEquals("246810", params.get("authCode").getAsString());
        // The password is not sent as typed: the request must carry this fixed 32-hex-digit form
        // of abc123.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", params.get("newPassword").getAsString());
    }

    @Test
    public void errorResultReachesUiErrorWithResultNote() throws Exception {
        // A nonzero result with no detail: the resultNote text itself is expected as the toast,
        // and the screen stays open.
        reply = "{\"result\":1,\"resultNote\":\"验证码错误\",\"cmd\":\"updatePassword\"}";
        Activity a = submit();
        assertTrue(await(8000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedConnectionReachesUiFauile() throws Exception {
        // Stopping the server before submit leaves the port closed, so the connection is refused.
        // Setting http to null keeps tearDown from stopping it again.
        http.stop(0);
        http = null;
        Activity a = submit();
        // The result of await is ignored, so the assertion below reports which toast actually
        // appeared.
        await(8000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法和服务器建立连接", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}

/*
 * Drives the web screen's share method through its share panel under Robolectric. setUp marks one
 * app as installed and opens JsBridgeMethodWebViewActivity on a local share page. choose() then
 * calls share(...) and clicks one row of the AlertDialog that appears. The tests check three
 * things: a ProgressDialog opens and closes once the main looper runs the posted share result; a
 * second share() replaces the Share the builder holds; and a row whose app is absent shows a toast
 * instead of a loading box.
 */
package com.ralbedor.cheyoutianxia.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.data.bean.Share;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a page from the web screen's share panel; the share service's answer closes the loading box. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogBuilderTest extends BackendTest {
    private JsBridgeMethodWebViewActivity web;

    @Before
    public void setUp() throws Exception {
        // Only this package is installed in the shadow package manager, so the row used in
        // shareToAnAppNotInstalledIsRefused finds its app missing.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        web = (JsBridgeMethodWebViewActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), JsBridgeMethodWebViewActivity.class)
                .putExtra("extras_url", "http://127.0.0.1:8360/web/share"));
    }

    private void choose(int item) {
        web.share("本应用", "开车赚积分", "http://127.0.0.1:8360/web/share", "http://127.0.0.1:8360/files/logo.png");
        // The latest dialog is the share panel only because share() has just shown it, and the
        // cast fails if any other dialog type comes last.
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // performItemClick with a null view passes item as both position and id, and runs the
        // list's item click listener as a tap would.
        panel.getListView().performItemClick(null, item, item);
    }

    @Test
    public void shareToWechatReachesTheServiceAndClosesTheLoadingBox() throws Exception {
        choose(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        // The share result reaches the listener through a task posted to the main looper, so the
        // loading box stays open until idle() runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aSecondShareSharesItsOwnContent() throws Exception {
        choose(0);
        web.share("第二次", "c", "http://127.0.0.1:8360/web/other", "");
        // A renamed field makes getDeclaredField throw NoSuchFieldException, failing the test
        // before the assertion.
        Field builder = JsBridgeMethodWebViewActivity.class.getDeclaredField("mShareDialogBuilder");
        Field share = ShareDialogBuilder.class.getDeclaredField("share");
        builder.setAccessible(true);
        share.setAccessible(true);
        // This passes only if the second share() swaps in the new Share rather than keeping the
        // one from choose(0).
        assertEquals("第二次", ((Share) share.get(builder.get(web))).getTitle());
    }

    @Test
    public void shareToAnAppNotInstalledIsRefused() throws Exception {
        choose(2);
        assertEquals("未安装该应用，无法分享", ShadowToast.getTextOfLatestToast());
        // No ProgressDialog was opened for the refused choice.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}

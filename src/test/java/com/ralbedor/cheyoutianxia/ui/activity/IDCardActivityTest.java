/*
 * Tests the real-name screen with storage and camera permissions granted before it starts, and
 * with a "tip" extra that must appear in tv_tip. upload taps one photo side, picks an image
 * through the shared pickImage helper, and waits for the latest dialog to close once the upload is
 * done. submit fills in the name and ID number, taps the submit button and returns the toast this
 * tap produced. On success the user in the server state gets authStatus "2", the name and number,
 * and two photo URLs whose bytes match the picked files. Refusals leave authStatus at "3" and the
 * activity open.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.ralbedor.cheyoutianxia.ui.activity.AccountSettingActivityTest.pickImage;
import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name check: both ID card photos uploaded, then name and number sent with their paths. */
@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest extends BackendTest {
    private JsonObject user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), IDCardActivity.class).putExtra("tip", "照片模糊"));
    }

    private File upload(int side) throws Exception {
        activity.findViewById(side).performClick();
        File image = pickImage(activity);
        // Idling runs the main-thread work queued by the pick, so the upload and its dialog have
        // started before the wait below checks that the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        await(8000, () -> !ShadowDialog.getLatestDialog().isShowing());
        return image;
    }

    private String submit(String name, String id) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card)).setText(id);
        // The baseline count lets submit return this tap's toast, not an older one, even when two
        // submits in a row give the same text.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_btn).performClick();
        await(8000, () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void uploadedPhotosNameAndNumberAreSentForReview() throws Exception {
        // The tip passed in the intent is shown as is.
        assertEquals("照片模糊", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        File front = upload(R.id.img_front);
        File back = upload(R.id.img_back);
        assertEquals("提交成功", submit("王五", "370102199001011234"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        synchronized (server) {
            assertEquals("2", user.get("authStatus").getAsString());
            assertEquals("王五", user.get("realName").getAsString());
            assertEquals("370102199001011234", user.get("idNum").getAsString());
            // The front photo must end up under idInHandUrl and the back under backIdInHandUrl;
            // fetching each URL and comparing bytes proves the file that was picked is the one
            // that was stored.
            assertArrayEquals(Files.readAllBytes(front.toPath()), new URL(user.get("idInHandUrl").getAsString()).openStream().readAllBytes());
            assertArrayEquals(Files.readAllBytes(back.toPath()), new URL(user.get("backIdInHandUrl").getAsString()).openStream().readAllBytes());
        }
    }

    @Test
    public void missingNameNumberOrPhotoIsRefused() throws Exception {
        // Refusals come in check order: an empty name first, then an empty number, then a missing
        // back photo after only the front has been uploaded.
        assertEquals("请输入姓名", submit("", "370102199001011234"));
        assertEquals("请输入身份证号", submit("王五", ""));
        upload(R.id.img_front);
        assertEquals("请上传身份证正反面照片", submit("王五", "370102199001011234"));
        assertFalse(activity.isFinishing());
        synchronized (server) {
            // "3" is the seeded status, so no refused submit reached the backend.
            assertEquals("3", user.get("authStatus").getAsString());
        }
    }
}

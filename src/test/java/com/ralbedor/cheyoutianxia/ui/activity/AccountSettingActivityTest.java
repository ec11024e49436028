/*
 * Tests the account page: opened with a profile bean, it shows the nickname, masked phone number
 * and check status, and a picked and cropped image is uploaded as the avatar. Nickname edits go
 * through EditAccountActivity, and its result is fed back to the account page. A rejected check
 * opens IDCardActivity with the rejection reason, and RESULT_OK there marks the account done.
 * pickImage answers the gallery pick and then the crop with the same temp file, so the bytes
 * served at the avatar URL can be compared with it.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static com.ralbedor.cheyoutianxia.ui.activity.BindCarActivityTest.grantStorageThenBoth;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page (opened from the mine tab with the loaded profile): change the avatar and the nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest extends BackendTest {
    /**
     * The signed-in user's record on the test server, checked after the avatar and nickname
     * changes.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server);
        // Both permissions are granted up front so tapping the avatar opens the picker at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private Activity start(String authStatus) throws Exception {
        // Builds the "detail" extra from lenient JSON; authStatus is filled in by each test ("3"
        // shows done, "4" shows rejected) and noPassReason is what IDCardActivity receives as its
        // tip.
        PersonalInfoBean.DetailBean detail = new Gson().fromJson("{nickName:'老张',invitationCode:'ZW1001',headImgURL:'',authStatus:'"
                + authStatus + "',noPassReason:'照片模糊'}", PersonalInfoBean.DetailBean.class);
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)
                .putExtra("detail", detail).putExtra("NICK_NAME", "老张").putExtra("TYPE_EDIT", 4));
    }

    /** Answers the gallery pick and then the crop the screen starts with image (as the cropped file); returns that file. */
    static File pickImage(Activity a) throws Exception {
        File image = File.createTempFile("pick", ".jpg");
        // The file holds its own unique name as bytes, so the uploaded copy can be told apart from
        // any other file.
        Files.write(image.toPath(), image.getName().getBytes());
        ShadowActivity s = shadowOf(a);
        // The first started activity is the gallery pick; answering it with the file's URI makes
        // the screen start the crop.
        s.receiveResult(s.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = s.getNextStartedActivity();
        // The crop result carries the output URI under UCrop.EXTRA_OUTPUT_URI, and the screen
        // uploads that file.
        s.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image)));
        return image;
    }

    @Test
    public void showsTheAccountAndAPickedImageBecomesTheAvatar() throws Exception {
        Activity a = start("3");
        assertEquals("老张", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
        // The signed-in number 13800138000 is shown with its middle four digits masked:
        // 138****8000.
        assertEquals("138****8000", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("已认证", ((TextView) a.findViewById(R.id.tv_authenticationStatus)).getText().toString());
        // A done check leaves the status row disabled, so it cannot be redone.
        assertFalse(a.findViewById(R.id.ll_authenticationStatus).isEnabled());

        a.findViewById(R.id.ll_head).performClick();
        // the crop screen must be declared
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        File image = pickImage(a);
        // The upload runs in the background; the test waits up to 8000 ms for the stored
        // headImgURL to be filled.
        assertTrue(await(8000, () -> !MyApplication.getPref().headImgURL.isEmpty()));
        String url = MyApplication.getPref().headImgURL;
        synchronized (server) {
            assertEquals(url, user.get("headImgURL").getAsString());
        }
        // Fetches the avatar from its URL and compares it byte for byte with the picked file.
        assertArrayEquals(Files.readAllBytes(image.toPath()), new URL(url).openStream().readAllBytes());
        a.onBackPressed();
        // Going back reports RESULT_OK to the caller once the avatar has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void pickerOpensOnceAfterTheGrantAndAPartialGrantIsNotAskedAgain() throws Exception {
        // The shared helper returns the one screen opened after both permissions are granted; for
        // the avatar that is a content pick.
        assertEquals(Intent.ACTION_GET_CONTENT, grantStorageThenBoth(start("3"), R.id.ll_head).getAction());
    }

    @Test
    public void opensWithoutTheProfileAsPersonInfoActivityOpensIt() throws Exception {
        // No "detail" extra is given: the phone number is still shown, and the nickname row still
        // opens the editor.
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)
                .putExtra("NICK_NAME", "老张").putExtra("TYPE_EDIT", 4));
        assertEquals("138****8000", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        a.findViewById(R.id.ll_nick).performClick();
        assertEquals(EditAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameIsEditedOnItsOwnScreenAndShownOnReturn() throws Exception {
        Activity a = start("3");
        a.findViewById(R.id.ll_nick).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The edit type 4 the page was opened with is passed on to the editor.
        assertEquals(4, open.getIntExtra("TYPE_EDIT", -1));
        Activity edit = AppHost.start(open);
        assertEquals("老张", ((EditText) edit.findViewById(R.id.et_account)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_account)).setText("阿张");
        edit.findViewById(R.id.rl_navigation_right).performClick();

        // Saving finishes the editor only after the request returns, so the server's nickname is
        // checked after that.
        assertTrue(await(8000, edit::isFinishing));
        synchronized (server) {
            assertEquals("阿张", user.get("nickName").getAsString());
        }
        // Hands the editor's result code and intent back to the page, as the system would when the
        // editor closes.
        shadowOf(a).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("阿张", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void rejectedCheckCanBeRedoneAndIsShownDoneOnReturn() throws Exception {
        Activity a = start("4");
        assertEquals("审核不通过", ((TextView) a.findViewById(R.id.tv_authenticationStatus)).getText().toString());
        a.findViewById(R.id.ll_authenticationStatus).performClick();
        // The click's work is posted, so the looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(IDCardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("照片模糊", open.getStringExtra("tip"));
        // RESULT_OK with no data is enough for the page to show the check as done and disable the
        // row.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("已认证", ((TextView) a.findViewById(R.id.tv_authenticationStatus)).getText().toString());
        assertFalse(a.findViewById(R.id.ll_authenticationStatus).isEnabled());
    }
}

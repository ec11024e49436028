/*
 * Opens DescDetailActivity with a key in the DESC extra and compares the shown text with the
 * server's entry for that key under descs. A key with no entry leaves the text empty and shows the
 * server's note as a toast.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The explanation page of one vehicle value, fetched by its key. */
@RunWith(RobolectricTestRunner.class)
public class DescDetailActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    /**
     * Returns the description view's text once the page has loaded, so each test only chooses the
     * key.
     */
    private String open(String key) throws Exception {
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DescDetailActivity.class).putExtra("DESC", key));
        AppHost.follow(activity, 800);
        return ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString();
    }

    @Test
    public void showsTheServersTextForTheKey() throws Exception {
        String expected;
        synchronized (server) {
            // Read under the server's lock, so the expected text is the one the server will serve.
            expected = server.state().getAsJsonObject("descs").get("mileage").getAsString();
        }
        assertEquals(expected, open("mileage"));
    }

    @Test
    public void unknownKeyShowsTheServersNoteAndNoText() throws Exception {
        // No entry exists for this key, so nothing is shown but the toast.
        assertEquals("", open("noSuchValue"));
        assertEquals("暂无说明", ShadowToast.getTextOfLatestToast());
    }
}

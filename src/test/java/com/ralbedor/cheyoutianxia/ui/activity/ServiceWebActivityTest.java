/*
 * Builds ServiceWebActivity through its whole lifecycle, with no server, and checks the app bar
 * title, the asset URL the WebView was last told to load, and that this asset exists and contains
 * the same title text.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.ralbedor.cheyoutianxia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement opens from the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWebActivityTest {

    @Test
    public void showsTheBundledAgreement() throws Exception {
        // setup() runs create through resume, so the page load has already been requested when the
        // shadow is asked.
        ServiceWebActivity agreement = Robolectric.buildActivity(ServiceWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class)).setup().get();
        assertEquals("用户协议", agreement.appBar.getNavigationTitle().getText().toString());
        WebView page = agreement.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/service.html", shadowOf(page).getLastLoadedUrl());
        // Reading the asset shows the loaded URL names a real file; try-with-resources closes the
        // stream.
        try (InputStream html = agreement.getAssets().open("service.html")) {
            assertTrue(new String(html.readAllBytes(), "UTF-8").contains("用户协议"));
        }
    }
}

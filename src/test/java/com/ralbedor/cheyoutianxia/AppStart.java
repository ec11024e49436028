package com.ralbedor.cheyoutianxia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import server.BackendServer;

/**
 * The start command (README): the backend stand-in, then the launcher activity found through the
 * manifest, followed through the screens it opens; prints each screen's visible texts and saves a
 * PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; the loop then records no screens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Activity activity = AppHost.start(intent);
            // follow runs the looper for up to 8 s, longer while a request is in flight, and
            // returns as soon as this screen starts another activity. A null result ends the loop
            // once this screen has been recorded.
            intent = AppHost.follow(activity, 8000);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(root);
            // Real pixels need the NATIVE graphics mode set on the class. A root with zero width
            // or height would make createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The screen number keeps a screen visited twice from overwriting its earlier shot.
            // The target directory must already exist for FileOutputStream to open the file.
            try (OutputStream out = new FileOutputStream("target/screen" + screen + "-" + activity.getClass().getSimpleName() + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AppHost.stop(server);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

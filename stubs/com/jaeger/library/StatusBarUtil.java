// Stand-in for Jaeger's StatusBarUtil: colours the status bar or lets the content draw under it.
package com.jaeger.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is set as given here; StatusBarUtil darkens it by a default alpha first.
        window.setStatusBarColor(color);
    }

    /** The content draws under a transparent status bar. */
    public static void setTransparentForWindow(Activity activity) {
        setTranslucent(activity, Color.TRANSPARENT);
    }

    /** The content draws under a status bar darkened by alpha (0-255). */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int alpha) {
        setTranslucent(activity, Color.argb(alpha, 0, 0, 0));
    }

    private static void setTranslucent(Activity activity, int color) {
        setColor(activity, color);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Moves the view's content below the status bar that the window draws under (a fixed height grows by as much). */
    public static void setPaddingSmart(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) lp.height += barHeight;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}

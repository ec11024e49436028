/*
 * A ViewPager page transformer that shrinks and fades pages as they move away from the centre. The
 * centred page is shown at full size and fully opaque. Pages at positions above 1 are left
 * untouched.
 */
package com.ralbedor.cheyoutianxia.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.0f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        // For example, position -0.5 gives 0.75 + 0.25 × 0.5 = 0.875 scale, and the branch below
        // sets alpha 1 + (-0.5) = 0.5.
        float scaleFactor = MIN_SCALE
                + (1 - MIN_SCALE) * (1 - Math.abs(position));
        if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            Log.e("aaa", "" + position);
            page.setAlpha(MIN_ALPHA
                    + (1 - MIN_ALPHA) * (1 + position));

        } else if (position == 0) {
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);

        } else if (position <= 1) // (0,1]
        {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            Log.e("aaaa", "" + position);
            page.setAlpha(MIN_ALPHA
                    + (1 - MIN_ALPHA) * (1 - position));

        }

    }


}

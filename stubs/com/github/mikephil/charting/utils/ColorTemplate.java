// Stand-in for MPAndroidChart (com.github.mikephil.charting): colour helpers.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** "#RRGGBB" as an opaque colour int. */
    public static int rgb(String hex) {
        return 0xff000000 | Integer.parseInt(hex.replace("#", ""), 16);
    }
}

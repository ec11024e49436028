// Stand-in for the LatLngChinaTool that the served simplelatlng lacks: converts a GCJ-02 ("Mars")
// point to BD-09 (Baidu).
package com.javadocmd.simplelatlng;

public class LatLngChinaTool {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLng Mars2Baidu(LatLng mars) {
        double x = mars.getLongitude(), y = mars.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}

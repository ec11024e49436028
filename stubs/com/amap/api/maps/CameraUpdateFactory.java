// Stand-in for the AMap map SDK (com.amap.api.maps): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(c -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(c -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(c -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    /** Centres the bounds and takes the largest zoom (256 px tiles, Web Mercator) at which they fit width x height less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) {
        LatLng sw = b.southwest, ne = b.northeast;
        double fx = (ne.longitude - sw.longitude) / 360, fy = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI);
        double zoom = Math.min(log2((width - 2 * padding) / (256 * fx)), log2((height - 2 * padding) / (256 * fy)));
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        return new CameraUpdate(c -> new CameraPosition(centre, (float) zoom, 0, 0));
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}

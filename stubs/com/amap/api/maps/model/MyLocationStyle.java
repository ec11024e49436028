// Stand-in for the AMap map SDK (com.amap.api.maps): how the own-location layer shows.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private long interval;
    private int type;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}

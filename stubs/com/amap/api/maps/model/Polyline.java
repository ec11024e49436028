// Stand-in for the AMap map SDK (com.amap.api.maps): a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(options.points); }

    public void remove() {
        owner.remove(this);
    }
}

// Stand-in for the AMap map SDK (com.amap.api.maps): the map's controls and gestures; the plain map has none.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * Ignored in this stub; in AMap these switch the controls.
     */
    public void setZoomControlsEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
}

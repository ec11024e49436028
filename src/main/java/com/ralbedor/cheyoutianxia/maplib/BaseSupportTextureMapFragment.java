/*
 * Variant of the AMap base fragment whose initMap binds to a TextureSupportMapFragment, turns off
 * zoom controls and rotate gestures, and registers the load and click callbacks.
 */
package com.ralbedor.cheyoutianxia.maplib;

import com.amap.api.maps.TextureSupportMapFragment;

public abstract class BaseSupportTextureMapFragment extends BaseAmapFragment_ {
    @Override
    public void initMap() {
        aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(getMapFragmentId())).getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }
}

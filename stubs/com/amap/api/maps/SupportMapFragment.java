// Stand-in for the AMap map SDK (com.amap.api.maps): the map as a fragment; plain, hands out its AMap.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private TextureMapView mapView;

    public AMap getMap() {
        return mapView.getMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapView = new TextureMapView(inflater.getContext());
    }
}

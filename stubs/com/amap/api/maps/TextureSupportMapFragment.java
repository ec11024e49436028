// Stand-in for the AMap map SDK (com.amap.api.maps): the texture-backed map fragment; same as SupportMapFragment.
package com.amap.api.maps;

public class TextureSupportMapFragment extends SupportMapFragment {
}

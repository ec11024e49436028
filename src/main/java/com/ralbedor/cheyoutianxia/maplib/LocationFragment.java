/*
 * Abstract fragment that gets the device position through LocationUtil and keeps it in myPos. The
 * locator is built in onCreate, started in onResume, stopped in onStop and destroyed in onDestroy,
 * so its client lives as long as the fragment. The builder reports only its first successful fix,
 * so myPos is set once per fragment instance. Failures reach onFail, which is empty here.
 */
package com.ralbedor.cheyoutianxia.maplib;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.ralbedor.cheyoutianxia.base.BaseFragment;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;

public abstract class LocationFragment extends BaseFragment implements LocationUtil.LocationListener,
        EasyPermissions.PermissionCallbacks {
    LocationUtil.Builder locBuilder;
    protected LatLng myPos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocation();
    }

    protected void initLocation() {
        locBuilder = new LocationUtil.Builder(getActivity())
                .setLocationListener(this)
                .create();
    }

    @Override
    public void onStop() {
        super.onStop();
        locBuilder.stopLoc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locBuilder.destroy();
    }

    @Override
    public void onLocation(AMapLocation location, String city) {
        myPos = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onResume() {
        super.onResume();
        locBuilder.startLoc();
    }

    @Override
    public void onFail() {

    }

}

// Stand-in for the AMap location SDK (com.amap.api.location): the device's position, taken from one setting.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The one setting every fix comes from (system properties amap.lat/lng/city/citycode; default central Beijing). */
    public static double latitude = Double.parseDouble(System.getProperty("amap.lat", "39.908692"));
    public static double longitude = Double.parseDouble(System.getProperty("amap.lng", "116.397477"));
    public static String city = System.getProperty("amap.city", "北京市");
    public static String cityCode = System.getProperty("amap.citycode", "010");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(fix());
            if (!option.onceLocation) handler.postDelayed(this, option.interval);
        }
    };

    /**
     * The context goes unused: unlike the AMap SDK, this client never asks the device for its
     * position.
     */
    public AMapLocationClient(Context context) {
    }

    public static AMapLocation fix() {
        return new AMapLocation(latitude, longitude, city, cityCode);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

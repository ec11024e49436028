// Stand-in for the AMap location SDK (com.amap.api.location): a fix with its city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city, cityCode;

    public AMapLocation(double latitude, double longitude, String city, String cityCode) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    /** 0: a good fix. */
    public int getErrorCode() { return 0; }
    public String getErrorInfo() { return "success"; }
    /** 1: satellite fix. */
    public int getLocationType() { return 1; }
}

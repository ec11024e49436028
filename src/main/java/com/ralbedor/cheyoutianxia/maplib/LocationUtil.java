/*
 * Wraps the AMap location client behind a builder that reports results to a LocationListener.
 * Setters configure once-only mode, interval and HTTP timeout, and create() builds the client from
 * them. create() must therefore come after the setters and before startLoc, stopLoc and destroy,
 * which do nothing while the client is null. Only the first successful fix reaches the listener,
 * while every null or failed result calls onFail.
 */
package com.ralbedor.cheyoutianxia.maplib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtil {
    private static final String TAG = "LocationUtil";
    private static final int SUCCESS_CODE = 0;

    public interface LocationListener {
        void onLocation(AMapLocation location,String cityName);

        void onFail();
    }


    public static class Builder {
        AMapLocationClient mLocationClient;
        LocationListener listener;
        /**
         * Defaults are continuous mode, a 60 s interval and a 30 s network timeout, all in
         * milliseconds.
         */
        boolean onceOnly = false;
        long interval = 60 * 1000;
        long timeOut = 30 * 1000;
        AMapLocation lastLocation;
        private boolean isFirstLoc = true;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder setOnceOnly(boolean onceOnly) {
            this.onceOnly = onceOnly;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }
        public Builder setLocationListener(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder create() {
            // Settings changed after this call are not applied to the client, since the option
            // object is built only here.
            mLocationClient = new AMapLocationClient(context);
//设置定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//请求网络超时
            mLocationOption.setHttpTimeOut(timeOut);
//单次定位
            mLocationOption.setOnceLocation(onceOnly);
            // The interval applies only in continuous mode, so it is not set for a single fix.
            if (!onceOnly) {
                mLocationOption.setInterval(interval);  //Default: 1 * 60 * 1000
            }
            mLocationClient.setLocationOption(mLocationOption);
            // 设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null && amapLocation.getErrorCode() == SUCCESS_CODE) {
                        String city = amapLocation.getCity();
                        // isFirstLoc turns false only after a listener has received the fix; with
                        // no listener set, every success keeps replacing lastLocation.
                        if (isFirstLoc) {
                            if(listener != null) {
                                listener.onLocation(amapLocation, city);
                                isFirstLoc = false;
                            }

                            lastLocation = amapLocation;
                        }
                    } else {
                        // Any null result or nonzero error code counts as a failure, reported
                        // every time, even after the first success.
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                }
            });
            return this;
        }
        public Builder startLoc() {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
            return this;
        }

        /**
         * Stops updates but keeps the client, so startLoc can resume it; destroy releases it.
         */
        public void stopLoc() {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
        }

        public void destroy() {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
        }
    }

}

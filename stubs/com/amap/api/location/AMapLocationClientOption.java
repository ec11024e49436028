// Stand-in for the AMap location SDK (com.amap.api.location): how the client reports.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;

    /**
     * The timeout is ignored here; the SDK applies it to its requests.
     */
    public void setHttpTimeOut(long timeOut) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}

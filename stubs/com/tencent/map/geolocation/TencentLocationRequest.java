package com.tencent.map.geolocation;

/**
 * Stand-in for a Tencent location request (see TencentLocationManager). The stand-in answers every
 * request with the same one fix, so its settings are taken and change nothing.
 */
public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_ADMIN_AREA = 4;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public void setInterval(long intervalMs) {
    }

    public void setRequestLevel(int level) {
    }

    public void setAllowGPS(boolean allow) {
    }

    public void setAllowDirection(boolean allow) {
    }

    public void setIndoorLocationMode(boolean indoor) {
    }
}

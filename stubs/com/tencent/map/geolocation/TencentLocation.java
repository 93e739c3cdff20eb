package com.tencent.map.geolocation;

/**
 * Stand-in for a Tencent location fix (see TencentLocationManager).
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();
}

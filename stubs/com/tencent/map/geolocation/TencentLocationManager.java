package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent location service, which needs the device's location hardware and a
 * key server. It reports one fix per request, read from the system property xjg.location as
 * "province,city,district,lat,lng", through the listener on the main thread; with the property
 * unset or unreadable it reports an error instead.
 */
public class TencentLocationManager {
    /** The error given when the setting holds no fix. */
    private static final int ERROR_NO_FIX = 404;
    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * @return 0, the request is taken
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        final Fix fix = Fix.read(System.getProperty("xjg.location"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_FIX, "no fix: xjg.location is not set as province,city,district,lat,lng");
                }
            }
        });
        return 0;
    }

    /**
     * Each request here reports one fix and then ends, so there is nothing left to stop.
     */
    public void removeUpdates(TencentLocationListener listener) {
    }

    private static final class Fix implements TencentLocation {
        private final String[] names;
        private final double latitude;
        private final double longitude;

        private Fix(String[] names, double latitude, double longitude) {
            this.names = names;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * @return the fix the setting holds, or null when it holds none
         */
        static Fix read(String setting) {
            String[] parts = setting == null ? new String[0] : setting.split(",", -1);
            if (parts.length != 5) {
                return null;
            }
            try {
                return new Fix(parts, Double.parseDouble(parts[3]), Double.parseDouble(parts[4]));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getProvince() {
            return names[0];
        }

        @Override
        public String getCity() {
            return names[1];
        }

        @Override
        public String getDistrict() {
            return names[2];
        }
    }
}

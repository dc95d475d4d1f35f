// Stand-in for the location SDK: forwards the fixes the device's android.location service gives
// (its last known location first, then updates from the GPS and network providers) to the listener.
// It names no place: nation, province and city stay empty, as for a fix without address data.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager sInstance;

    private final LocationManager mSystem;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> mListeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        mSystem = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** 0 when the request runs; 1 when the device has no location service or it is refused. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (mSystem == null) {
            return 1;
        }
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(location), 0, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "disabled");
            }
        };
        try {
            Location last = mSystem.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = mSystem.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mSystem.getAllProviders().contains(provider)) {
                    mSystem.requestLocationUpdates(provider, request.getInterval(), 0, forward, Looper.getMainLooper());
                }
            }
            mListeners.put(listener, forward);
            if (last != null) {
                final Location fix = last;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListeners.containsKey(listener)) {
                            listener.onLocationChanged(new Fix(fix), 0, "OK");
                        }
                    }
                });
            }
            return 0;
        } catch (SecurityException e) {
            mSystem.removeUpdates(forward);
            return 1;
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = mListeners.remove(listener);
        if (forward != null && mSystem != null) {
            mSystem.removeUpdates(forward);
        }
    }

    private static class Fix implements TencentLocation {
        private final Location mLocation;

        Fix(Location location) {
            mLocation = location;
        }

        @Override
        public double getLatitude() {
            // Gives the raw WGS-84 degrees from android.location, unlike the location SDK, whose
            // fixes use GCJ-02 coordinates unless a WGS-84 coordinate type is set.
            return mLocation.getLatitude();
        }

        @Override
        public double getLongitude() {
            return mLocation.getLongitude();
        }

        @Override
        public String getNation() {
            return "";
        }

        @Override
        public String getProvince() {
            return "";
        }

        @Override
        public String getCity() {
            return "";
        }
    }
}

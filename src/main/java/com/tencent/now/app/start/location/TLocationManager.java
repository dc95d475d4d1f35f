/*
 * Runs entirely on the caller's thread. It reads each enabled provider's last known fix, keeps the
 * newest by time, then makes a blocking Geocoder lookup for the city. onCreate must run first,
 * since mContext is set only there.
 */
package com.tencent.now.app.start.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;

import java.util.List;
import java.util.Locale;

/**
 * The device location for the app: sendLocationRequest answers with the newest location the
 * system knows (GPS or network), with its city when the geocoder names one, and keeps the last
 * latitude and longitude in mLat / mLng ("" before the first fix). No location (or no permission)
 * answers onFail.
 */
public class TLocationManager implements RuntimeComponent {
    private static final String TAG = "TLocationManager";
    private Context mContext;
    public String mLat = "";
    public String mLng = "";

    @Override
    public void onCreate(Context context) {
        // Falls back to the given context when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onDestroy() {
    }

    public void sendLocationRequest(LocationListener listener) {
        // Created up front so that onFail receives an empty LocationInfo, with no latitude,
        // longitude or city set.
        LocationInfo info = new LocationInfo();
        Location best = null;
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are read. With fixes timed 1000 and then 2000 the second
            // wins; on equal times the earlier provider's fix stays.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, "no location permission");
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "location failed: " + e);
        }
        if (best == null) {
            if (listener != null) {
                listener.onFail(info);
            }
            return;
        }
        info.lat = String.valueOf(best.getLatitude());
        info.lng = String.valueOf(best.getLongitude());
        // A failed lookup does not fail the request; the city simply stays unset.
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            // Only the first address is asked for, and its locality is used only when it is
            // non-null.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                info.city = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "no city for the location: " + e);
        }
        // Written after geocoding, so only a request that ends in onSuccess changes mLat and mLng.
        mLat = info.lat;
        mLng = info.lng;
        if (listener != null) {
            listener.onSuccess(info);
        }
    }
}

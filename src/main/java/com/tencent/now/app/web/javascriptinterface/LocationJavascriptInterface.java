/*
 * Answers the page's "sensor" bridge request for the device's latitude and longitude, kept as
 * strings and fetched from TLocationManager. The constructor starts a location request, and the
 * shared listener stores each successful fix in the cached fields. When both values are set,
 * getLocation answers at once from the cache and asks for a fresh fix. Otherwise it parks the call
 * in mPendingCall, which the listener answers and clears under mLock on the next success or
 * failure. Only one call can wait at a time, and a newer one replaces it.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

public class LocationJavascriptInterface extends IBaseJavascriptInterface {

    private static final String TAG = "LocationJavascriptInterface";

    /**
     * Empty strings mean no fix has arrived yet; a failure leaves the previous values in place.
     */
    public String mLatitude = "";
    public String mLongtitude = "";

    private Activity mActivity;

    /**
     * The single waiting page call; setting it discards any earlier waiting call, which then gets
     * no answer.
     */
    private PendingCall mPendingCall;

    /**
     * Result code sent with answers built from the cache; nothing here reassigns it, so those
     * answers report 0.
     */
    private int mResultCode = 0;

    private final Object mLock = new Object();

    private LocationListener mListener = new LocationListener() {
        @Override
        public void onSuccess(LocationInfo info) {
            mLatitude = info.getLat();
            mLongtitude = info.getLng();
            LogUtil.d(TAG, "nearby onLocationChanged success mLatitude= " + mLatitude + " mLongtitude= " + mLongtitude);
            // The pending call is read and cleared inside the lock, so it is answered at most once
            // even if both listener methods fire.
            synchronized (mLock) {
                if (mPendingCall != null) {
                    final String callIndex = mPendingCall.callIndex;
                    String callback = mPendingCall.callback;
                    mPendingCall = null;
                    new JSCallDispatcher(mWebManager).callback(callback).errCode(mResultCode).useOldFunc(false)
                            .callIndex(callIndex).addResultKV("latitude", mLatitude)
                            .addResultKV("longitude", mLongtitude).dispatcher();
                }
            }
        }

        @Override
        public void onFail(LocationInfo info) {
            LogUtil.d(TAG, "nearby onLocationChanged fail mLatitude= " + mLatitude + " mLongtitude= " + mLongtitude);
            synchronized (mLock) {
                if (mPendingCall != null) {
                    final String callIndex = mPendingCall.callIndex;
                    String callback = mPendingCall.callback;
                    mPendingCall = null;
                    // A failure still answers the waiting call, with errCode 1 and whatever
                    // coordinates are cached; these are empty strings when no fix ever succeeded.
                    new JSCallDispatcher(mWebManager).callback(callback).errCode(1).useOldFunc(false)
                            .callIndex(callIndex).addResultKV("latitude", mLatitude)
                            .addResultKV("longitude", mLongtitude).dispatcher();
                }
            }
        }
    };

    private TLocationManager mTLocationManager;

    public LocationJavascriptInterface(final WebManager webManager) {
        super(webManager);
        LogUtil.i(TAG, "into LocationJavascriptInterface");
        mTLocationManager = AppRuntime.getComponent(TLocationManager.class);
        LogUtil.i(TAG, "getLocation by nearby construct");
        // Starts locating at once, so the cache may already be filled by the time of the first
        // getLocation call.
        mTLocationManager.sendLocationRequest(mListener);
    }

    @Override
    public String getName() {
        return "sensor";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
        uninitLocation();
    }

    private void uninitLocation() {
    }

    @NewJavascriptInterface
    public void getLocation(Map<String, String> arg) {
        LogUtil.i(TAG, "getLocation by web process");
        final String callback = arg.get("callback");
        LogUtil.i(TAG, "getLocation mLatitude= " + mLatitude + ", mLongtitude= " + mLongtitude);
        final String callIndex = arg.get("call_index");
        LogUtil.i(TAG, "getLocation callIndex = " + callIndex);
        // If either coordinate is still empty, no fix has succeeded yet.
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongtitude) || "".equals(mLatitude) || "".equals(mLongtitude)) {
            mPendingCall = new PendingCall();
            mPendingCall.callback = callback;
            mPendingCall.callIndex = callIndex;
            mTLocationManager.sendLocationRequest(mListener);
            LogUtil.i(TAG, "getLocation: location is not ready , retry sendLocationRequest");
            return;
        } else {
            mPendingCall = null;
            new JSCallDispatcher(mWebManager).callback(callback).errCode(mResultCode).useOldFunc(false)
                    .callIndex(callIndex).addResultKV("latitude", mLatitude)
                    .addResultKV("longitude", mLongtitude).dispatcher();
            // After answering from the cache, another request refreshes the coordinates for later
            // calls; with mPendingCall cleared, its result only updates the cache.
            mTLocationManager.sendLocationRequest(mListener);
        }
    }

    /**
     * Keeps the callback name and call_index so the late answer reaches the page's original call.
     */
    private class PendingCall {
        String callback;
        String callIndex;
    }
}

// Stand-in for the location SDK: the request settings (detail level and update interval).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long mInterval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** The detail level asks for address data, which this stand-in does not have. */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}

// Stand-in for the location SDK: a position fix as the SDK hands it to its listeners.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getNation();

    String getProvince();

    String getCity();
}

package com.tencent.huiyin.now_interface;

/** A device location: latitude and longitude as decimal text, and the city ("" when unknown). */
public class LocationInfo {
    public String lat = "";
    public String lng = "";
    public String city = "";

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }
}

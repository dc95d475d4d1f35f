package com.tencent.huiyin.now_interface;

import java.io.Serializable;

/** A device location: latitude and longitude as decimal text, and the city ("" when unknown). */
public class LocationInfo implements Serializable {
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

package com.tencent.huiyin.now_interface;

import android.os.Parcel;
import android.os.Parcelable;

/** A device location: latitude and longitude as decimal text, and the city ("" when unknown). */
public class LocationInfo implements Parcelable {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            LocationInfo info = new LocationInfo();
            info.lat = in.readString();
            info.lng = in.readString();
            info.city = in.readString();
            return info;
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}

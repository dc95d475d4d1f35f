/*
 * Build settings (debug flags and version) that can be passed between Android components as a
 * Parcel.
 */
package com.tencent.falco.base;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfig implements Parcelable {

    public boolean debug;
    public boolean finalRelease;
    public int versionCode;
    public String versionName;

    public AppConfig(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 or 0. The write order must match the read order
        // in the Parcel constructor.
        dest.writeByte((byte) (this.debug ? 1 : 0));
        dest.writeByte((byte) (this.finalRelease ? 1 : 0));
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
    }

    protected AppConfig(Parcel in) {
        // Any nonzero byte reads back as true.
        this.debug = in.readByte() != 0;
        this.finalRelease = in.readByte() != 0;
        this.versionCode = in.readInt();
        this.versionName = in.readString();
    }

    /**
     * The Android framework needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source) {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}

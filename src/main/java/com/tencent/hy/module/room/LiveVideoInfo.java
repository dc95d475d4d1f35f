package com.tencent.hy.module.room;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video stream the anchor offers: id, size, bit rate and whether it may be picked.
 */
public class LiveVideoInfo implements Parcelable {
    public int videoId;
    public int width;
    public int height;
    public int bitrate;
    public boolean disabled;

    public LiveVideoInfo() {
    }

    private LiveVideoInfo(Parcel src) {
        videoId = src.readInt();
        width = src.readInt();
        height = src.readInt();
        bitrate = src.readInt();
        disabled = src.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bitrate);
        dest.writeByte((byte) (disabled ? 1 : 0));
    }

    public static final Creator<LiveVideoInfo> CREATOR = new Creator<LiveVideoInfo>() {
        @Override
        public LiveVideoInfo createFromParcel(Parcel source) {
            return new LiveVideoInfo(source);
        }

        @Override
        public LiveVideoInfo[] newArray(int size) {
            return new LiveVideoInfo[size];
        }
    };
}

package com.tencent.od.app.profilecard.photo.misc;

/** One image or video file of the device's media store. selectStatus: 1 selected, 2 not. */
public class LocalMediaInfo {
    public long _id;
    public String path;
    public String mMimeType;
    public long modifiedDate;
    public int orientation;
    public long mDuration;
    public long fileSize;
    public int selectStatus;
}

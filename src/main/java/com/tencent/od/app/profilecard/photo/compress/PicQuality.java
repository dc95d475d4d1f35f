package com.tencent.od.app.profilecard.photo.compress;

/** The quality levels a photo is sent at. */
public class PicQuality {
    public static final int COMMON = 0;
    public static final int HIGH = 1;
    public static final int RAW = 2;

    public static boolean isLegal(int quality) {
        return quality >= COMMON && quality <= RAW;
    }
}

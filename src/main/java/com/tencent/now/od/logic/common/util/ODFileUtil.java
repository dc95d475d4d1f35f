/*
 * Builds fixed path strings under the app's directory on external storage by appending to
 * getSDCardPath. Every directory path ends in a slash. Nothing here creates directories or checks
 * whether storage is mounted; isSDCardMounted reports that separately.
 */
package com.tencent.now.od.logic.common.util;

import android.os.Environment;

public class ODFileUtil {
    public static boolean isSDCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getSDCardPath() {
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        sdcardPath += "/Android/data/com.tencent.odapp/";
        return sdcardPath;
    }

    public static String getImageLoaderCachePath() {
        String cachePath = getSDCardTempPath();
        cachePath += "image_loader_cache/";
        return cachePath;
    }

    public static String getSDCardTempPath() {
        String filePath = getSDCardPath();
        filePath += "temp/";
        return filePath;
    }

    /**
     * Returns one fixed file path, so every caller gets the same file name.
     */
    public static String getTakePhotoFilePath() {
        String takePhotoPath = getSDCardTempPath();
        takePhotoPath += "takeheadphoto.jpg";
        return takePhotoPath;
    }

}

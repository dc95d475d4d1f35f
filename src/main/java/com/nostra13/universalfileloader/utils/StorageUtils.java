package com.nostra13.universalfileloader.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the file loader keeps its files.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's cache directory, on external storage where it may write there. */
    public static File getCacheDirectory(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }
}

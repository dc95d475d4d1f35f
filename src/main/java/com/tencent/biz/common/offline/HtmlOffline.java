package com.tencent.biz.common.offline;

import android.content.Context;

import com.tencent.offline.utils.OfflineUtils;

/** The older entry to the offline packages; the work is OfflineUtils'. */
public class HtmlOffline {

    /** The directory that holds the unpacked package folder named bid. */
    public static String getOfflineDir(String bid) {
        return OfflineUtils.getHtmlDir(bid);
    }

    /** The directory the package's zip is copied to before unpacking. */
    public static String getOfflineZipDir(String bid) {
        return OfflineUtils.getTempDir(bid);
    }

    public static boolean copyAssetsFile(Context context, String inFileName, String outFile) {
        return OfflineUtils.copyAssetsFile(context, inFileName, outFile);
    }

    /** Unpacks getOfflineZipDir(bid) + bid + ".zip" into getOfflineDir(bid) + bid. */
    public static boolean doUpdateZip(String bid) {
        return OfflineUtils.unZip(bid);
    }

    public static String getOfflineVersion(String bid) {
        return OfflineUtils.getOfflineVersion(bid);
    }
}

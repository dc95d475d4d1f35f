package com.tencent.hy.common.utils;

import android.text.TextUtils;

/** CDN addresses of user heads, gift icons and room covers by their keys. */
public class UrlConfig {

    private static final String CDN = "https://cdn.example";

    /** A full URL passes through; a key becomes its CDN address at the given size. */
    public static String getUserLogoURL(String headKey, int size) {
        if (TextUtils.isEmpty(headKey)) {
            return "";
        }
        if (headKey.startsWith("http")) {
            return headKey;
        }
        return CDN + "/head/" + headKey + "/" + size;
    }

    public static String getUserLogoURL(String headKey, int size, long timestamp) {
        String url = getUserLogoURL(headKey, size);
        return url.isEmpty() || timestamp == 0 ? url : url + "?t=" + timestamp;
    }

    public static String getGiftLogoURL(String icon, long timestamp) {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        if (icon.startsWith("http")) {
            return icon;
        }
        return CDN + "/gift/" + icon + "?t=" + timestamp;
    }

    public static String getRoomLogoURL(long roomId, int size, long timestamp) {
        return CDN + "/room/" + roomId + "/" + size + "?t=" + timestamp;
    }
}

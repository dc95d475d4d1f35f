package com.tencent.od.app.profilecard.photo.misc;

/** The top-level type of a mime type ("image/jpeg" gives "image"); null for none. */
public class MimeHelper {
    public static String getMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash > 0 ? mimeType.substring(0, slash) : null;
    }
}

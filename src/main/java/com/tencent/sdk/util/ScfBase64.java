package com.tencent.sdk.util;

import android.util.Base64;

/** Base64 for the bridge's request parameters (flags as android.util.Base64's). */
public class ScfBase64 {
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}

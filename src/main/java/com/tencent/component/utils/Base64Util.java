package com.tencent.component.utils;

import android.util.Base64;

public class Base64Util {
    /** flags are android.util.Base64 flags. */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    /** Text form; null when the text isn't Base64. */
    public static byte[] decode(String input, int flags) {
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

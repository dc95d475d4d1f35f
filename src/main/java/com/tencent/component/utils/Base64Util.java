package com.tencent.component.utils;

import android.util.Base64;

public class Base64Util {
    /** flags are android.util.Base64 flags. */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}

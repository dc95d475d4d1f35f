package com.tencent.qt.framework.util;

/** Text helpers for logs. */
public class StringUtils {

    /** Each element followed by a comma: {"a","b"} gives "a,b,"; null gives "". */
    public static String getArrStr(String[] arr) {
        StringBuilder sb = new StringBuilder();
        if (arr != null) {
            for (String s : arr) {
                sb.append(s).append(',');
            }
        }
        return sb.toString();
    }

    /** Lower-case hex of the bytes; null gives "". */
    public static String bytesToHexes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return sb.toString();
    }
}

/*
 * Converts description values to int, returning -1 for null or unsupported values. A numeric
 * string that fails to parse throws NumberFormatException from Integer.parseInt.
 */
package com.valbetec.mediatools;

public class MediaObjParser {

    public static int parseIntFromObj(Object obj) {
        if (obj instanceof String) {
            return parseIntFromString((String) obj);
        } else if (obj instanceof Integer) {
            return (int) obj;
        } else {
            return -1;
        }
    }

    public static int parseIntFromString(String str) {
        if (str != null) {
            return Integer.parseInt(str);
        } else {
            return -1;
        }
    }
}

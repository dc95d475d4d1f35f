/*
 * Stand-in for the QAV SDK: ArrayUtils.
 */
package com.tencent.av.utils;

public class ArrayUtils {
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int v : array) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}

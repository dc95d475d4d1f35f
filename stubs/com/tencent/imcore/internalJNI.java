/*
 * Stand-in for the Tencent IM SDK's native core (imcore): the JNI entry points PairSession calls.
 * The "native" objects are Java pairs kept in a table under the handles handed out.
 */
package com.tencent.imcore;

import java.util.HashMap;
import java.util.Map;

public class internalJNI {
    private static final class Pair {
        byte[] first;
        int second;
    }

    private static final Map<Long, Pair> objects = new HashMap<>();
    private static long nextHandle = 1;

    private static synchronized long put(Pair pair) {
        long handle = nextHandle++;
        objects.put(handle, pair);
        return handle;
    }

    private static synchronized Pair get(long handle) {
        Pair pair = objects.get(handle);
        if (pair == null) {
            throw new NullPointerException("PairSession " + handle + " is deleted");
        }
        return pair;
    }

    public static long new_PairSession__SWIG_0() {
        return put(new Pair());
    }

    public static long new_PairSession__SWIG_1(byte[] first, int second) {
        Pair pair = new Pair();
        pair.first = first;
        pair.second = second;
        return put(pair);
    }

    public static long new_PairSession__SWIG_2(long other, PairSession otherRef) {
        Pair source = get(other);
        return new_PairSession__SWIG_1(source.first, source.second);
    }

    public static synchronized void delete_PairSession(long handle) {
        objects.remove(handle);
    }

    public static void PairSession_first_set(long handle, PairSession self, byte[] value) {
        get(handle).first = value;
    }

    public static byte[] PairSession_first_get(long handle, PairSession self) {
        return get(handle).first;
    }

    public static void PairSession_second_set(long handle, PairSession self, int value) {
        get(handle).second = value;
    }

    public static int PairSession_second_get(long handle, PairSession self) {
        return get(handle).second;
    }
}

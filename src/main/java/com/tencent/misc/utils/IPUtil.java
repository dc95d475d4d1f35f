package com.tencent.misc.utils;

/** IPv4 addresses held in an int. */
public class IPUtil {
    /** Network to host byte order. */
    public static int ntohl(int ip) {
        return Integer.reverseBytes(ip);
    }

    /** Dotted text of an address in host order, the highest byte first. */
    public static String ip2Str(int ip) {
        return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
    }
}

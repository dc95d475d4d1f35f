package com.tencent.component.interfaces.room.inner;

public class IPUtilNew {
    /** Network to host byte order of a 32-bit address. */
    public static int ntohl(int ip) {
        return Integer.reverseBytes(ip);
    }
}

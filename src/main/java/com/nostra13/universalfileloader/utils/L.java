package com.nostra13.universalfileloader.utils;

/**
 * Log of the file loader.
 */
public final class L {
    private L() {
    }

    public static void e(Throwable ex) {
        com.nostra13.universalimageloader.utils.L.e(ex);
    }
}

package com.nostra13.universalfileloader.utils;

/**
 * Stream copy helpers of the file loader.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Told of each copied block; returning false stops the copy. */
    public interface CopyListener extends com.nostra13.universalimageloader.utils.IoUtils.CopyListener {
    }
}

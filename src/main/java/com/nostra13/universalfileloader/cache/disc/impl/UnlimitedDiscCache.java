/*
 * Unbounded disk cache typed for the file loader, so it can be given to
 * FileLoaderConfiguration.Builder.diskCache.
 */
package com.nostra13.universalfileloader.cache.disc.impl;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Disk cache with no size limit.
 */
public class UnlimitedDiscCache extends UnlimitedDiskCache implements DiskCache {
    /**
     * Passes both directories and the name generator straight to the image loader's cache.
     */
    public UnlimitedDiscCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}

package com.nostra13.universalfileloader.cache.disc.impl.ext;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache limited to a total size in bytes; the least recently used files go first.
 */
public class LruDiscCache extends LruDiskCache implements DiskCache {
    public LruDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize) throws IOException {
        super(cacheDir, fileNameGenerator, cacheMaxSize);
    }
}

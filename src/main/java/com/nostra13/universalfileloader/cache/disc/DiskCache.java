package com.nostra13.universalfileloader.cache.disc;

/**
 * The file loader's disk cache: the image loader's disk cache contract, files kept under a key per URI.
 */
public interface DiskCache extends com.nostra13.universalimageloader.cache.disc.DiskCache {
}

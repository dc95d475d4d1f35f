package com.nostra13.universalfileloader.core.assist;

/** Where a loaded file came from. */
public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}

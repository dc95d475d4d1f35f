/*
 * Immutable settings built by Builder and read by FileLoader and FileLoaderEngine. Pool size,
 * priority and queue order feed the engine's executor, the disk cache backs getDiskCache and
 * clearDiskCache, and the default options shape every loadFile call. build requires a disk cache
 * and fills in a downloader and default options when none were given.
 */
package com.nostra13.universalfileloader.core;

import android.content.Context;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalfileloader.core.assist.QueueProcessingType;
import com.nostra13.universalfileloader.core.download.BaseImageDownloader;
import com.nostra13.universalfileloader.core.download.ImageDownloader;

/**
 * Settings of a FileLoader: its worker threads, disk cache, downloader and default options.
 */
public final class FileLoaderConfiguration {

    final int threadPoolSize;
    final int threadPriority;
    final QueueProcessingType tasksProcessingType;
    final DiskCache diskCache;
    final ImageDownloader downloader;
    final ImageDownloader networkDeniedDownloader;
    final ImageDownloader slowNetworkDownloader;
    final DisplayFileOptions defaultDisplayFileOptions;

    private FileLoaderConfiguration(Builder builder) {
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        diskCache = builder.diskCache;
        // Without a downloader, a BaseImageDownloader over the builder's context is created, so
        // network loads throw NetworkIOException on a non-200 answer.
        downloader = builder.downloader != null ? builder.downloader : new BaseImageDownloader(builder.context);
        // The loader never denies or throttles the network, so every load uses the one downloader.
        networkDeniedDownloader = downloader;
        slowNetworkDownloader = downloader;
        // Falls back to createSimple, so loads are asynchronous with no delay unless options were
        // given.
        defaultDisplayFileOptions = builder.defaultDisplayFileOptions != null
                ? builder.defaultDisplayFileOptions : DisplayFileOptions.createSimple();
    }

    public static class Builder {
        private final Context context;
        /**
         * Three worker threads unless set; the value is not checked here.
         */
        private int threadPoolSize = 3;
        /**
         * Defaults to 3 (normal 5 minus 2).
         */
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
        private DiskCache diskCache;
        private ImageDownloader downloader;
        private DisplayFileOptions defaultDisplayFileOptions;

        public Builder(Context context) {
            // Keeps the application context when there is one, so the configuration does not hold
            // on to an activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder threadPriority(int threadPriority) {
            // Clamped to the Thread range 1 to 10: 15 becomes 10, 0 becomes 1.
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder imageDownloader(ImageDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayFileOptions options) {
            this.defaultDisplayFileOptions = options;
            return this;
        }

        public FileLoaderConfiguration build() {
            // A missing disk cache fails at build time rather than at the first load.
            if (diskCache == null) {
                throw new IllegalArgumentException("FileLoaderConfiguration needs a disk cache");
            }
            return new FileLoaderConfiguration(this);
        }
    }
}

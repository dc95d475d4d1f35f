package com.nostra13.universalfileloader.core;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalfileloader.core.imageaware.FileAware;
import com.nostra13.universalfileloader.core.listener.FileLoadingListener;
import com.nostra13.universalfileloader.core.listener.FileLoadingProgressListener;

/**
 * Loads files by URI into a disk cache on worker threads and tells a listener on the main thread.
 * getInstance() is the first loader the app made (the gift downloader's), so the settings screen
 * measures and clears the cache it fills.
 */
public class FileLoader {

    private static volatile FileLoader instance;

    private FileLoaderConfiguration configuration;
    private FileLoaderEngine engine;

    public static FileLoader getInstance() {
        if (instance == null) {
            synchronized (FileLoader.class) {
                if (instance == null) {
                    new FileLoader();
                }
            }
        }
        return instance;
    }

    protected FileLoader() {
        synchronized (FileLoader.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    /** Sets the loader up; later calls while it is set up are ignored. */
    public synchronized void init(FileLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("FileLoader configuration can not be initialized with null");
        }
        if (this.configuration == null) {
            this.configuration = configuration;
            engine = new FileLoaderEngine(configuration);
        }
    }

    /** Loads the file at uri with the default options; progressListener may be null. */
    public void loadFile(String uri, FileAware fileAware, FileLoadingListener listener,
                         FileLoadingProgressListener progressListener) {
        checkConfiguration();
        DisplayFileOptions options = configuration.defaultDisplayFileOptions;
        listener.onLoadingStarted(uri, null);
        FileLoadingInfo info = new FileLoadingInfo(uri, fileAware, uri, options, listener, progressListener,
                engine.getLockForUri(uri));
        Handler handler = options.isSyncLoading() ? null : new Handler(Looper.getMainLooper());
        FileLoaderTask task = new FileLoaderTask(engine, info, handler);
        if (options.isSyncLoading()) {
            task.run();
        } else {
            engine.submit(task);
        }
    }

    public DiskCache getDiskCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    public void clearDiskCache() {
        checkConfiguration();
        configuration.diskCache.clear();
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("FileLoader must be init with configuration before using");
        }
    }
}

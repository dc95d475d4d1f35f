/*
 * A Runnable that reports a finished load to its listener with the file and where it came from; it
 * runs on whichever thread it is posted to.
 */
package com.nostra13.universalfileloader.core;

import com.nostra13.universalfileloader.core.assist.LoadedFrom;

import java.io.File;

/**
 * Hands a loaded file to the load's listener.
 */
final class DisplayFileTask implements Runnable {

    private final File file;
    private final FileLoadingInfo fileLoadingInfo;
    private final LoadedFrom loadedFrom;

    DisplayFileTask(File file, FileLoadingInfo fileLoadingInfo, FileLoaderEngine engine, LoadedFrom loadedFrom) {
        this.file = file;
        this.fileLoadingInfo = fileLoadingInfo;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // The view argument is always null.
        fileLoadingInfo.listener.onLoadingComplete(fileLoadingInfo.uri, null, file, loadedFrom);
    }
}

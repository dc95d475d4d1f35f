/*
 * Callbacks of a file load, each given its URI; FileLoader and DisplayFileTask pass null for the
 * view.
 */
package com.nostra13.universalfileloader.core.listener;

import android.view.View;

import com.nostra13.universalfileloader.core.assist.FailReason;
import com.nostra13.universalfileloader.core.assist.LoadedFrom;

import java.io.File;

/** Told when a file load starts and how it ends. */
public interface FileLoadingListener {
    void onLoadingStarted(String uri, View view);

    /**
     * FailReason carries the fail type, the cause and the HTTP status, which is 0 when no download
     * answered.
     */
    void onLoadingFailed(String uri, View view, FailReason failReason, LoadedFrom loadedFrom);

    void onLoadingComplete(String uri, View view, File file, LoadedFrom loadedFrom);

    void onLoadingCancelled(String uri, View view, LoadedFrom loadedFrom);
}

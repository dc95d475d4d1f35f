package com.nostra13.universalfileloader.core.listener;

import android.view.View;

/** Told of the bytes saved so far while a file downloads. */
public interface FileLoadingProgressListener {
    void onProgressUpdate(String uri, View view, int current, int total);
}

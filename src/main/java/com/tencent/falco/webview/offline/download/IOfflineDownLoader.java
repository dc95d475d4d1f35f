/*
 * Defines how offline-package downloads are started, paused and cancelled, each keyed by URL. The
 * start overloads differ only in whether a bid and extra parameters are supplied.
 */
package com.tencent.falco.webview.offline.download;

import android.content.Context;

import java.util.Map;

public interface IOfflineDownLoader {

    void startDownload(Context context, String url, String offlinePath, IDownLoadListener listener);

    void startDownload(Context context, String url, String offlinePath, IDownLoadListener listener, Map<String, String> params);

    void startDownload(Context context, String url, String bid, String offlinePath, IDownLoadListener listener, Map<String, String> params);

    void pauseDownload(String url);

    void cancelDownload(String url);
}

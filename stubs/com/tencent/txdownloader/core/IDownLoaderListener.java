// Stand-in for the Tencent download SDK (txdownloader): downloads over HTTP with OkHttp.
package com.tencent.txdownloader.core;

public interface IDownLoaderListener {
    /** state: 0 done, 1 failed, 5 deleted (cancelled). */
    void OnDownloadStateChanged(int state, String url, String savePath, int errorCode);

    void onProgress(String url, long currentBytes, int percent, int taskId);
}

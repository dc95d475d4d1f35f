/*
 * Receives progress percentages and a completion call whose errorCode is 0 on success.
 */
package com.tencent.falco.webview.offline.download;

public interface IDownLoadListener {

    void onCompleted(String url, int errorCode);

    void onProgress(int per);
}

/*
 * Reports a download's start, progress in bytes and percent, completion, or failure.
 */
package com.tencent.common_interface.callback;

public interface IDownloadCallback {
    void onStart();
    void onProgress(long current, long sum, int downloadPercent);
    void onComplete();
    void onFailed(int errCode, String errTipMsg);
}

/*
 * Receives download and load progress events, plus one failure callback with code and message.
 */
package com.tencent.common_interface.callback;

public interface ILoadBizCallback {
    void onDownloadStart();

    void onDownloadProgress(long current, long sum, int downloadPercent);

    void onDownloadComplete();

    void onLoadStart();

    void onLoadSuccess();

    void onFailed(int errCode, String errTipMsg);
}

/*
 * Unlike ILoadBizCallback, reports load and download failures through separate methods, each with
 * a return code and tip message.
 */
package com.tencent.common_interface.callback;

public interface ILoadInnerCallback {
    void onLoadStart();
    void onLoadComplete();
    void onLoadFailed(int iRetCode, String errTipMsg);

    void onDownloadStart();
    void onDownloadProgress(long current, long sum, int downloadPercent);
    void onDownloadComplete();

    void onDownloadFailed(int iRetCode, String errTipMsg);
}

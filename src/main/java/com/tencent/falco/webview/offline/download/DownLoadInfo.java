/*
 * Holds a download's target file name, full path, bid and listener together. OfflineDownLoader
 * keeps one per URL from start until the download ends.
 */
package com.tencent.falco.webview.offline.download;

public class DownLoadInfo {
    public String fileName;
    public String bid;
    public String filePath;
    public IDownLoadListener listener;

    public DownLoadInfo(String fileName, String filePath, String bid, IDownLoadListener listener) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.bid = bid;
        this.listener = listener;
    }
}

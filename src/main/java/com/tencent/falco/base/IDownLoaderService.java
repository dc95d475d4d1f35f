package com.tencent.falco.base;

import java.util.Map;

/**
 * Downloads are keyed by url, because pause and cancel take only the url.
 */
public interface IDownLoaderService extends IService {

    /**
     * onProgress gives an int percent and may be called several times before onCompleted.
     */
    interface IDownLoadListener {
        void onProgress(int percent);

        /**
         * Completion carries a path and an errCode together. Success is not signalled by a
         * separate callback.
         */
        void onCompleted(String path, int errCode);
    }

    /**
     * download file asychronously
     *
     * @param url       url of the file
     * @param filePath  path to store the file
     */
    void startDownload(String url, String filePath, IDownLoadListener callback, Map<String, String> extra);

    /**
     * download file asychronously
     *
     * @param url       url of the file
     * @param filePath  path to store the file
     * @param md5       md5 of the file
     */
    void startDownload(String url, String filePath, String md5, IDownLoadListener callback, Map<String, String> extra);

    /**
     * just like start download.
     */
    void startDownload(String url, String filePath, IDownLoadListener callback);

    /**
     * pause download immediately
     */
    void pauseDownload(String url);

    /**
     * cancel download immediately
     */
    void cancelDownload(String url);
}

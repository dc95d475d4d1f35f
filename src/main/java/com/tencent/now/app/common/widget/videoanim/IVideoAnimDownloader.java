package com.tencent.now.app.common.widget.videoanim;

import com.tencent.misc.Optional;
import com.tencent.falco.webview.offline.download.IDownLoadListener;

/**
 * All operations are keyed by the video URL. generateFilePath returns an empty Optional when no
 * local path can be derived.
 */
public interface IVideoAnimDownloader {
    int DEFAULT_TOKEN = -1;

    //仅在wifi下预下载
    void preDownload(String url);

    //立即下载
    IDownLoadListener downloadNow(String url, IDownLoadListener listener);

    //取消单个视频的下载
    void cancelDownload(String url, IDownLoadListener listener);

    //取消全部下载
    void cancelAllDownload();

    /**
     * generate file path
     * @param url server url
     * @return generated file path
     */
    Optional<String> generateFilePath(String url);

    /**
     * test file is exist.
     *
     * @param videoUrl url of video
     * @return is exist
     */
    boolean isFileExist(String videoUrl);
}

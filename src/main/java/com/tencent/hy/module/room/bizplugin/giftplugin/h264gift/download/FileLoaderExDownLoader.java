/*
 * Network fetcher for the gift file loader. When the device is not on WiFi, it rewrites each URL
 * through FreeFlowExternalUtils before downloading, and it logs the URL actually fetched. The
 * constructors only forward to BaseImageDownloader.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download;

import android.content.Context;

import com.nostra13.universalfileloader.core.download.BaseImageDownloader;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;

import java.io.IOException;
import java.io.InputStream;

public class FileLoaderExDownLoader extends BaseImageDownloader {
    public FileLoaderExDownLoader(Context context) {
        super(context);
    }

    public FileLoaderExDownLoader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        // On WiFi the original URL is fetched unchanged.
        if (!NetworkUtil.isWiFi()) {
            url = FreeFlowExternalUtils.getNewUrl(url);
        }

        LogUtil.i("FreeFlow", "h264gift file downloader url:" + url);

        return super.getStreamFromNetwork(url, extra);
    }
}

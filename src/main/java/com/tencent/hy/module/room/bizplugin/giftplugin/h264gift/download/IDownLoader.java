/*
 * Callback for a finished download: on success file is set and result is 0, otherwise file is
 * null.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download;

import java.io.File;

public interface IDownLoader {
    void onCompleted(String url, File file, int result, String msg);
}

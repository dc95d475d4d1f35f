/*
 * Abstract base for a plugin download: a subclass fills the URL, directory and preference name
 * from a Bundle in parsePluginInfo, then drives download and load through the abstract steps, with
 * the load callback held in mPluginCallback until unInit.
 */
package com.tencent.now_av_plugin.download;

import android.os.Bundle;

import com.tencent.common_interface.callback.ILoadBizCallback;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;

public abstract class BasePluginDownload {

    private static final String TAG = "BasePluginDownload";

    protected NowAVStatImpl mStat;

    protected String mDownloadUrl;
    protected String mDownloadDir;
    protected String mSpName;
    protected ILoadBizCallback mPluginCallback;
    protected final static int DOWNLOAD_TYPE_NORMAL = 1;
    protected final static int DOWNLOAD_TYPE_SILENCE = 2;

    public abstract void parsePluginInfo(Bundle bundle);

    protected abstract void load();

    public abstract void loadPlugin(ILoadBizCallback loader, boolean isPre);

    protected abstract void onDownloadComplete();

    protected abstract void onDownloadError(int code, String msg);

    protected abstract void onDownloadStart();

    /**
     * Load hooks default to doing nothing, so subclasses override only the stages they track.
     */
    protected void onLoadStart() {

    }

    protected void onLoadComplete() {

    }

    protected void onLoadFail() {

    }

    /**
     * Only drops the callback; the download fields and mStat are kept.
     */
    public void unInit() {
        mPluginCallback = null;
    }
}

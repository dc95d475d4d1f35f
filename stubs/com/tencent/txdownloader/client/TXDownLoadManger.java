// Stand-in for the Tencent download SDK (txdownloader): downloads over HTTP with OkHttp.
package com.tencent.txdownloader.client;

import android.content.Context;

public class TXDownLoadManger {
    private static TXDownLoadManger sInstance;
    private final DownLoaderClient mClient = new DownLoaderClient();

    public static synchronized TXDownLoadManger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXDownLoadManger();
        }
        return sInstance;
    }

    public DownLoaderClient getDownloadSDKClient() {
        return mClient;
    }
}

package com.tencent.av_plugin_afwrapper.ipc;

import android.os.Bundle;
import android.util.Log;

import com.tencent.common_interface.INowIPCProxy;
import com.tencent.common_interface.callback.IDownloadCallback;
import com.tencent.common_interface.callback.IHostCallback;
import com.tencent.common_interface.callback.ILoadInnerCallback;
import com.tencent.common_interface.callback.IPushCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The AV plugin's link to its host. The plugin runs in the app's own process and the app is its
 * own host: a log or notice sent to the host is written to the log, the business plugin is built
 * in (loading it succeeds at once, there is nothing to download), and a request only an outside
 * host could answer times out.
 */
public class NowIPCProxyImpl implements INowIPCProxy {
    private static final String TAG = "NowIPCProxy";
    public static NowIPCProxyImpl mInstance = new NowIPCProxyImpl();

    private final Map<Integer, IPushCallback> mPushCallbacks = new HashMap<>();

    /** Starts the link for the AV plugin's application: in-process there is nothing to connect, so it starts with no push callbacks. */
    public static void init() {
        synchronized (mInstance) {
            mInstance.mPushCallbacks.clear();
        }
    }

    @Override
    public synchronized void registerPushCallback(int type, IPushCallback callback) {
        mPushCallbacks.put(type, callback);
    }

    @Override
    public synchronized void unRegisterPushCallback(int type) {
        mPushCallbacks.remove(type);
    }

    @Override
    public void sendCSToHost(String cmd, String bizHead, byte[] data, IHostCallback callback) {
        noHost(callback);
    }

    @Override
    public void sendCGIReqToHost(Bundle params, IHostCallback callback) {
        noHost(callback);
    }

    @Override
    public void sendLoadBizPluginToHost(ILoadInnerCallback callback) {
        if (callback != null) {
            callback.onLoadStart();
            callback.onLoadComplete();
        }
    }

    @Override
    public void sendDownloadToHost(String bizName, String desDir, IDownloadCallback callback) {
        if (callback != null) {
            callback.onFailed(-1, "no host to download " + bizName);
        }
    }

    @Override
    public void sendReportToBeacon(Bundle params, int type) {
        Log.i(TAG, "report " + type + " " + params);
    }

    @Override
    public void sendReportToHost(Bundle params) {
        Log.i(TAG, "report " + params);
    }

    @Override
    public void sendBizInfoToHost(int type, Bundle params) {
        Log.i(TAG, "info " + type + " " + params);
    }

    @Override
    public void sendBizReqToHost(int type, Bundle params, IHostCallback callback) {
        noHost(callback);
    }

    @Override
    public void sendLogToHost(String tag, int level, String msg) {
        Log.println(level, tag, msg == null ? "" : msg);
    }

    public void notifyHostFirstFrameShow() {
        Log.i(TAG, "first frame shown");
    }

    private static void noHost(IHostCallback callback) {
        if (callback != null) {
            callback.onTimeout();
        }
    }
}

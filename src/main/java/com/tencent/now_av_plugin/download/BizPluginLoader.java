/*
 * Drives loading of the biz plugin through the host and relays its stages to one outside
 * ILoadBizCallback. loadPlugin asks the host over IPC whether the plugin is installed, then,
 * consulting the network listener, asks the host to load it with this object as the
 * ILoadInnerCallback, so the host's download and load callbacks arrive here. Each stage is
 * forwarded, logged and reported to the host, and, unless the run is a preload, also recorded in
 * the stat object and plugin status. A finished load ends on the main thread by building the
 * remote entry view into the top RoomActivity.
 */
package com.tencent.now_av_plugin.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.av_plugin_afwrapper.AppRuntime;
import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.av_plugin_afwrapper.ipc.NowIPCProxyImpl;
import com.tencent.av_plugin_afwrapper.report.ReportToHostTask;
import com.tencent.common_interface.INowAVStatProxy;
import com.tencent.common_interface.callback.ILoadBizCallback;
import com.tencent.common_interface.callback.ILoadInnerCallback;
import com.tencent.litelive.module.videoroom.CheckNetworkListener;
import com.tencent.litelive.module.videoroom.CheckNetworkResultCallback;
import com.tencent.litelive.module.videoroom.RoomActivity;
import com.tencent.now.channel.callback.IPCReqCallback;
import com.tencent.now.channel.core.IPCHelper;
import com.tencent.now_av_plugin.av.AVLoadManager;
import com.tencent.now_av_plugin.proxy.NowAVProxyImpl;
import com.tencent.now_av_plugin.statistic.NowAVStatImpl;
import com.tencent.shadow.remoteview.localsdk.RemoteViewCreateException;
import com.tencent.shadow.remoteview.localsdk.RemoteViewCreator;
import com.tencent.shadow.remoteview.localsdk.RemoteViewCreatorFactory;

public class BizPluginLoader implements ILoadInnerCallback {
    public static final String TAG = "BizPluginLoader";
    /**
     * Single shared instance, created eagerly; the private constructor keeps it the only one.
     */
    public static BizPluginLoader mInstance = new BizPluginLoader();
    private int mPluginStatus;
    private ILoadBizCallback mOutsideCallback;
    private long mStartDownloadStamp = 0;
    /**
     * True unless loadPlugin has run since the last unInit; it gates stat and status updates and
     * is sent as d2 in every report.
     */
    private boolean mIsPreLoad = true;
    protected NowAVStatImpl mStat;
    private boolean mIsEnterRoomByInner = false;
    /**
     * Bound to the main looper so the entry view is created on the UI thread; unInit clears its
     * pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CheckNetworkListener mCheckNetworkListener;

    private BizPluginLoader() {
    }

    /**
     * Returns the loader to its preload state and drops the callback, so later host callbacks are
     * only logged and reported; a queued entry-view post is cancelled.
     */
    public void unInit() {
        mIsPreLoad = true;
        mStartDownloadStamp = 0;
        mPluginStatus = 0;
        mOutsideCallback = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setCheckNetworkListener(CheckNetworkListener listener) {
        mCheckNetworkListener = listener;
    }

    public void loadPlugin(ILoadBizCallback loader) {
        LogUtil.i(TAG, "loadPlugin");
        // Marking this as a real load makes the later callbacks update stats and plugin status.
        mIsPreLoad = false;
        AppRuntime.setReportForPromptly(true);
        mOutsideCallback = loader;
        // 24: ask the host whether the biz plugin is installed
        IPCHelper.sendBizReqToHost(24, new Bundle(), new IPCReqCallback() {
            @Override
            public void onResponse(Bundle result) {
                // When installed, the load request goes out without waiting on the network check
                // result; when not installed it goes out only if checkBeforeDownLoadBizPlugin
                // reports true, and nothing is sent when no listener is set.
                if (result.getBoolean("isInstalled")) {
                    if (mCheckNetworkListener != null) {
                        mCheckNetworkListener.checkNetwork(new CheckNetworkResultCallback() {
                            @Override
                            public void onResult(boolean checked) {
                            }
                        });
                    }
                    NowIPCProxyImpl.mInstance.sendLoadBizPluginToHost(BizPluginLoader.this);
                } else {
                    if (mCheckNetworkListener != null) {
                        mCheckNetworkListener.checkBeforeDownLoadBizPlugin(new CheckNetworkResultCallback() {
                            @Override
                            public void onResult(boolean checked) {
                                if (checked) {
                                    NowIPCProxyImpl.mInstance.sendLoadBizPluginToHost(BizPluginLoader.this);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTimeout() {
                // On timeout, no load request is sent, and the outside callback hears of it through
                // onFailed.
                LogUtil.i(TAG, "IS_BIZ_PLUGIN_INSTALL" + " onTimeout");
                if (mOutsideCallback != null)
                    mOutsideCallback.onFailed(-1, "IS_BIZ_PLUGIN_INSTALL onTimeout");
            }
        });
    }

    @Override
    public void onDownloadStart() {
        if (mOutsideCallback != null)
            mOutsideCallback.onDownloadStart();
        LogUtil.i(TAG, "onDownloadBizPluginStart");
        // Start time for the download cost computed in onDownloadComplete.
        mStartDownloadStamp = System.currentTimeMillis();

        // Only a real load flags the stat as having downloaded the biz plugin and moves plugin
        // status to 2.
        if (!mIsPreLoad) {
            if (NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() != null)
                mStat = (NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();
            if (mStat != null)
                mStat.setIsDownloadBizPlugin(true);

            AppRuntime.updateNowPluginStatus(2);
        }
        new ReportToHostTask().opName("download_biz_plugin").d1("view")
                .d2(mIsPreLoad + "").d4(mPluginStatus + "").status3(mIsEnterRoomByInner + "").send();
    }

    @Override
    public void onDownloadProgress(long total, long cur, int percent) {
        if (mOutsideCallback != null)
            mOutsideCallback.onDownloadProgress(total, cur, percent);
    }

    @Override
    public void onDownloadComplete() {
        if (mOutsideCallback != null)
            mOutsideCallback.onDownloadComplete();
        // Elapsed millis since onDownloadStart, e.g. a start at 1000 and completion at 4500 give
        // 3500, which goes to the stat and as d3 in the report.
        long downloadCost = System.currentTimeMillis() - mStartDownloadStamp;
        // The stat is refreshed from the proxy even during preload, so a preload download time is
        // also recorded when a proxy exists.
        if (NowAVProxyImpl.mInstance.getNowAVPluginStatProxy() != null)
            mStat = (NowAVStatImpl) NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();
        if (mStat != null)
            mStat.setBizPluginDownloadTime(downloadCost);
        new ReportToHostTask().opName("download_biz_plugin")
                .d1("success").d2(mIsPreLoad + "").d3(downloadCost + "").d4(mPluginStatus + "")
                .status3(mIsEnterRoomByInner + "").send();
        LogUtil.i(TAG, "onDownloadBizPluginComplete---total time = " + downloadCost);

        if (!mIsPreLoad) {
            AppRuntime.updateNowPluginStatus(3);
        }
    }

    @Override
    public void onDownloadFailed(int code, String msg) {
        if (mOutsideCallback != null)
            mOutsideCallback.onFailed(code, msg);
        LogUtil.i(TAG, "onDownloadBizPluginFailed---errCode:" + code + "  errMsg:" + msg);
        // Failure reports carry the error code in d3 and the message in d4 instead of the plugin
        // status.
        new ReportToHostTask().opName("download_biz_plugin").d1("fail")
                .d2(mIsPreLoad + "").d3(code + "").d4(msg).status3(mIsEnterRoomByInner + "").send();
    }

    @Override
    public void onLoadStart() {
        if (mOutsideCallback != null)
            mOutsideCallback.onLoadStart();
        LogUtil.i(TAG, "onLoadBizPluginStart");
        new ReportToHostTask().opName("load_biz_plugin")
                .d1("view").d2(mIsPreLoad + "").d4(mPluginStatus + "")
                .status3(mIsEnterRoomByInner + "").send();
    }

    @Override
    public void onLoadComplete() {
        // Completion is not forwarded directly; the outside callback hears of success only once
        // the entry view is built.
        setBizEntryView();
    }

    private void setBizEntryView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The top activity is taken to be the room; with none, the AV load manager is torn
                // down and a short toast is shown.
                RoomActivity roomActivity = (RoomActivity) AppRuntime.getActivityMonitor().getTopActivity();
                if (roomActivity == null) {
                    LogUtil.i(TAG, "setBizEntryView roomActivity == null");
                    if (AVLoadManager.mInstance != null)
                        AVLoadManager.mInstance.unInit();
                    Toast.makeText(AppRuntime.getContext(), "插件加载异常，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                RemoteViewCreator remoteViewCreator =
                        RemoteViewCreatorFactory.createRemoteViewCreator(roomActivity);
                try {
                    // The entry view comes from the NowBiz plugin by class name and is handed to
                    // the activity as its sub-plugin proxy; onLoadSuccess runs only after that
                    // succeeds.
                    roomActivity.setSubPluginProxy(
                            remoteViewCreator.createView("NowBiz", "com.tencent.now.proxy.NowBizEntryView"));
                    onLoadSuccess();
                } catch (RemoteViewCreateException e) {
                    // Logged and reported, and the outside callback hears of it through onFailed.
                    if (mOutsideCallback != null)
                        mOutsideCallback.onFailed(-1, e.toString());
                    LogUtil.e(TAG, "setBizEntryView error, e=" + e.toString());
                    new ReportToHostTask().opName("load_biz_plugin")
                            .d1("remote_view_exception").d2(mIsPreLoad + "")
                            .d4(mPluginStatus + "").d3(e.toString()).status3(mIsEnterRoomByInner + "").send();
                }
            }
        });
    }

    private void onLoadSuccess() {
        if (mOutsideCallback != null)
            mOutsideCallback.onLoadSuccess();
        LogUtil.i(TAG, "onLoadBizPluginSuccess");
        INowAVStatProxy iNowAVStatProxy = NowAVProxyImpl.mInstance.getNowAVPluginStatProxy();
        // For a real load, total time runs from the stat's own start stamp, not from
        // mStartDownloadStamp, and plugin status moves to 8.
        if (!mIsPreLoad) {
            AppRuntime.updateNowPluginStatus(8);
            if (iNowAVStatProxy != null) {
                NowAVStatImpl nowAVStat = (NowAVStatImpl) iNowAVStatProxy;
                long totalTime = System.currentTimeMillis() - iNowAVStatProxy.getStartLoadBizPluginStamp();
                nowAVStat.setTotalLoadBizPluginTime(totalTime);
            }
        }
        // Without a stat proxy the reported cost is "0"; during preload it is whatever total the
        // stat already holds.
        String load_cost = iNowAVStatProxy != null ? iNowAVStatProxy.getTotalLoadBizPluginTime() + "" : 0 + "";
        new ReportToHostTask().opName("load_biz_plugin")
                .d1("success").d2(mIsPreLoad + "").d3(load_cost).d4(mPluginStatus + "")
                .status3(mIsEnterRoomByInner + "").send();
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        if (mOutsideCallback != null)
            mOutsideCallback.onFailed(code, msg);
        LogUtil.i(TAG, "onLoadBizPluginFailed---errCode:" + code + "  errMsg:" + msg);
        // Load-failure reports omit d3, so the code and message reach only the log and the
        // callback.
        new ReportToHostTask().opName("load_biz_plugin")
                .d1("fail").d2(mIsPreLoad + "").d4(mPluginStatus + "")
                .status3(mIsEnterRoomByInner + "").send();
    }
}

/*
 * Wraps a TXDownloader client to fetch a file to a local path and report progress and a result
 * code to a per-URL listener. startDownload checks its inputs and the network, records a
 * DownLoadInfo in a static URL-keyed map, registers the shared SDK listener and starts the task.
 * The SDK callbacks look up the URL in that map and forward progress. On success, failure or
 * deletion they call onCompleted and drop the entry. Pause and cancel also drop the entry and
 * unregister the listener.
 */
package com.tencent.falco.webview.offline.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.txdownloader.client.DownLoaderClient;
import com.tencent.txdownloader.client.TXDownLoadManger;
import com.tencent.txdownloader.core.IDownLoaderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The network queries below need the network-state permission, and the lint check for it is
 * suppressed here, so the host app must declare that permission.
 */
@SuppressLint("MissingPermission")
public class OfflineDownLoader implements IOfflineDownLoader {
    private static final Logger logger = LoggerFactory.getLogger("OfflineDownLoader");
    /**
     * Static, so every OfflineDownLoader instance shares one URL-to-info table; starting the same
     * URL again replaces the earlier entry and its listener.
     */
    private static HashMap<String, DownLoadInfo> mDownloadInfoMap = new HashMap<>();
    /**
     * Created lazily in startDownload; until then isDownLoading returns false and pause and cancel
     * do nothing.
     */
    private DownLoaderClient mDownloadClient;

    /**
     * One listener per instance that routes SDK callbacks to the caller's listener by URL.
     */
    private IDownLoaderListener mDownloadListener = new IDownLoaderListener() {
        @Override
        public void onProgress(String url, long currentBytes, int per, int taskId) {
            // Progress for a URL that is no longer in the map, because it finished, was paused or
            // was cancelled, is only logged.
            DownLoadInfo downLoadInfo = mDownloadInfoMap.get(url);
            if (downLoadInfo != null && downLoadInfo.listener != null) {
                downLoadInfo.listener.onProgress(per);
            } else {
                logger.error("progress changed download info is null or callback is null {}, per ={}", url, per);
            }
        }

        @Override
        public void OnDownloadStateChanged(int state, String url, String savePath, int errorCode) {
            logger.error("state={}, url={}, errorCode={}", state, url, errorCode);
            DownLoadInfo downLoadInfo = mDownloadInfoMap.get(url);
            // With no entry or no listener there is nobody to notify, so the entry is removed and
            // the callback ends.
            if (downLoadInfo == null || downLoadInfo.listener == null) {
                logger.error("download info is null or callback is null");
                mDownloadInfoMap.remove(url);
                return;
            }
            // States 0, 1 and 5 are terminal and remove the entry. Any other state is ignored and
            // keeps the entry so that later callbacks still find it.
            switch (state) {
                // failed
                case 1:
                    logger.error("DownloadSDKTaskState_FAILED error code: {}", errorCode);
                    if (downLoadInfo.listener != null) {
                        // The SDK's own error code is passed to the caller unchanged.
                        downLoadInfo.listener.onCompleted(url, errorCode);
                    }
                    mDownloadInfoMap.remove(url);
                    break;
                // success
                case 0:
                    if (downLoadInfo != null && downLoadInfo.listener != null) {
                        // Success is judged by the path given to startDownload, not by the
                        // savePath the SDK reports.
                        String offlinePath = downLoadInfo.filePath;
                        if (TextUtils.isEmpty(offlinePath)) {
                            logger.error("get current download path fail after download");
                            downLoadInfo.listener.onCompleted(url, -5000);
                            mDownloadInfoMap.remove(url);
                            return;
                        }
                        File currFile = new File(offlinePath);
                        // The SDK reported success but nothing exists at the path, so -5006 is
                        // reported instead of 0.
                        if (!currFile.exists()) {
                            logger.info("cannot get current file after download");
                            downLoadInfo.listener.onCompleted(url, -5006);
                            mDownloadInfoMap.remove(url);
                            return;
                        }
                        logger.info("offline zip download success");
                        downLoadInfo.listener.onCompleted(url, 0);
                        mDownloadInfoMap.remove(url);
                    } else {
                        logger.error("info data is null");
                        mDownloadInfoMap.remove(url);
                    }
                    break;
                // deleted
                case 5:
                    logger.error("DownloadSDKTaskState_DELETE error code: {}", errorCode);
                    if (downLoadInfo.listener != null) {
                        downLoadInfo.listener.onCompleted(url, errorCode);
                    }
                    mDownloadInfoMap.remove(url);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The client needs a Context, so it is obtained in startDownload rather than here.
     */
    public OfflineDownLoader() {

    }

    @Override
    public void startDownload(Context context, String url, String offlinePath, IDownLoadListener listener) {
        // Without a bid, the bid "0" and no extra params are used.
        startDownload(context, url, "0", offlinePath, listener, null);
    }

    @Override
    public void startDownload(Context context, String url, String offlinePath, IDownLoadListener callback, Map<String, String> param) {
        startDownload(context, url, "0", offlinePath, callback, param);
    }

    public void startDownload(Context context, String url, String bid, String offlinePath, IDownLoadListener callback) {
        startDownload(context, url, bid, offlinePath, callback, null);
    }

    @Override
    public void startDownload(Context context, String url, String bid, String offlinePath, IDownLoadListener callback, Map<String, String> param) {
        // The interface overloads all end here with priority 2.
        startDownload(context, url, bid, offlinePath, callback, param, 2);
    }

    /**
     * 下载前逻辑：
     * 1.判断context和网络连接情况
     * 2.active downloader info数据，并且执行下载
     * 3.注册监听下载状态
     */
    public void startDownload(Context context, String url, String bid, String offlinePath, IDownLoadListener callback, Map<String, String> param, int priority) {
        /**
         * 1.判断callback
         */
        if (callback == null) {
            // Without a listener no result could be reported, so the request is dropped after
            // logging.
            logger.error("listener is null, url={}", url);
            return;
        }
        /**
         * 2.判断context
         */
        if (context == null) {
            logger.error("context is null, url={}", url);
            // -5000 marks invalid arguments; the same code is used below for a missing target
            // directory.
            callback.onCompleted(url, -5000);
            return;
        }
        /**
         * 3.判断参数，url，path等
         */
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(offlinePath)) {
            logger.error("path or url is null, url={}, path={}", url, offlinePath);
            callback.onCompleted(url, -5000);
            return;
        }
        /**
         * 4.判断网络状态
         */
        NetworkInfo activeNetInfo = getNetworkInfo(context);
        if (activeNetInfo == null) {
            logger.error("network info is null, url={}", url);
            // -5004 means getNetworkInfo found neither an available active network nor a connected
            // one.
            callback.onCompleted(url, -5004);
            return;
        }
        /**
         * 5.判断文件存在情况
         */
        int subIndex = offlinePath.lastIndexOf("/");
        String directoryPath = offlinePath.substring(0, subIndex);
        File directoryPathFile = new File(directoryPath);
        // Only the parent directory has to exist; the file itself need not exist yet.
        if (!directoryPathFile.exists()) {
            logger.error("file exit is null ,url={}", url);
            callback.onCompleted(url, -5000);
            return;
        }
        String fileName = offlinePath.substring(subIndex + 1);
        /**
         * 6.active data，并且执行下载
         */
        final DownLoadInfo downLoadInfo = new DownLoadInfo(fileName, offlinePath, bid, callback);
        // Stored before start is called so the listener can resolve any callback for this URL; an
        // earlier entry for the same URL is overwritten.
        mDownloadInfoMap.put(url, downLoadInfo);
        /**
         * 7.注册下载engine
         */
        if (mDownloadClient == null) {
            // Obtained once per instance from the SDK singleton and reused for later downloads.
            mDownloadClient = TXDownLoadManger.getInstance(context).getDownloadSDKClient();
        }
        if (null != mDownloadClient) {
            // The listener is added on every start because pause and cancel remove it.
            mDownloadClient.addListener(mDownloadListener);
        }
        /**
         * 8.执行下载
         */
        try {
            if (null != mDownloadClient) {
                mDownloadClient.start(url, offlinePath, priority, 0, null);
            }
        } catch (Exception e) {
            logger.error("offline downloader start fail url:", url);
            logger.error("", e);
            // -5003 reports that the client threw while starting the task.
            callback.onCompleted(url, -5003);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. startDownload does not call this; it
     * uses getNetworkInfo instead.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            logger.error("NetWorkState Unavailabel");
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        logger.info("NetWorkState Availabel");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prefers the active network if it reports available, and otherwise falls back to the first
     * network in CONNECTED state. It returns null when neither is found or the connectivity
     * service is absent.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        //获得ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            logger.error("NetWorkState Unavailabel");
            return null;
        }
        //获取ConnectivityManager对象对应的NetworkInfo对象
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            logger.error("default NetWorkState Availabel");
            return activeNetInfo;
        }
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    logger.info("NetWorkState Availabel");
                    return networkInfo[i];
                }
            }
        }
        return null;
    }

    /**
     * Reports false until startDownload has created the client.
     */
    public boolean isDownLoading(String url) {
        if (TextUtils.isEmpty(url) || mDownloadClient == null) {
            return false;
        }
        return mDownloadClient.isDownLoading(url);
    }

    @Override
    public void pauseDownload(String url) {
        if (TextUtils.isEmpty(url) || mDownloadClient == null) {
            return;
        }
        mDownloadClient.pause(url);
        // Removing the listener stops callbacks for every URL on this client, not just this one.
        mDownloadClient.removeListener(mDownloadListener);
        // A paused download gets no onCompleted call; its listener is dropped along with the
        // entry.
        mDownloadInfoMap.remove(url);
    }

    @Override
    public void cancelDownload(String url) {
        if (TextUtils.isEmpty(url) || mDownloadClient == null) {
            return;
        }
        mDownloadClient.cancel(url);
        mDownloadClient.removeListener(mDownloadListener);
        // With the entry and the listener both gone, later SDK callbacks for this URL reach no
        // caller.
        mDownloadInfoMap.remove(url);
    }

    /**
     * Counts Wi-Fi as connected while it is connecting or obtaining an IP address as well as when
     * fully connected. Any other state, or missing Wi-Fi info, gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean bConnectivity = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                logger.info("isConnectedOrConnecting =  {}", wifiNetworkInfo.isConnectedOrConnecting());
                logger.debug("wifiNetworkInfo.getDetailedState() = {}", wifiNetworkInfo.getDetailedState());
                if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
                        || wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
                    bConnectivity = true;
                } else if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    bConnectivity = true;
                } else {
                    logger.debug("getDetailedState() == {}", wifiNetworkInfo.getDetailedState());
                }
            }
        }
        return bConnectivity;
    }
}

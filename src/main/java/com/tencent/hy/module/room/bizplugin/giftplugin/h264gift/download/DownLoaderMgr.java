/*
 * Process-wide download manager for gift files, built on the library FileLoader. init sets up the
 * disk cache and a single-thread queue that runs the newest request first, with network fetches
 * going through FileLoaderExDownLoader; startDownLoad then queues URLs. Results arrive through
 * IDownLoader.onCompleted. They are either broadcast to every listener in the shared listener set
 * or sent to one callback the caller supplies. Result 0 means success and any other value is a
 * failure code.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download;

import android.os.Environment;
import android.view.View;

import com.nostra13.universalfileloader.cache.disc.DiskCache;
import com.nostra13.universalfileloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalfileloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalfileloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalfileloader.core.DisplayFileOptions;
import com.nostra13.universalfileloader.core.FileLoaderConfiguration;
import com.nostra13.universalfileloader.core.assist.FailReason;
import com.nostra13.universalfileloader.core.assist.LoadedFrom;
import com.nostra13.universalfileloader.core.assist.QueueProcessingType;
import com.nostra13.universalfileloader.core.listener.FileLoadingListener;
import com.nostra13.universalfileloader.utils.StorageUtils;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.framework.report.ReportTask;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class DownLoaderMgr  {

    private DownLoaderFileLoader mFileLoader;
    /**
     * Broadcast targets. Because this is a HashSet, adding the same listener twice keeps one
     * entry, so it is notified once per result.
     */
    private Set<IDownLoader> mDownLoaderListeners;
    /**
     * Created eagerly when the class loads, and getInstance returns this one object, so the
     * listeners and the configured loader are shared by all callers.
     */
    private static DownLoaderMgr ourInstance = new DownLoaderMgr();

    public static DownLoaderMgr getInstance() {
        return ourInstance;
    }

    private DownLoaderMgr() {
        mFileLoader = new DownLoaderFileLoader();
        mDownLoaderListeners = new HashSet<IDownLoader>();
    }

    public void init() {
        // Preferred cache location on external storage. The LRU cache below caps it at 256 * 1024
        // * 1024 = 268,435,456 bytes and evicts the least recently used files past that.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/now/file");
        DiskCache diskCache;
        // Names cached files by an MD5 hash of their key; both cache choices below use it.
        Md5FileNameGenerator cacheNameGen = new Md5FileNameGenerator();
        try {
            diskCache = new LruDiscCache(cacheDir, cacheNameGen, 256 * 1024 * 1024);
        } catch (IOException e) {
            // If the LRU cache cannot be opened there, fall back to the app cache directory from
            // StorageUtils with an unlimited cache, so downloads still have a place to go but with
            // no size cap.
            cacheDir = StorageUtils.getCacheDirectory(AppRuntime.getContext());
            diskCache = new UnlimitedDiscCache(cacheDir, null, cacheNameGen);
        }
        // One worker thread with LIFO ordering: downloads run one at a time, and when several are
        // waiting the most recently queued one starts first. Network reads go through
        // FileLoaderExDownLoader, which swaps the URL when the device is not on WiFi.
        FileLoaderConfiguration fileLoaderConfiguration = new FileLoaderConfiguration
                .Builder(AppRuntime.getContext())
                .threadPoolSize(1)
                .threadPriority(3)//下载线程的优先级
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置下载任务处理顺序 (FIFO or LIFO)
                .diskCache(diskCache)//磁盘缓存
                .imageDownloader(new FileLoaderExDownLoader(AppRuntime.getContext()))
                .defaultDisplayImageOptions(DisplayFileOptions.createSimple()).build();
        // startDownLoad relies on the configuration installed here, so init has to run before the
        // first download.
        mFileLoader.init(fileLoaderConfiguration);
    }

    /**
     * 注册监听
     */
    public void addDownLoadListener(IDownLoader downLoader) {
        // Null is ignored; a non-null listener stays registered until removeDownLoadListener is
        // called with an equal object.
        if (downLoader == null) {
            return;
        }
        mDownLoaderListeners.add(downLoader);
    }

    /**
     * 取消注册监听
     */
    public void removeDownLoadListener(IDownLoader downLoader) {
        if (downLoader == null) {
            return;
        }
        mDownLoaderListeners.remove(downLoader);
    }

    /**
     * 开启下载
     *
     * @param url 下载地址
     */
    public void startDownLoad(String url) {
        // Broadcast variant: each callback goes to the listeners registered at the moment it
        // fires, not those registered when the download was queued.
        mFileLoader.loadFile(url, null, new FileLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason, LoadedFrom loadedFrom) {
                // On failure the HTTP error code from FailReason becomes the result, and the file
                // is null.
                onNotifyListeners(s, null, failReason.getHttpErrorCode(), "fail");

                // Also reports the failure under module free_flow. obj1 is 0 on WiFi or the
                // carrier otherwise, obj2 is 1 when free flow is active, and obj3 is the HTTP
                // error code.
                ReportTask reportTask = new ReportTask();
                reportTask.setModule("free_flow")
                        .setAction("http_https_req_failed")
                        .addKeyValue("obj1", NetworkUtil.isWiFi() ? 0 : DeviceUtils.getCarrier())
                        .addKeyValue("obj2", FreeFlowExternalUtils.isFreeFlow() ? 1 : 0)
                        .addKeyValue("obj3", failReason.getHttpErrorCode())
                        .send();
            }

            @Override
            public void onLoadingComplete(String s, View view, File file, LoadedFrom loadedFrom) {
                onNotifyListeners(s, file, 0, "success");
            }

            @Override
            public void onLoadingCancelled(String s, View view, LoadedFrom loadedFrom) {
                // Cancellation is passed on as a failure with result -1, and no report is sent.
                onNotifyListeners(s, null, -1, "fail");
            }
        }, null);
    }

    /**
     * 开启下载
     *
     * @param url 下载url
     */
    public void startDownLoad(String url, final IDownLoader downLoader) {
        // Single-callback variant: only the given downLoader hears the result. It is invoked
        // without a null check, so it must not be null. Cancellation produces no callback here.
        mFileLoader.loadFile(url, null, new FileLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason, LoadedFrom loadedFrom) {
                downLoader.onCompleted(s, null, failReason.getHttpErrorCode(), "fail");
            }

            @Override
            public void onLoadingComplete(String s, View view, File file, LoadedFrom loadedFrom) {
                downLoader.onCompleted(s, file, 0, "success");
            }

            @Override
            public void onLoadingCancelled(String s, View view, LoadedFrom loadedFrom) {
            }
        }, null);
    }

    /**
     * Fans one result out to every registered listener in HashSet iteration order, which is
     * unspecified; null entries are skipped.
     */
    private void onNotifyListeners(String url, File file, int result, String msg) {
        for (IDownLoader downLoader : mDownLoaderListeners) {
            if (downLoader == null) {
                continue;
            }
            downLoader.onCompleted(url, file, result, msg);
        }
    }
}

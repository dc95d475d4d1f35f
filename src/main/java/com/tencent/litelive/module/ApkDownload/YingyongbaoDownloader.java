/*
 * Downloads an APK in the background to a temporary file on external storage, and moves it to a
 * final path once the download succeeds. downloadSilently waits ten seconds on the UI thread. On
 * Wi-Fi it then starts the shared FileDownloader, unless the package is already installed, the
 * final file already exists, or a download is running. resume restarts the download directly. The
 * FileDownloader reports back through mListener, which stores byte counts for getProgress, and on
 * completion clears the downloading flag, sets mStatus and renames the temp file.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mid.util.Util;
import com.tencent.now.app.AppRuntime;

import java.io.File;
import java.util.ArrayList;

public class YingyongbaoDownloader implements RuntimeComponent {


    private static final String PACKAGENAME = "com.tencent.now";
    private static final String apkUrl = "https://download.example/huayang/Now/now_50005.apk";
    private static final String TAG = "YingyongbaoDownloadMgr";
    private FileDownloader mFileDownloader;

    private static final ApkDownloadMgr kInst = new ApkDownloadMgr();

    /**
     * Set once in the constructor from the external storage root; FILEPATH holds the finished APK
     * and TEMPPATH the file being written.
     */
    private String SDCARD;
    private String FILEPATH;
    private String TEMPPATH;

    private boolean mManualDownload = false; //是否是手动下载 false 静默下载 true手动下载

    private boolean mIsDownloading = false;
    private boolean mIsPause = false;
    /**
     * Raw counters copied from the FileDownloader progress callback; a zero mContentLength means
     * no progress has been reported yet.
     */
    private long mTotalBytes = 0;
    private long mContentLength = 0;



    /**
     * Delay in milliseconds (10 seconds) before the posted silent-download task runs.
     */
    private static final int DELAYTIME = 10 * 1000;

    private long mMainRoomid = 0;

    private boolean mShowTip = false; //是否显示弹幕tip

    private boolean mHasShownDanmuTip = false; // 是否已显示过tip

    private boolean mHasShownSendGiftTip = false; // 是否已显示过发礼物tip

    private boolean mHasShownSwitchRoomTip = false; // 是否已显示过换房间tip

    private boolean mHasShownUpgrade = false; // 是否本次提过升级

    private boolean mHasGuideDialog = false; // 是否有新手引导dialog正在展示



    public YingyongbaoDownloader() {

        String tempname = "temp-auto.apk";
        // If the external storage lookup throws a RuntimeException, the root falls back to ".", so
        // both paths become relative such as "./now/now-auto.apk"; the finally block builds the
        // paths in either case.
        try {
            SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        catch (RuntimeException e)
        {
            SDCARD = ".";
        }
        finally {
            FILEPATH = SDCARD + "/now/now-auto.apk";
            TEMPPATH = SDCARD + "/now/" + tempname;
        }
        // A temp file left from an earlier run is deleted before the downloader is created on that
        // same path.
        File downloadtemp = new File(TEMPPATH);
        if(downloadtemp.exists())
        {
            LogUtil.i(TAG, "清空临时文件");
            downloadtemp.delete();
        }

        // mListener is a field initializer, so it has already been assigned when this constructor
        // body runs, even though it is declared further down.
        mFileDownloader = new FileDownloader(AppRuntime.getContext(), apkUrl, TEMPPATH, mListener);
    }

    public boolean getIsShowTip()
    {
        return mShowTip;
    }


    /**
     * Only schedules the work; the Wi-Fi, install and file checks run when the delayed task fires,
     * not at call time.
     */
    public void downloadSilently() {

        LogUtil.i(TAG,"Yingyongbao start delay download");
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                downloadSilently_imp();
            }
        }, DELAYTIME);


    }
    /**
     * Checks run in order: Wi-Fi, installed package, finished file, running download. The first
     * that matches returns early, and every match except the Wi-Fi one records the matching
     * status.
     */
    public void downloadSilently_imp()
    {
        LogUtil.i(TAG, "开始静默下载逻辑");
        if(!Util.isWifiNet(AppRuntime.getContext()))
        {
            LogUtil.i(TAG, "非wifi网络，无需静默下载");
            return;
        }
        if(isInstalled())
        {
            LogUtil.i(TAG, "独立版已经安装,无需下载");
            mStatus = Status.Installed;
            return;
        }
        if(isDownload())
        {
            LogUtil.i(TAG, "已下载，无需下载");
            mStatus = Status.Downloaded;
            return;
        }
        if(isDownloading())
        {
            LogUtil.i(TAG, "独立版下载中，无需下载");
            mStatus = Status.Downloading;
            return;
        }
        download();

    }
    /**
     * Unlike the silent path, this skips the Wi-Fi, installed and already-downloaded checks, and
     * persists ShowTip as false under the key "ShowTip".
     */
    public void resume()
    {
        LogUtil.i(TAG, "继续下载");
        mShowTip = false;
        StorageCenter.putBoolean("ShowTip", mShowTip);
        download();
    }
    /**
     * Static and stateless: scans every installed package for an exact name match on each call.
     */
    public static boolean isInstalled()
    {
        for(PackageInfo packageInfo: AppRuntime.getContext().getPackageManager().getInstalledPackages(0))
        {
            if(packageInfo.packageName.equals(PACKAGENAME))
            {
                return true;
            }

        }
        return false;
    }
    /**
     * Removes any existing final file before renaming, so the finished download replaces it;
     * isDownload reports true only if the rename actually put a file at FILEPATH.
     */
    private void copyTempToFile() {
        LogUtil.i(TAG, "拷贝temp文件到真实路径");
        File tempFile = new File(TEMPPATH);
        if(!tempFile.exists())
        {
            LogUtil.i(TAG, "temp文件不存在");
            return;
        }
        File downloadF = new File(FILEPATH);
        if(downloadF.exists())
        {
            downloadF.delete();
        }

        tempFile.renameTo(downloadF);

    }
    /**
     * Judges completion purely by whether a file exists at FILEPATH, not by its size or content.
     */
    public  boolean isDownload()
    {
        File downloadF = new File(FILEPATH);
        if(downloadF.exists())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    public boolean isDownloading()
    {
        return mIsDownloading;
    }
    public boolean isPause()
    {
        return mIsPause;
    }
    //返回0-100的进度，0代表还未开始
    public long getProgress()
    {
        // Guards the division while the length is unknown; multiplying before dividing keeps
        // integer precision, e.g. 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 =
        // 25.
        if(mContentLength == 0)
        {
            return 0;
        }
        else
        {
            return mTotalBytes * 100 / mContentLength;
        }
    }
    public enum Status
    {
        NotDownload,    //未下载
        Downloading,    //下载中
        Pause,          //暂停下载
        Downloaded,     //已下载
        Installed       //已安装
    }
    /**
     * Written by the silent-download checks, download() and the FileDownloader result callback.
     */
    private Status mStatus = Status.NotDownload;

    public interface DownloaderListener {
        void onStatusChange(Status status);
        void progress(long totalBytes, long contentLength);
    }
    private ArrayList<DownloaderListener> mListenerList = new ArrayList<DownloaderListener>();

    /**
     * On every result, success or failure, the downloading flag is cleared so a later call can
     * start again; only success moves the temp file into place.
     */
    private FileDownloader.DownloaderListener mListener = new FileDownloader.DownloaderListener() {
        @Override
        public void result(boolean success, int code, String message) {
            mIsDownloading = false;
            if(success) {
                LogUtil.v(TAG, "download ok");
                mStatus = Status.Downloaded;
                copyTempToFile();
            }
            else{
                mStatus = Status.NotDownload;
                LogUtil.e(TAG, "download fail");
            }

        }

        @Override
        public void progress(long totalBytes, long contentLength) {
            mTotalBytes = totalBytes;
            mContentLength = contentLength;

        }
    };
    private void download()
    {
        // The flags are set after startDownload returns; mIsPause is cleared so isPause reports
        // false once a download is started again.
        mFileDownloader.startDownload();
        mIsDownloading = true;
        mIsPause = false;
        if(mStatus != Status.Downloading)
        {
            mStatus = Status.Downloading;
        }
    }



    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }
}

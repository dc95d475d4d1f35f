/*
 * ApkDownloadMgr is an eager singleton. It downloads the APK through a lazily built FileDownloader
 * into a temp file, and renames that file to the final path only when the download succeeds. Every
 * status change is fanned out to the registered listeners, and the booleans mIsDownloading,
 * mIsPause and mManualDownload decide what the silent, Wi-Fi and manual paths do next. The silent
 * download and both guide dialogs are posted on ThreadCenter keyed by this object, so
 * removeBroadcast cancels all of them at once.
 */
package com.tencent.litelive.module.ApkDownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.litelive.module.userinfomation.widget.DownloadAppGuideDialog;
import com.tencent.mid.util.Util;
import com.tencent.now.app.AppRuntime;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the full app's APK (silently on Wi-Fi, or when the user asks), tells its listeners
 * the status and progress, installs the downloaded file or opens the installed app, and shows the
 * download guide dialogs in the room.
 */
public class ApkDownloadMgr implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "ApkDownloadMgr";
    /**
     * Compared against every installed package and against the downloaded archive's own package
     * name, and used to build the launch intent.
     */
    private static final String PACKAGENAME = "com.tencent.now";
    /**
     * Base download address; downloader() appends the pkg_id query to it when one is set.
     */
    private static final String apkUrl = "https://download.example/huayang/Now/now_50005.apk";
    /**
     * 10,000 ms wait before the silent-download checks run.
     */
    private static final int DELAYTIME = 10 * 1000;
    /**
     * 60,000 ms wait shared by the guide dialog and the clarity dialog.
     */
    private static final int GUIDE_DELAY = 60 * 1000;

    public static int jumpAppCallbackid = 0;

    /**
     * Created when the class loads; the constructor is package-private, so code outside this
     * package uses getkInst().
     */
    private static final ApkDownloadMgr kInst = new ApkDownloadMgr();

    /**
     * In this class a value of this enum is only written to the log by downloadManual.
     */
    public enum enum_from {
        enmu_from_buttom_btn,
        enmu_from_gide_dlg,
        enum_from_buttom_btn_new,
        enum_from_change_clarity_dlg,
        enum_from_follow_dlg,
        enum_from_lowest_clarity_linkmic,
        enum_from_recharge_confirm,
        enum_from_reward_dialog
    }

    /**
     * setStatus assigns these: download sets Downloading, pause sets Pause, a finished result sets
     * Downloaded, a failed result or a rejected archive sets NotDownload, and checkLocalInstalled
     * sets Installed.
     */
    public enum Status {
        NotDownload,
        Downloading,
        Pause,
        Downloaded,
        Installed
    }

    /**
     * onStatusChange fires on every setStatus; progress passes on the raw byte counts from the
     * downloader.
     */
    public interface DownloaderListener {
        void onStatusChange(Status status);

        void progress(long totalBytes, long contentLength);
    }

    /**
     * The downloader writes only to TEMPPATH, so a file at FILEPATH exists only after a successful
     * rename, and isDownload() sees complete files only.
     */
    private String FILEPATH;
    private String TEMPPATH;
    private FileDownloader mFileDownloader;
    private Status mStatus = Status.NotDownload;
    private final ArrayList<DownloaderListener> mListenerList = new ArrayList<>();
    /**
     * When true, a finished download goes straight to install, and a Wi-Fi reconnect does not
     * auto-resume a paused download.
     */
    private boolean mManualDownload;
    private boolean mIsDownloading;
    private boolean mIsPause;
    /**
     * Set by downloadManual and cleared by resume.
     */
    private boolean mShowTip;
    /**
     * Last byte counts reported by the downloader; getProgress reads them.
     */
    private long mTotalBytes;
    private long mContentLength;
    private long mRoomid;
    private long mSubRoomid;
    private long mAnchor;
    private String mPkgId;
    private View mTipView;
    /**
     * Pending dialog runnables, kept so that the stop methods can remove them from ThreadCenter.
     */
    private Runnable mGuideTask;
    private Runnable mClarityTask;

    public static ApkDownloadMgr getkInst() {
        return kInst;
    }

    ApkDownloadMgr() {
        String sdcard;
        try {
            // If the storage lookup throws, the paths fall back to "./now/now.apk" and
            // "./now/temp.apk".
            sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (RuntimeException e) {
            sdcard = ".";
        }
        FILEPATH = sdcard + "/now/now.apk";
        TEMPPATH = sdcard + "/now/temp.apk";
    }

    /**
     * The URL is fixed when the instance is created, which is why setDownloadPkgId drops the
     * cached instance. With mPkgId "7" the URL becomes apkUrl + "?pkg_id=7".
     */
    private FileDownloader downloader() {
        if (mFileDownloader == null) {
            String url = TextUtils.isEmpty(mPkgId) ? apkUrl : apkUrl + "?pkg_id=" + mPkgId;
            mFileDownloader = new FileDownloader(AppRuntime.getContext(), url, TEMPPATH, mListener);
        }
        return mFileDownloader;
    }

    public static boolean isInstalled() {
        // Scans the whole installed-package list on every call.
        for (PackageInfo packageInfo : AppRuntime.getContext().getPackageManager().getInstalledPackages(0)) {
            if (PACKAGENAME.equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDownload() {
        return new File(FILEPATH).exists();
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public long getProgress() {
        // Whole percent, truncated. For example, 512 of 2048 bytes gives 25. A zero length returns
        // 0 instead of dividing by zero.
        return mContentLength == 0 ? 0 : mTotalBytes * 100 / mContentLength;
    }

    public boolean getIsShowTip() {
        return mShowTip;
    }

    public boolean getIsManual() {
        return mManualDownload;
    }

    public void setManual(boolean manual) {
        mManualDownload = manual;
    }

    public void setDownloadPkgId(String pkgId) {
        mPkgId = pkgId;
        // Forces the next downloader() call to build a new instance with the new URL.
        mFileDownloader = null;
    }

    public void setRoomid(long roomid, long subRoomid) {
        mRoomid = roomid;
        mSubRoomid = subRoomid;
    }

    public long getRoomid() {
        return mRoomid;
    }

    public void setAnchorid(long anchor) {
        mAnchor = anchor;
    }

    public long getAnchor() {
        return mAnchor;
    }

    public void addDownloaderListener(DownloaderListener listener) {
        // Ignores null and listeners that are already registered, as judged by equals.
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void removeDownloaderListener(DownloaderListener listener) {
        mListenerList.remove(listener);
    }

    private void setStatus(Status status) {
        mStatus = status;
        // Iterates over a copy, so a listener can add or remove itself inside the callback without
        // breaking the loop.
        for (DownloaderListener l : new ArrayList<>(mListenerList)) {
            l.onStatusChange(status);
        }
    }

    public void checkLocalInstalled() {
        if (isInstalled()) {
            setStatus(Status.Installed);
        }
    }

    public void downloadSilently() {
        // The checks run when the task fires, not when it is posted. Because the task is keyed by
        // this, removeBroadcast cancels it.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                if (!Util.isWifiNet(AppRuntime.getContext()) || isInstalled() || isDownload() || isDownloading()) {
                    return;
                }
                download();
            }
        }, DELAYTIME);
    }

    public void onWifiReconnect() {
        // Only a paused silent download is resumed automatically; a paused manual download waits
        // for the user.
        if (mIsPause && !mManualDownload) {
            resume();
        }
    }

    /**
     * What the user asked for: open the installed app, install the downloaded file, or download.
     */
    public void downloadManual(Context context, enum_from from) {
        LogUtil.i(TAG, "downloadManual from " + from);
        if (isInstalled()) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
            // If the package manager gives no launch intent, nothing is opened and the method
            // still returns.
            if (intent != null) {
                // The context may not be an Activity, so a new task is needed to start one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        if (isDownload()) {
            install(context);
            return;
        }
        // These flags are set even when a silent download is already running, so that download
        // installs on completion as a manual one would.
        mManualDownload = true;
        mShowTip = true;
        if (!isDownloading()) {
            download();
        }
    }

    private void install(Context context) {
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(FILEPATH, 0);
        // An archive that cannot be parsed, or that belongs to another package, is deleted and the
        // status returns to NotDownload, so the next manual request downloads again.
        if (archiveInfo == null || !PACKAGENAME.equals(archiveInfo.packageName)) {
            LogUtil.e(TAG, "downloaded apk is not " + PACKAGENAME);
            new File(FILEPATH).delete();
            setStatus(Status.NotDownload);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the APK MIME type lets the system package installer handle the file.
        intent.setDataAndType(Uri.fromFile(new File(FILEPATH)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void download() {
        // Creates the shared "now" directory for both the temp and the final file.
        new File(FILEPATH).getParentFile().mkdirs();
        downloader().startDownload();
        mIsDownloading = true;
        mIsPause = false;
        setStatus(Status.Downloading);
    }

    public void pause() {
        // The flags and the status change even when no downloader was ever created.
        if (mFileDownloader != null) {
            mFileDownloader.pauseDownload();
        }
        mIsDownloading = false;
        mIsPause = true;
        setStatus(Status.Pause);
    }

    public void resume() {
        // Resume is the silent path's restart, so the tip flag is cleared before download() reuses
        // the cached downloader.
        mShowTip = false;
        download();
    }

    private final FileDownloader.DownloaderListener mListener = new FileDownloader.DownloaderListener() {
        @Override
        public void result(boolean success, int code, String message) {
            mIsDownloading = false;
            if (success) {
                File downloaded = new File(FILEPATH);
                // Removes any older final file before the temp file takes its name.
                downloaded.delete();
                new File(TEMPPATH).renameTo(downloaded);
                setStatus(Status.Downloaded);
                if (mManualDownload) {
                    // Uses the application context; install adds FLAG_ACTIVITY_NEW_TASK, so no
                    // Activity is needed.
                    install(AppRuntime.getContext());
                }
            } else if (!mIsPause) {
                LogUtil.e(TAG, "download fail " + code + " " + message);
                setStatus(Status.NotDownload);
            }
        }

        @Override
        public void progress(long totalBytes, long contentLength) {
            // Stored before the fan-out, so a listener that calls getProgress sees the new values.
            mTotalBytes = totalBytes;
            mContentLength = contentLength;
            for (DownloaderListener l : new ArrayList<>(mListenerList)) {
                l.progress(totalBytes, contentLength);
            }
        }
    };

    public void setTipView(View tipView) {
        mTipView = tipView;
    }

    public void removeTipView() {
        // The view is detached only when its parent is a ViewGroup; the reference is cleared in
        // every case.
        if (mTipView != null && mTipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTipView.getParent()).removeView(mTipView);
        }
        mTipView = null;
    }

    public void removeBroadcast() {
        // Cancels every task posted with this key (silent download, guide and clarity), and the
        // nulls turn the stop methods into no-ops.
        ThreadCenter.clear(this);
        mGuideTask = null;
        mClarityTask = null;
    }

    /**
     * Shows the red-packet download guide after a minute in the room, unless the app is there.
     */
    public void delayShowGuideDialog(final Activity activity, long anchor) {
        mAnchor = anchor;
        // Cancels any earlier pending guide, so at most one is waiting at a time.
        stopShowGuideDialog();
        mGuideTask = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later stopShowGuideDialog does not try to remove a task that
                // has already run.
                mGuideTask = null;
                // Rechecked at fire time, because the app may have been installed or the activity
                // closed during the minute.
                if (!isInstalled() && !activity.isFinishing()) {
                    GuideDialog.newInstance().show(activity.getFragmentManager(), "GuideDialog");
                }
            }
        };
        ThreadCenter.postDelayedUITask(this, mGuideTask, GUIDE_DELAY);
    }

    public void stopShowGuideDialog() {
        if (mGuideTask != null) {
            ThreadCenter.removeUITask(this, mGuideTask);
            mGuideTask = null;
        }
    }

    public void delayShowClarityChangeDialog(final Activity activity, long anchor, int contentType) {
        mAnchor = anchor;
        // Follows the same one-pending-task pattern as the guide dialog, but shows it under the
        // "ClarityDialog" tag.
        stopShowClarityChangeDialog();
        mClarityTask = new Runnable() {
            @Override
            public void run() {
                mClarityTask = null;
                if (!isInstalled() && !activity.isFinishing()) {
                    GuideDialog.newInstance().show(activity.getFragmentManager(), "ClarityDialog");
                }
            }
        };
        ThreadCenter.postDelayedUITask(this, mClarityTask, GUIDE_DELAY);
    }

    public void stopShowClarityChangeDialog() {
        if (mClarityTask != null) {
            ThreadCenter.removeUITask(this, mClarityTask);
            mClarityTask = null;
        }
    }

    public void showFollowGuideDialog(Activity activity, long roomid, long subRoomid, long anchor) {
        if (activity == null || isInstalled()) {
            return;
        }
        // Stored so that getRoomid and getAnchor return this room and anchor afterwards.
        setRoomid(roomid, subRoomid);
        mAnchor = anchor;
        DownloadAppGuideDialog.newInstance(AppRuntime.getAccount().getUid(), roomid, subRoomid, anchor)
                .show(activity.getFragmentManager(), "DownloadAppGuideDialog");
    }
}

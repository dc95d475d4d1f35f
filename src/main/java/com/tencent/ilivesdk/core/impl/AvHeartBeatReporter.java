/*
 * Tracks whether the camera (only with send permission) or the mic is enabled, and flips a started
 * flag through startOrStop, calling sendRoomStatusChg only when that flag changes. It also owns a
 * single-thread scheduler. Once startReport runs, the scheduler fires every REPORT_INTERVAL
 * seconds a task that posts mReportTask to the main-thread Handler, so the report body runs on the
 * UI thread. startReport and stopReport keep at most one scheduled future, and
 * onReportIntervalChanged restarts it to apply a new interval.
 */
package com.tencent.ilivesdk.core.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AvHeartBeatReporter {
    private static final Logger mLogger = LoggerFactory.getLogger("MediaSdk|" + AvHeartBeatReporter.class.getName());
    private static final Logger mAvHeartBeatLogger = LoggerFactory.getLogger("AvHeartBeat");

    /**
     * The period is in seconds, and a new value only takes effect after the restart in
     * onReportIntervalChanged.
     */
    private static int REPORT_INTERVAL = 1;

    private final HeartBeatMonitor mHeartBeatMonitor;
    private final ExtraInfoProvider mExtraInfoProvider;
    int mRoomId;
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the scheduler thread and only hands mReportTask over to the main looper.
     */
    private final Runnable mUiReportTask = new Runnable() {
        @Override
        public void run() {

            mUiHandler.post(mReportTask);
        }
    };

    private boolean mCameraEnable;
    private boolean mCameraSendPermissionEnabled;
    private boolean mMicEnable;
    private boolean mStarted;
    private ScheduledFuture<?> mRunningTask;
    private final Runnable mReportTask = new Runnable() {

        @Override
        public void run() {
        }
    };

    AvHeartBeatReporter(HeartBeatMonitor heartBeatMonitor, ExtraInfoProvider extraInfoProvider) {
        this.mHeartBeatMonitor = heartBeatMonitor;
        this.mExtraInfoProvider = extraInfoProvider;
    }

    private void startReport() {
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("startReport" +
                    ", roomId : " + mRoomId + " mCameraEnable==" + mCameraEnable + " mCameraSendPermissionEnabled==" + mCameraSendPermissionEnabled + " mMicEnable==" + mMicEnable);

        }

        // A second start while a future exists is logged and ignored, which keeps a single
        // periodic task alive.
        if (mRunningTask == null) {
            // The initial delay of 0 makes the first post happen immediately.
            mRunningTask = mScheduledExecutorService.scheduleAtFixedRate(mUiReportTask,
                    0, REPORT_INTERVAL, TimeUnit.SECONDS);
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("启动了定时任务" + mRunningTask.hashCode() + ".频率" + REPORT_INTERVAL);
            }
        } else {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("已有正在执行的任务.忽略startReport.没有启动新的任务.");
            }
        }

    }


    private void stopReport() {
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("stopReport");
        }
        if (mRunningTask != null) {
            // Passing false lets a run already in progress finish. Clearing the field afterwards
            // is what allows startReport to schedule again.
            mRunningTask.cancel(false);
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("取消了定时任务" + mRunningTask.hashCode());
            }
            mRunningTask = null;
        } else {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("在没有正在执行的任务的情况下试图stopReport.");
            }
        }
    }

    private void onReportIntervalChanged() {
        if (mLogger.isDebugEnabled()) {
            mLogger.debug("上报频率发生变化.新的频率是" + REPORT_INTERVAL);
        }
        stopReport();
        startReport();
    }

    void onCameraEnabled(boolean cameraEnable) {
        mCameraEnable = cameraEnable;
        startOrStop();
    }

    void onMicEnabled(boolean micEnable) {
        this.mMicEnable = micEnable;
        startOrStop();
    }

    private void startOrStop() {
        // The camera counts only together with send permission. For example, camera on with
        // permission off and mic off counts as stopped.
        if ((mCameraEnable && mCameraSendPermissionEnabled) || (mMicEnable)) {
            // The mStarted guard means repeated calls with an unchanged state send nothing; only
            // transitions call sendRoomStatusChg.
            if (!mStarted) {
                mStarted = true;
                sendRoomStatusChg(true);
            }

        } else {
            if (mStarted) {
                mStarted = false;
                sendRoomStatusChg(false);
            }
        }
    }

    void onCameraSendPermissionEnabled(boolean cameraSendPermissionEnabled) {
        mCameraSendPermissionEnabled = cameraSendPermissionEnabled;
        startOrStop();
    }

    private void sendRoomStatusChg(boolean b) {
    }

    /**
     * 发包状态监视
     */

    public interface HeartBeatMonitor {
        void onHeartBeatResult(boolean result, int errCode);
    }
}

/*
 * Holds timestamps, durations and flags gathered while the AV plugin loads and a room opens, so
 * reporting code can read them back later. The loading path calls the setters, and readers such as
 * the first-frame handler call the getters. Each value is stored and returned as given, and no
 * field is derived from another. unInit resets only part of the state: AV open time, biz plugin
 * download time and flag, load start stamp and first-frame stamp return to zero or false. Outer
 * start, activity start, total load time, run start, loaded status and inner-entry flag keep their
 * values.
 */
package com.tencent.now_av_plugin.statistic;

import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.common_interface.INowAVStatProxy;

public class NowAVStatImpl implements INowAVStatProxy {
    private final static String TAG = "NowAVStatImpl";

    /**
     * Any field read before its setter runs returns Java's default of 0 or false.
     */
    private long mOpenAVTime;
    private long mStartActivityTimestamp;
    private long mStartOuterTimestamp;
    private int mPluginLoadedStatus;
    private boolean mIsEnterRoomByInner;
    private boolean mIsDownloadBizPlugin = false;
    private long mDownloadBizPluginTime;
    private long mStartLoadBizPluginStamp;
    private long mTotalLoadBizPluginTime;
    private long mFirstFrameStamp;
    private long mStartRunBizPluginStamp;

    /**
     * Read back through getIsEnterRoomByInner, which the first-frame report sends as d2.
     */
    public void setIsEnterRoomByInnter(boolean isEnterRoomByInner) {
        mIsEnterRoomByInner = isEnterRoomByInner;
    }

    /**
     * Read back through getPluginLoadedStatus, which the first-frame report sends as d1.
     */
    public void setPluginLoadedStatus(int pluginLoadedStatus) {
        mPluginLoadedStatus = pluginLoadedStatus;
    }

    /**
     * Used as the start point of the first-frame elapsed time; if it is never set it stays 0, and
     * the reported duration equals the raw current time.
     */
    public void setStartOuterTimestamp(long startOuterTimestamp) {
        mStartOuterTimestamp = startOuterTimestamp;
    }

    public void setStartActivityTimestamp(long startActivityTimestamp) {
        mStartActivityTimestamp = startActivityTimestamp;
    }

    public void setIsDownloadBizPlugin(boolean isDownload) {
        LogUtil.e(TAG, "setIsDownloadBizPlugin-----isDownload = " + isDownload);
        mIsDownloadBizPlugin = isDownload;
    }

    public void setBizPluginDownloadTime(long downloadTotalTime) {
        LogUtil.e(TAG, "setBizPluginDownloadTime-----totalTime = " + downloadTotalTime);
        mDownloadBizPluginTime = downloadTotalTime;
    }

    public void setStartLoadBizPluginStamp(long startStamp) {
        LogUtil.e(TAG, "setStartLoadBizPluginStamp-----startStamp = " + startStamp);
        mStartLoadBizPluginStamp = startStamp;
    }

    public void setOpenAVTotaltime(long time) {
        LogUtil.e(TAG, "setOpenAVTime-----totalTime = " + time);
        mOpenAVTime = time;
    }

    public void setStartRunBizPluginStamp(long startRunStamp) {
        mStartRunBizPluginStamp = startRunStamp;
    }

    @Override
    public long getStartRunBizPluginStamp() {
        return mStartRunBizPluginStamp;
    }

    @Override
    public boolean isDownloadBizPlugin() {
        return mIsDownloadBizPlugin;
    }

    @Override
    public long getBizPluginDownloadTime() {
        return mDownloadBizPluginTime;
    }

    public void setTotalLoadBizPluginTime(long time) {
        mTotalLoadBizPluginTime = time;
    }

    @Override
    public long getStartLoadBizPluginStamp() {
        return mStartLoadBizPluginStamp;
    }

    @Override
    public long getTotalLoadBizPluginTime() {
        return mTotalLoadBizPluginTime;
    }

    @Override
    public long getOpenAVTotalTime() {
        return mOpenAVTime;
    }

    @Override
    public long getOuterStartTimestamp() {
        return mStartOuterTimestamp;
    }

    @Override
    public long getStartActivityTimestamp() {
        return mStartActivityTimestamp;
    }

    @Override
    public int getPluginLoadedStatus() {
        return mPluginLoadedStatus;
    }

    @Override
    public boolean getIsEnterRoomByInner() {
        return mIsEnterRoomByInner;
    }

    /**
     * The first-frame handler calls this with the current time on each video frame event,
     * including room switches.
     */
    @Override
    public void updateFirstFrameStamp(long stamp) {
        mFirstFrameStamp = stamp;
    }

    @Override
    public long getFirstFrameStamp() {
        return mFirstFrameStamp;
    }

    /**
     * Called from NowAVProxyImpl.unInit just before that class drops its reference to this object.
     */
    public void unInit() {
        mOpenAVTime = 0;
        mDownloadBizPluginTime = 0;
        mStartLoadBizPluginStamp = 0;
        mIsDownloadBizPlugin = false;
        mFirstFrameStamp = 0;
    }
}

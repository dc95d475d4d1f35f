/*
 * Records timestamps and durations for app startup, login, room entry, AV opening and room
 * switching in static fields, logs each one, and exposes them through getters for reporting.
 * Callers mark the start of a phase with a set... method and later call the matching report...
 * method, which subtracts the stored start from the current time. The get... methods return
 * whatever was last computed. startEnterRoom begins each room entry by clearing nearly all state
 * through reset. reportTotalTime then combines the open-AV end time with either the switch-room
 * start or the activity-create start. All state is static, so one set of measurements is shared
 * across the process.
 */
package com.tencent.now.app.room.framework;

import android.util.Log;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;

/**
 * 直播间上报辅助
 */
public class RoomReportHelper
{
    private static final String TAG = "RoomReportHelper";

    private static long mActivityCreateBeginTime = 0L;       // RoomActivity Create开始时间
    private static long mBootstrapCreateBeginTime = 0L;      // Bootstrap Create开始时间
    private static long mEnterRoomBeginTime = 0L;            // 进房间开始时间
    private static long mOpenAVBeginTime = 0L;               // 打开AV开始时间
    private static long mOpenAVEndTime = 0L;                 // 打开AV结束时间
    private static long mAVCgiBeginTime = 0L;                // 请求AV的CGI开始时间
    private static long mAVCgiTotalTime = 0L;                // 请求AV的CGI耗时

    private static long mSwitchRoomBeginTime = 0L;           // 切房开始时间
    private static long mSwitchRoomTotalTime = 0L;           // 切房耗时

    private static long mActivityToBootTotalTime = 0L;       // RoomActivity Create -> Bootstrap Create
    private static long mCrateBootTotalTime = 0L;            // Bootstrap Create使用的时间
    private static long mEnterRoomTotalTime = 0L;            // 进房间使用的总时间
    private static long mOpenAVTotalTime = 0L;               // 打开AV使用的时间
    private static long mTotalTime = 0L;                     // 进房间总时间（从Activity开始创建）
    private static long mAppInitStartTime = 0L;              // App初始化开始时间
    private static long mAppInitTotalTime = 0L;              // App初始化总时间

    private static int mFirstRecvAVStreamTime = 0;           // 第一次收到AV流时间
    private static int mDecodeAVTime = 0;                    // 解码时间

    /**
     * reset clears this start stamp but not mLoginTotalTime, so the last login duration stays
     * readable after a new room entry begins.
     */
    private static long mLoginBeginTime = 0L;
    private static long mLoginTotalTime = 0L;
    private static long mUserClickStartTime = 0L;      // 用户点击开始的时间
    private static long mClick2VideoTotalTime = 0L;    // 用户点击到首帧出来的时间差
    /**
     * Set only by the int-status overload of startEnterRoom and never cleared by reset, so the
     * other overload leaves the previous value in place.
     */
    private static int  mPluginStatus = 0;

    private static boolean mIsSwitchRoom = false;
    /**
     * True from init until the next startEnterRoom, whose reset sets it to false;
     * getFirstEnterRoom turns it into 1 or 0.
     */
    private static boolean mIsFirstEnterRoom = false;

    /**
     * 应用启动时的初始化
     */
    public static void init() {
        // Marks the next room entry as the first since app start and clears any switch-room flag.
        mIsFirstEnterRoom = true;
        mIsSwitchRoom = false;
        mAppInitStartTime = System.currentTimeMillis();
        //App Init Start
        Log.e(TAG, "App Init Begin Time = " + mAppInitStartTime);
    }

    /**
     * 进房间的初始化
     * @param isSwitchRoom 是否是切房
     * @param userClickStartTime 打开房间的时间
     */
    public static void startEnterRoom(boolean isSwitchRoom, long userClickStartTime,
                                      boolean isNotPush)
    {
        // reset zeroes every timing field, so the app-init start and total, and any switch-room
        // start recorded before this call, are saved here and restored afterwards. A switch begun
        // with setSwitchRoomBeginTime therefore still counts in reportTotalTime.
        long appInitStartTime = mAppInitStartTime;
        long appInitTotalReportTime = mAppInitTotalTime;
        long switchRoomBeginTime = mSwitchRoomBeginTime;

        reset();

        mAppInitStartTime = appInitStartTime;
        mAppInitTotalTime = appInitTotalReportTime;
        mSwitchRoomBeginTime = switchRoomBeginTime;

        mActivityCreateBeginTime = System.currentTimeMillis();
        mIsSwitchRoom = isSwitchRoom;
        mUserClickStartTime = userClickStartTime;
        LogUtil.e(TAG, "RoomActivity create Begin Time = " + mActivityCreateBeginTime);
    }

    public static void startEnterRoom(boolean isSwitchRoom, long userClickStartTime,
                                      int pluginStatus)
    {
        long appInitStartTime = mAppInitStartTime;
        long appInitTotalReportTime = mAppInitTotalTime;
        long switchRoomBeginTime = mSwitchRoomBeginTime;

        reset();

        mAppInitStartTime = appInitStartTime;
        mAppInitTotalTime = appInitTotalReportTime;
        mSwitchRoomBeginTime = switchRoomBeginTime;

        // Prefers the activity-start stamp from the AV plugin's stat proxy when both proxy levels
        // exist, so timing can start earlier than this call; otherwise it falls back to the
        // current time.
        if (NowBizPluginProxyManager.getInstance().getNowAVProxy() != null &&
                NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy() != null)
        {
            mActivityCreateBeginTime = NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy().getStartActivityTimestamp();
        }else {
            mActivityCreateBeginTime = System.currentTimeMillis();
        }

        mIsSwitchRoom = isSwitchRoom;
        mUserClickStartTime = userClickStartTime;
        mPluginStatus = pluginStatus;
        LogUtil.e(TAG, "RoomActivity create Begin Time = " + mActivityCreateBeginTime);
    }

    /**
     * 清除
     */
    private static void reset() {
        // Callers that must keep app-init or switch-room timing save those fields before this call
        // and restore them after it, as both startEnterRoom overloads do.
        mAppInitStartTime = 0L;
        mAppInitTotalTime = 0L;
        mActivityCreateBeginTime = 0L;
        mBootstrapCreateBeginTime = 0L;
        mEnterRoomBeginTime = 0L;
        mOpenAVBeginTime = 0L;
        mOpenAVEndTime = 0L;
        mActivityToBootTotalTime = 0L;
        mCrateBootTotalTime = 0L;
        mEnterRoomTotalTime = 0L;
        mOpenAVTotalTime = 0L;
        mTotalTime = 0L;
        mAVCgiBeginTime = 0L;
        mAVCgiTotalTime = 0L;
        mSwitchRoomBeginTime = 0L;
        mSwitchRoomTotalTime = 0L;
        mLoginBeginTime = 0L;
        mFirstRecvAVStreamTime = 0;
        mDecodeAVTime = 0;
        mIsSwitchRoom = false;
        // Because this flag is cleared here, getFirstEnterRoom returns 0 after any startEnterRoom
        // until init runs again.
        mIsFirstEnterRoom = false;
        mUserClickStartTime = 0L;
        mClick2VideoTotalTime = 0L;
    }

    public static boolean isSwitchRoom() {
        return mIsSwitchRoom;
    }

    public static void setLoginBeginTime() {
        mLoginBeginTime = System.currentTimeMillis();
        //Login Start
        LogUtil.e(TAG, "LOGIN Begin time = " + mLoginBeginTime);
    }

    public static void reportLoginTotalTime() {
        // Measured from setLoginBeginTime; if that was never called or was cleared by reset, the
        // start is 0 and the result is the raw current time.
        mLoginTotalTime = System.currentTimeMillis() - mLoginBeginTime;
        //Login Total Time
        LogUtil.e(TAG, "LOGIN Total time = " + mLoginTotalTime);
    }

    /**
     * 获取login总时间
     */
    public static long getTotalLoginTime() {
        return mLoginTotalTime;
    }

    /**
     * 第一次进房间？
     */
    public static int getFirstEnterRoom() {

        return mIsFirstEnterRoom ? 1 : 0;
    }

    /**
     * App Init阶段结束
     */
    public static void reportAppInitTime() {
        // Measured from the stamp taken in init; startEnterRoom keeps both values, so they survive
        // later room entries.
        mAppInitTotalTime = System.currentTimeMillis() - mAppInitStartTime;
        LogUtil.e(TAG, "reportAppInitTime------App Init totalTime = " + mAppInitTotalTime);
    }

    /**
     * 获取App Init阶段总时间
     */
    public static long getAppInitTime() {
        return mAppInitTotalTime;
    }

    public static long getAppInitStartTime() {
        return mAppInitStartTime;
    }

    public static void setSwitchRoomBeginTime() {
        mSwitchRoomBeginTime = System.currentTimeMillis();
        //Switch Room Start
        LogUtil.e(TAG, "Switch Room Begin time = " + mSwitchRoomBeginTime);
    }

    /**
     * 切房结束
     */
    public static void reportSwitchRoomTotalTime() {
        // Because startEnterRoom keeps mSwitchRoomBeginTime, the measured span can include a room
        // entry started after setSwitchRoomBeginTime.
        mSwitchRoomTotalTime = System.currentTimeMillis() - mSwitchRoomBeginTime;
        //Switch Room Total Time
        LogUtil.e(TAG, "Switch Room Total time = " + mSwitchRoomTotalTime);
    }

    public static long getSwitchRoomTotalTime() {
        return mSwitchRoomTotalTime;
    }

    public static void setAVCgiBeginTime() {
        mAVCgiBeginTime = System.currentTimeMillis();
        //CGI Start
        LogUtil.e(TAG, "AV CGI Begin time = " + mAVCgiBeginTime);
    }

    public static void reportAVCgiTotalTime() {
        mAVCgiTotalTime = System.currentTimeMillis() - mAVCgiBeginTime;
        //CGI Total Time
        LogUtil.e(TAG, "AV CGI Total time = " + mAVCgiTotalTime);
    }

    public static long getAVCgiTotalTime() {
        return mAVCgiTotalTime;
    }

    /**
     * 设置新启动的Bootstrap Create Begin
     */
    public static void setBootCreateBeginTime() {
        mBootstrapCreateBeginTime = System.currentTimeMillis();
        //Bootstrap Start Create
        LogUtil.e(TAG, "Bootstrap create Begin Time = " + mBootstrapCreateBeginTime);
    }

    public static void setEnterRoomBeginTime() {
        mEnterRoomBeginTime = System.currentTimeMillis();
        //Enter room
        LogUtil.e(TAG, "Enter Room Begin Time = " + mEnterRoomBeginTime);
    }

    public static void setOpenAVBeginTime() {
        mOpenAVBeginTime = System.currentTimeMillis();
        //Open AV
        LogUtil.e(TAG, "Open AV Begin Time = " + mOpenAVBeginTime);
    }

    /**
     * Activity完成Create
     */
    public static void reportCreateActivityTime() {
        // Only logs the time elapsed since activity create; nothing is stored for a getter.
        LogUtil.e(TAG, "reportCreateActivityTime------total time = "
                + (System.currentTimeMillis() - mActivityCreateBeginTime));
    }

    /**
     * RoomActivity到Bootstrap Create总时间
     **/
    public static void reportActivtyToBootCreateTime() {
        // This is the difference of two stored stamps, not a measure against the current time.
        // setBootCreateBeginTime must run first, or a bootstrap stamp still at 0 makes the result
        // negative.
        mActivityToBootTotalTime = mBootstrapCreateBeginTime - mActivityCreateBeginTime;
        LogUtil.e(TAG,
                "reportActivtyToBootCreateTime------mActivityToBootTotalTime = " + mActivityToBootTotalTime);
    }

    /**
     * Bootstrap Create到Create完成总时间
     **/
    public static void reportCreateBootTime() {
        mCrateBootTotalTime = System.currentTimeMillis() - mBootstrapCreateBeginTime;
        LogUtil.e(TAG, "reportCreateBootTime------mCrateBootTotalTime = " + mCrateBootTotalTime);
    }

    /**
     * 从开始进房到进房完成总时间
     **/
    public static void reportEnterRoomTime() {
        mEnterRoomTotalTime = System.currentTimeMillis() - mEnterRoomBeginTime;
        LogUtil.e(TAG, "reportEnterRoomTime------mEnterRoomTotalTime = " + mEnterRoomTotalTime);
    }

    /**
     * 打开AV总时间
     **/
    public static void reportOpenAVTime() {
        mOpenAVEndTime = System.currentTimeMillis();
        // The end stamp is kept because reportTotalTime measures up to it, so this method must be
        // called before reportTotalTime.
        mOpenAVTotalTime = mOpenAVEndTime - mOpenAVBeginTime;
        LogUtil.e(TAG, "reportOpenAVTime------mOpenAVTotalTime = " + mOpenAVTotalTime);
    }

    /**
     * 到开启AV总时间（切房时从切房开始，否则从Activity开始Create）
     **/
    public static void reportTotalTime() {
        // Switching example: a switch begin of 3000 and an AV end of 5000 give 2000 for both
        // totals. Otherwise, an activity create of 1000 and an AV end of 5000 give a total of
        // 4000; a click stamp of 800 gives a click-to-video time of 4200, while a click stamp of 0
        // reuses 4000.
        if (mIsSwitchRoom) {
            mTotalTime = mOpenAVEndTime - mSwitchRoomBeginTime;
            mClick2VideoTotalTime = mTotalTime;
        }
        else {
            mTotalTime = mOpenAVEndTime - mActivityCreateBeginTime;
            if (mUserClickStartTime != 0) {
                mClick2VideoTotalTime = mOpenAVEndTime - mUserClickStartTime;
            }
            else {
                mClick2VideoTotalTime = mTotalTime;
            }
        }
        LogUtil.e(TAG, "reportTotalTime------total time = " + mTotalTime +
                ", Click2Video Total time = " + mClick2VideoTotalTime);
    }

    public static long getUserClickStartTime() {
        return mUserClickStartTime;
    }

    /**
     * 收到音视频流时间
     **/
    public static void setFirstRecvAVStreamTime(int sysTime) {
        mFirstRecvAVStreamTime = sysTime;
        LogUtil.e(TAG, "setFirstRecvAVStreamTime------recv First AV Time = "
                + mFirstRecvAVStreamTime);
    }

    public static int getFirstRecvAVStreamTime(){
        return mFirstRecvAVStreamTime;
    }

    /**
     * 从收到音视频流到首帧画面渲染时间
     **/
    public static void setDecodeAVTime(int sysTime) {
        // Difference from the stored first-stream value; for example, a first stream of 1200 and a
        // sysTime of 1500 give 300. setFirstRecvAVStreamTime must therefore be called first.
        mDecodeAVTime = sysTime - mFirstRecvAVStreamTime;
        LogUtil.e(TAG, "setFirstRecvAVStreamTime------Decode AV Time = " + mDecodeAVTime);
    }

    public static int getDecodeAVTime(){
        return mDecodeAVTime;
    }

    public static long getActivityToBootTotalTime(){
        return mActivityToBootTotalTime;
    }
    public static long getCrateBootTotalTime() {
        return mCrateBootTotalTime;
    }

    public static long getEnterRoomTotalTime() {
        return mEnterRoomTotalTime;
    }

    public static long getOpenAVTotalTime() {
        return mOpenAVTotalTime;
    }

    public static int getPluginStatus() {
        return mPluginStatus;
    }

    public static long getTotalTime() {
        return mTotalTime;
    }

    public static long getClick2VideoTotalTime() {
        return mClick2VideoTotalTime;
    }

    public static long getEnterActivityTime() {
        return mActivityCreateBeginTime;
    }

    public static long getInRoomTotalTime() {
        // Returns 0 until setEnterRoomBeginTime runs after the last reset. After that it returns
        // the live time since room entry began, recomputed on every call.
        if (mEnterRoomBeginTime <= 0) {
            return 0;
        }
        return System.currentTimeMillis() - mEnterRoomBeginTime;
    }
}

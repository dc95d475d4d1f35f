/*
 * Holds process-wide plugin state in static fields: identifiers and status values, the host
 * application context, the host-provided activity proxy and the activity lifecycle monitor. Each
 * value is a plain setter/getter pair with no synchronization or validation. A getter returns
 * whatever the last setter stored, or the field default (null, 0 or false) before any set. Other
 * classes read it directly: the cookie builder falls back to the stored host UID and app id, and
 * the device helpers need the context set before they run.
 */
package com.tencent.av_plugin_afwrapper;

import android.content.Context;

import com.tencent.av_plugin_afwrapper.Util.LogUtil;
import com.tencent.common_interface.INowAVActivityProxy;

/**
 * AV App 运行时数据管理和宿主相关代理管理对象
 *
 */

public class AppRuntime {

    private static String mAppid;           // av sdk appid
    private static String mFromId;          // 打开AV窗口的来源
    private static String mHostVersion;     // 宿主App版本号
    /**
     * Zero until setHostUid runs; the cookie builder uses this value whenever the host reports no
     * UID of its own.
     */
    private static long mHostUid;           // 宿主当前用户UID
    public static boolean mIsFirstEnterRoom = false; // 第一次进房间标志位
    private static String sPluginStatus; // 插件状态

    public static void setReportForPromptly(boolean status){
        mReportForPromptly = status;
    }

    public static boolean isReportForPromptly(){
        return mReportForPromptly;
    }

    private static boolean mReportForPromptly; // 是否及时上报
    private static int mNowPluginStatus;//当前所处在那个状态
    public static void updateNowPluginStatus(int status){
        mNowPluginStatus = status;
    }
    public static int getNowPluginStatus(){
        return mNowPluginStatus;
    }
    // ========================= 全局上下文，AvSDK在宿主进程的App上下文
    private static Context mContext;

    /**
     * Call this before the device helpers, because they read this context from several paths
     * without checking it for null.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setAppid(String appid) {
        mAppid = appid;
    }

    public static String getAppid() {
        return mAppid;
    }

    public static void setHostVersion(String version) {
        mHostVersion = version;
    }

    public static String getHostVersion() {
        return mHostVersion;
    }

    public static void setHostUid(long uid) {
        mHostUid = uid;
    }

    public static long getHostUid() {
        return mHostUid;
    }

    public static void setFromId(String fromId) {
        mFromId = fromId;
    }

    public static void setVideoSoPath(String path) {
        mVideoSoPath = path;
    }

    protected static String mVideoSoPath;
    public static String getVideoSoPath() {
        return mVideoSoPath;
    }

    public static String getFromId() {
        return mFromId;
    }

    public static void setPluginStatus(String status) {
        sPluginStatus = status;
    }

    public static String getPluginStatus() {
        return sPluginStatus;
    }

    /*------------宿主主工程端开放给插件的能力------------*/
    private static INowAVActivityProxy activityProxy;


    public static INowAVActivityProxy getActivityProxy() {
        return activityProxy;
    }

    public static void setActivityProxy(INowAVActivityProxy activityProxy) {
        LogUtil.e(AppRuntime.class.getSimpleName(), "setActivityProxy-----activityProxy = " + activityProxy);
        AppRuntime.activityProxy = activityProxy;
    }

    /**
     * Clears the proxy only when the caller passes the instance that is registered. An older owner
     * releasing its proxy therefore cannot wipe one that a newer caller set since.
     */
    public static void cleanActivityProxy(INowAVActivityProxy activityProxy) {
        if (AppRuntime.activityProxy == activityProxy) {
            AppRuntime.activityProxy = null;
        }
    }
    private static AvActivityLifeCycleMonitor mActivityMonitor;
    public static void setActivityMonitor(AvActivityLifeCycleMonitor activityMonitor){
        mActivityMonitor = activityMonitor;
    }
    public static AvActivityLifeCycleMonitor getActivityMonitor(){
        return mActivityMonitor;
    }
}

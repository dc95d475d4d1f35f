/*
 * Collects the common fields added to every report request: account ids, versions, channel and
 * source ids, device details and the current network type, and copies them into a CommonReportReq
 * in fillRequest. initCommonValue sets the per-call values on every call. Only on the first call
 * does it read stable device values, register a connectivity receiver and queue a background task
 * on the supplied executor for the slower device lookups. Connectivity broadcasts reach the
 * receiver, which recomputes networkType on the same executor. destroy unregisters that receiver
 * and needs initCommonValue to have run first, because it uses the mAppContext set there.
 */
package com.tencent.now.od.logic.datareport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.jungle.videohub.proto.nano.CommonReportReq;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;

/**
 * 上报公用属性.
 */

public class CommonReportField {
    /**
     * fillRequest puts this in place of null string fields, so the request never carries a null
     * string from this class.
     */
    private static final String EMPTY_STRING = "";

    private long uin;                      // QQ号
    private long uid;                      // id标识
    private String appVersion;             // 用户端的版本号
    private long channelId;                // 渠道号//
    private String screen;                 // 手机上报屏幕size//
    private int clientType;                // 用户端数据 // 0,1//
    private int fromId;                    // 来源标识 // 例如: 1001 //
    private String openId;
    @SuppressWarnings("FieldCanBeLocal")
    private final int platformType = 2;  // platform   2 为 android 1 为 iOS //
    /**
     * Starts at 1, the code getNetWorkType returns when it cannot tell, and stays so until the
     * background task computes a real value.
     */
    private int networkType = 1;        // 网络标志
    private String qqVersion;            // qq 版本号 例如: 6 //
    private String shellVersion;       // 壳版本号 //
    private String osVersion;              // 操作系统 //
    private String macVersion;             // 手机型号 //
    private String imei;                   // 设备标识 (MAC 地址) //
    private String macPara;                // 手机 CPU 信息 //
    private ConnectivityManager mConnectivityManager;
    private boolean mInited;
    private Context mAppContext;
    private Logger mLogger;
    private ExecutorService mExecutorService;
    /**
     * The work is moved to the executor; if there is no executor or it has been shut down, the
     * change is dropped and networkType keeps its last value.
     */
    private BroadcastReceiver mNetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            submitRunnable(new Runnable() {
                @Override
                public void run() {
                    int nowNetwork = getNetWorkType();
                    // 更新网络状态
                    if (networkType != nowNetwork) {
                        networkType = nowNetwork;
                    }
                }
            });
        }
    };

    /**
     * @param appVersion  jar 版本号 // 用户端的版本号 //
     * @param uin         QQ号 //
     * @param channelId   渠道号 //
     * @param fromId      来源标识 例如: 1001 //
     */
    void initCommonValue(ExecutorService executorService, Context appContext, String appVersion,
                         long uid, long uin, boolean isFromVideo, int fromId,
                         int channelId, int shellVersion) {
        mExecutorService = executorService;
        // The application context is kept, so the receiver registration is tied to the application
        // rather than to the caller's context.
        mAppContext = appContext.getApplicationContext();
        this.appVersion = appVersion;
        // Zero means keep the current value, so a later call with 0 does not wipe ids set earlier;
        // setAccount, by contrast, overwrites them.
        if (uid != 0) {
            this.uid = uid;
        }
        if (uin != 0) {
            this.uin = uin;
        }
        this.channelId = channelId;
        // clientType is 1 when isFromVideo is true and 0 otherwise.
        if (isFromVideo) {
            clientType = 1;
        } else {
            clientType = 0;
        }
        this.fromId = fromId;
        this.shellVersion = String.valueOf(shellVersion);

        // 初始化稳定的值
        if (!mInited) {
            // Runs only while mInited is false, so the receiver is registered once even if
            // initCommonValue is called repeatedly.
            osVersion = Build.VERSION.RELEASE;
            macVersion = Build.MODEL;
            screen = getScreenSize(mAppContext);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mAppContext.registerReceiver(mNetWorkChangeReceiver, filter);
            // mConnectivityManager is assigned only inside this task, so getNetWorkType returns 1
            // until the task runs; imei and macPara stay null and are sent as empty strings until
            // then.
            submitRunnable(new Runnable() {
                @Override
                public void run() {
                    mConnectivityManager = (ConnectivityManager) mAppContext.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    imei = Utils.getMacAddress(mAppContext);
                    macPara = getDevicePerformanceInfo(mAppContext);
                    networkType = getNetWorkType();
                }
            });
        }

        // Set after the block, so the one-time setup is skipped on later calls even if
        // submitRunnable dropped the background task.
        mInited = true;
    }

    public void setLogger(Logger logger) {
        mLogger = logger;
    }

    /**
     * Tasks are skipped silently when no executor has been set yet or after it has been shut down.
     */
    private void submitRunnable(Runnable r) {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.submit(r);
        }
    }

    private void print() {
        StringBuilder builder = new StringBuilder();
        builder.append("CommonReportField: \n[")
                .append("uin=").append(uin).append("\n")
                .append("uid=").append(uid).append("\n")
                .append("appVersion=").append(appVersion).append("\n")
                .append("fromId=").append(fromId).append("\n")
                .append("channelId=").append(channelId).append("\n")
                .append("clientType=").append(clientType).append("\n")
                .append("network=").append(networkType).append("\n")
                .append("shellVersion=").append(shellVersion).append("\n")
                .append("osVersion=").append(osVersion).append("\n")
                .append("macVersion=").append(macVersion).append("\n")
                .append("imei=").append(imei).append("\n")
                .append("macPara=").append(macPara).append("]");

        if (mLogger != null) {
            mLogger.info(builder.toString());
        }
    }

    /**
     * Overwrites both ids, zero included, unlike initCommonValue.
     */
    void setAccount(long uid, long uin) {
        this.uid = uid;
        this.uin = uin;
    }

    /**
     * Width then height in pixels, joined by "*", for example "1080*1920".
     */
    private String getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
    }

    private String getDevicePerformanceInfo(Context context) {
        return "cpu name:" + Utils.getCpuName() + " cpu freq: " + Utils.getCurCpuFreq() + " Memory Size: " + Utils.getTotalInternalMemorySize();
    }

    /**
     * 填充上报公用信息
     * @param request 上报请求
     */
    void fillRequest(CommonReportReq request) {
        // 渠道号
        request.channelId = channelId;
        // 来源标识
        request.fromId = String.valueOf(fromId);
        // 手机 CPU 信息
        request.macpara = macPara == null ? EMPTY_STRING : macPara;
        // 手机型号
        request.macVersion = macVersion == null ? EMPTY_STRING : macVersion;
        // id标识 和 QQ号
        request.odid = uid;
        // uid and uin go out as 0 unless initCommonValue or setAccount supplied values.
        request.qqUin = uin;
        // 设备标识类型 2 为 android 1 为 iOS
        request.platform = platformType;
        // 用户端的版本号
        request.sdkVersion = appVersion == null ? EMPTY_STRING : appVersion;
        // 壳版本号
        request.shellVersion = shellVersion == null ? EMPTY_STRING : shellVersion;
        // 屏幕尺寸
        request.screen = screen == null ? EMPTY_STRING : screen;
        // 操作系统版本
        request.sysVersion = osVersion == null ? EMPTY_STRING : osVersion;
        // 网络标志
        request.network = networkType;
        // 设备标识
        request.uuid = imei == null ? EMPTY_STRING : imei;
        // 用户端数据
        request.type = clientType;
    }

    private int getNetWorkType() {
        // The 0 start value is replaced in every branch below, so the method returns a value from
        // 1 to 6.
        int netWorkType = 0;

        // Before the background task has fetched the ConnectivityManager, the type counts as
        // unknown (1).
        if (mConnectivityManager == null) {
            return 1;
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Mapping: Wi-Fi gives 2, the listed 2G-class mobile subtypes give 3, the listed
            // 3G-class ones give 4, LTE gives 5, type 9 gives 6, and anything else gives 1. For
            // example, a connected mobile network with subtype LTE returns 5.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netWorkType = 4;
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:                        // 电信evdo网
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:                        // 电信evdo网
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:                        // 电信evdo网
                        case 14:                                                         // eHRPD
                        case 17:                                                         // TD-SCDMA
                            netWorkType = 4;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netWorkType = 5;
                            break;

                        case TelephonyManager.NETWORK_TYPE_GPRS:                                    // 移动和联通的2g cmnet,cnwap ctwap,ctnet
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:                                    // 电信2g
                        case TelephonyManager.NETWORK_TYPE_1xRTT:                                    // 电信cdma网
                        case 11:                         // iDEN
                            netWorkType = 3;
                            break;

                        default:
                            netWorkType = 1;
                            break;
                    }
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    netWorkType = 2;
                    break;
                case 9:                      // ConnectivityManager.TYPE_ETHERNET
                    netWorkType = 6;
                    break;
                default:                         // 其他,无法判别
                    netWorkType = 1;
                    break;
            }
        } else {
            // Having no active network, or one that is not connected, gives the same 1 as an
            // unknown type.
            netWorkType = 1;
        }

        return netWorkType;
    }

    void destroy() {
        // Requires an earlier initCommonValue call, which sets mAppContext and registers the
        // receiver.
        mAppContext.unregisterReceiver(mNetWorkChangeReceiver);
    }
}

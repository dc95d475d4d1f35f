/*
 * Shared settings for the report module: batch size, timer intervals and validity window in
 * milliseconds, report key names, log tag, thread names and the channel command ids. It also holds
 * a static answer-room flag and maps the current network type to a small integer code.
 */
package com.tencent.lcs.module.report;

import android.content.Context;

import com.tencent.hy.common.utils.QtNetworkSensor;

public class ReportUtil {
    public static final int MAX_COUNT_PER_REPORT = 10;  //一次一起发送的条数

    public static final int mReportSendTimer = 30*1000;
    public static final int mFlushToDBTimer = 10*1000;

    /**
     * Works out to 86,400,000 ms, which still fits in an int.
     */
    public static final int MAX_REPORT_VALID_TIME = 24*60*60*1000; //超过这个时间的数据当做无效数据，不发送

    public static final String kPlatform	= "platform";
    public static final String kIMEI 		= "imei";
    public static final String kOPERNAME = "opername";
    public static final String kUserId  	= "userid";
    public static final String kUinType = "uin_type";
    public static final String kStartSrc		= "startsrc";
    public static final String kInstallSrc   = "installsrc";

    public static final String TAG 	= "lcs_report_log";
    public static final String ReportSendThread  = "ReportSendThread"; //发送报告的线程
    public static final String ReportCacheThread = "ReportCacheThread";

    public static final int REPORT_WNS_CMD 		= 24678; //0x6066
    public static final int REPORT_WNS_SUBCMD  	= 1;

    //是否在答题房间内
    private static boolean mIsInAnswerRoom = false;

    /**
     * The flag lives in one static field for the whole process and starts false.
     */
    public static void setInAnswerRoom(boolean bIn) {
        mIsInAnswerRoom = bIn;
    }

    public static boolean isInAnswerRoom() {
        return mIsInAnswerRoom;
    }

    /**
     * 获取当前的网络状态 1：其他 2：WIFI 3：2G 4：3G
     */
    public static int getNetWorkType(Context context) {
        int mNetWorkType;

        // A new sensor is created on every call, and the network type is read again for each
        // comparison.
        QtNetworkSensor sensor = new QtNetworkSensor(context);

        if (sensor.getNetworkType().equals("WIFI")) {
            mNetWorkType = 2;
        } else if (sensor.getNetworkType().equals("2G")) {
            mNetWorkType = 3;
        } else if (sensor.getNetworkType().equals("3G")) {
            mNetWorkType = 4;
        } else {
            // The match is exact and case-sensitive, so any other value, such as "4G", maps to 1.
            mNetWorkType = 1;
        }

        return mNetWorkType;
    }

}

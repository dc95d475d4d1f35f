/*
 * Collects startup timings for the first short video in static fields and logs the intervals once,
 * at debug level. Callers stamp the start and end fields as each stage runs, and -1 marks a stage
 * that has not been stamped.
 */
package com.tencent.shortvideoplayer.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatisticsUtil {
    private static Logger mLogger = LoggerFactory.getLogger(StatisticsUtil.class.getSimpleName());
    public static String TAG = "StatisticsUtil";
    public static boolean isFirst = true;
    public static int playType = -1;

    public static long startGetDataListTime = -1;
    public static long endGetDataListTime = -1;

    public static boolean isFirstItemUI = true;
    public static long startInitUITime = -1;
    public static long endInitUITime = -1;

    public static boolean isFirstInitPlayer = true;
    public static boolean isInitFirstItemUI = true;
    public static long startInitPlayerTime = -1;

    public static long userClickShortVideoTime = -1;
    public static long startplayTime = -1;

    public static boolean isCached = false;

    public static void sendShortVideoStatistic() {
        // Only the first call reports. isFirst is cleared afterwards even when debug logging is
        // off, so every later call returns here.
        if (!isFirst) {
            return;
        }
        if (mLogger.isDebugEnabled()) {
            // Each figure is a plain difference: userClickShortVideoTime 1000 and startplayTime
            // 1500 give "all play is: 500". An operand still at -1 skews the figure.
            mLogger.debug("video file isCached : " + isCached + "\n" +
                    "activity to request data: " + (startGetDataListTime - startInitUITime) + "\n" +
                    "get datalist time is: " + (endGetDataListTime - startGetDataListTime) + "\n" +
                    "init ui time is: " + (endInitUITime - startInitUITime) + "\n" +
                    "play prepare time is: " + (startplayTime - startInitPlayerTime) + "\n" +
                    "all play is: " + (startplayTime - userClickShortVideoTime));
        }
        isFirst = false;
        isFirstItemUI = true;
        isFirstInitPlayer = false;
    }
}

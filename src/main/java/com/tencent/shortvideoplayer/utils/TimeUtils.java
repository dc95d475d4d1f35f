/*
 * Formats a past timestamp as a relative label, and filters repeated clicks using a static
 * last-click time.
 */
package com.tencent.shortvideoplayer.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {

    public static String formatTime(long time) {
        String timeStr = null;

        long now = System.currentTimeMillis();
        long ms = now - time;
        // The branches use elapsed milliseconds under 1 minute, 1 hour and 1 day; for example,
        // 150000 ms gives m = 2. A future time gives a negative ms and falls into this first
        // branch.
        if (ms < 60 * 1000) {
            timeStr = "刚刚";
        } else if (ms < 60 * 60 * 1000) {// 小于1小时
            long m = ms / 60 / 1000;
            timeStr = m + "分钟前";
        } else if (ms < 60 * 60 * 24 * 1000) {// 小于1天
            long h = ms / 60 / 60 / 1000;
            timeStr = h + "小时前";
        } else {
            long d = ms / 24 / 60 / 60 / 1000;
            if (d == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm");
                timeStr = sdf.format(time);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                timeStr = sdf.format(time);
            }
        }
        return timeStr;
    }

    private static long lastClickTime;

    /**
     * 是否是快速点击
     *
     * @return boolean true快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms of the last accepted click returns true without updating
        // lastClickTime, so with clicks every 500 ms, every second click is accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

package com.tencent.extroom.roomframework.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** A program's start time (seconds since the epoch) as local "HH:mm". */
    public static String getHourMinuteTime(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}

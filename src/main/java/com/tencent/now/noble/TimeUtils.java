/*
 * Formats a timestamp in seconds as a year/month/day string, converting it to milliseconds and
 * using the default time zone.
 */
package com.tencent.now.noble;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /*
      将时间戳转换为时间
    */
    public static String stampToDate(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

}

/*
 * Time helpers: whether the device shows 24-hour time, the current wall-clock time, and formatting
 * of millisecond timestamps. The 24-hour check reads the system setting first. When that is unset,
 * it derives the answer from the locale's long time pattern and caches the result for one locale
 * in static fields shared by all instances.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.provider.Settings;

import com.tencent.component.appx.utils.inter.IAppTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 一堆时间相关的函数
 */
public class AppTime implements IAppTime {
    private Context context;

    public AppTime(Context victim){
        context = victim;
    }

    @Override
    public boolean is24HourFormat(){
        // 系统设置为24小时制时返回true；未设置时按当前语言环境的时间格式判断
        String value = Settings.System.getString(
        context.getContentResolver(), Settings.System.TIME_12_24);
        if(value == null){
            boolean is24Hour;
            Locale locale = context.getResources().getConfiguration().locale;
            // The cache keeps only the last locale seen; a different locale recomputes and
            // overwrites it.
            if(sIs24HourLocale != null && sIs24HourLocale.equals(locale)){
                is24Hour = sIs24Hour;
            }else{
                java.text.DateFormat dateFormat = DateFormat.getTimeInstance(
                        DateFormat.LONG, locale);

                String hh = "24";

                if (dateFormat instanceof SimpleDateFormat){
                    SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
                    String format = simpleDateFormat.toPattern();

                    // An 'H' in the pattern means hours 0 to 23: "HH:mm:ss z" gives 24, while
                    // "h:mm:ss a z" gives 12.
                    if (format.indexOf('H') >= 0){
                        hh = "24";
                    }else{
                        hh = "12";
                    }
                }else{
                    // A DateFormat that is not a SimpleDateFormat exposes no pattern and is
                    // treated as 12-hour.
                    hh = "12";
                }

                sIs24HourLocale = locale;
                sIs24Hour = hh.equals("24");
                is24Hour = sIs24Hour;
            }
            return is24Hour;
        }

        // Any stored value other than "24", such as "12", means 12-hour.
        return value.equals("24");
    }

    private static Locale sIs24HourLocale;
    private static boolean sIs24Hour;

    @Override
    public long getCurrentMillis(){
        return System.currentTimeMillis();
    }

    @Override
    public String convertTimestampToDate(long timestamp,String format){
        // A null format falls back to this pattern; for example, timestamp 0 in a UTC time zone
        // formats as 1970-01-01 00:00:00.
        String sDateFormat = "yyyy-MM-dd HH:mm:ss";

        if (format != null) {
            sDateFormat = format;
        }

        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(sDateFormat);
        // DateFormat.format(Object) treats a Number as epoch milliseconds, so the boxed Long is
        // formatted as a date.
        return dateFormat.format(new Long( timestamp));
    }
}

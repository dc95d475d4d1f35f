/*
 * Rolling file appender that places the log file on external storage. setFile swaps every
 * FALCO_LOG_PREFIX in the configured name for logConfig.logFilePath and resolves the result
 * against the storage root. It records the absolute path in LogFilePath for getLogPath.
 */
package com.tencent.falco.log;

import android.os.Environment;

import ch.qos.logback.core.rolling.RollingFileAppender;

import java.io.File;

public class SDCardRollingFileAppender extends RollingFileAppender {
    public static String LogFilePath;

    @Override
    public void setFile(String fileName) {
        File dir = Environment.getExternalStorageDirectory();
        String replaceFileName = fileName.replace(LogServiceComponent.FALCO_LOG_PREFIX, LogServiceComponent.logConfig.logFilePath);
        File logFile = new File(dir, replaceFileName);
        LogFilePath = logFile.getAbsolutePath();
        super.setFile(logFile.getAbsolutePath());
    }
}

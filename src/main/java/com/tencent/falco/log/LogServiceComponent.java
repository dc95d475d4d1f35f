/*
 * Log service behind the logback setup. It holds the LogConfig in a static field that the SD-card
 * appender and rolling policies read. It hands the application context to ToastAppender on load
 * and clears it on unload, and it stores the ICustomLogAppender that CustomAppender forwards to.
 * getLogPath finds the log files dated a given number of days back. It looks next to the active
 * log file once SDCardRollingFileAppender has recorded one, and otherwise in the configured
 * directory and its log subfolder.
 */
package com.tencent.falco.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.ICustomLogAppender;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.config.LogConfig;
import com.tencent.falco.base.context.FalcoContext;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogServiceComponent implements ILogService {

    public static LogConfig logConfig;
    /**
     * Token that the SD-card appender and policies replace in configured file names with
     * logConfig.logFilePath.
     */
    public static String FALCO_LOG_PREFIX = "falco";
    @Override
    public void onLoad(FalcoContext falcoContext) {
        ToastAppender.setContext(falcoContext.getApplicationContext());
    }

    @Override
    public void setConfig(LogConfig config) {
        // Must run before the SD-card appender and policies receive their file names, since they
        // dereference logConfig.
        this.logConfig = config;
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + config.logFilePath;
        File myDir = new File(path);
        // A plain file at the path is deleted so the directory can take its place; mkdirs also
        // creates missing parents.
        if (!myDir.exists() || !myDir.isDirectory()) {
            myDir.delete();
            myDir.mkdirs();
        }
    }

    @Override
    public LogConfig getConfig() {
        return logConfig;
    }

    @Override
    public void onUnload() {
        ToastAppender.setContext((Context) null);
    }

    @Override
    public File[] getLogPath(int day) {
        // day is cast to long before multiplying, so the product is computed in long arithmetic;
        // day 2 gives 172,800,000 ms. The pattern yields only that one day's date, so only files
        // from that single day match.
        Long timeSpan = 1000 * 3600 * 24 * (long) day;
        Long pastTime = System.currentTimeMillis() - timeSpan;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String retStrFormatNowDate = dateFormatter.format(pastTime);

        String pathFallco = SDCardRollingFileAppender.LogFilePath;
        if (TextUtils.isEmpty(pathFallco)) {
            String pathOuter = Environment.getExternalStorageDirectory().getPath() + "/" + logConfig.logFilePath;
            String pathInner = pathOuter + File.separator + "log";
            Log.e("tag", " pathOuter=" + pathOuter);
            Log.e("tag", " pathInner=" + pathInner);

            File[] fileOuter = getLogFileFromDir(pathOuter, retStrFormatNowDate);
            File[] fileInner = getLogFileFromDir(pathInner, retStrFormatNowDate);

            List<File> sumList = new ArrayList<>();
            // listFiles returns null for a directory that is missing or unreadable, so each result
            // is checked before merging.
            if(null != fileOuter){
                sumList.addAll(Arrays.asList(fileOuter));
            }
            if(null != fileInner){
                sumList.addAll(Arrays.asList(fileInner));
            }
            return sumList.toArray(new File[0]);
        } else {
            return getLogFileFromDir(new File(pathFallco).getAbsoluteFile().getParent(), retStrFormatNowDate);
        }
    }

    private File[] getLogFileFromDir(String path, String formatNowDate) {
        File myDir = new File(path);
        return myDir.listFiles(new LogFilter(formatNowDate));
    }


    private class LogFilter implements FileFilter {
        private final String retStrFormatNowDate;

        LogFilter(String retStrFormatNowDate) {
            this.retStrFormatNowDate = retStrFormatNowDate;
        }

        @Override
        public boolean accept(File file) {
            String name = file.getName();
            // Matches names that contain the date anywhere, lowercasing only the name; directories
            // are excluded.
            return name.toLowerCase().contains(retStrFormatNowDate) && file.isFile();
        }
    }

    @Override
    public Logger getLogger(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public static ICustomLogAppender sCustomAppender;

    @Override
    public void setCustomAppender(ICustomLogAppender appender) {
        sCustomAppender = appender;
    }
}

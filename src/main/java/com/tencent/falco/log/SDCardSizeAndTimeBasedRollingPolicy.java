/*
 * Size-and-time rolling policy whose file-name pattern is moved onto external storage. Every
 * FALCO_LOG_PREFIX occurrence becomes logConfig.logFilePath, and the storage root's absolute path
 * plus a separator is prepended.
 */
package com.tencent.falco.log;

import android.os.Environment;

import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;

import java.io.File;

public class SDCardSizeAndTimeBasedRollingPolicy<E> extends SizeAndTimeBasedRollingPolicy<E> {

    @Override
    public void setFileNamePattern(String fileNamePattern) {
        File dir = Environment.getExternalStorageDirectory();
        String replace = fileNamePattern.replace(LogServiceComponent.FALCO_LOG_PREFIX, LogServiceComponent.logConfig.logFilePath);
        super.setFileNamePattern(dir.getAbsolutePath() + File.separatorChar + replace);
    }
}

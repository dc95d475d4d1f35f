/*
 * Time-based rolling policy with the same rewrite: each FALCO_LOG_PREFIX in the file-name pattern
 * becomes logConfig.logFilePath, and the result is placed under the external storage root.
 */
package com.tencent.falco.log;

import android.os.Environment;

import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.io.File;

public class SDCardTimeBasedRollingPolicy extends TimeBasedRollingPolicy {
    @Override
    public void setFileNamePattern(String fileNamePattern) {
        File dir = Environment.getExternalStorageDirectory();
        String replace = fileNamePattern.replace(LogServiceComponent.FALCO_LOG_PREFIX, LogServiceComponent.logConfig.logFilePath);
        super.setFileNamePattern(dir.getAbsolutePath() + File.separatorChar + replace);
    }

}

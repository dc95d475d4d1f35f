/*
 * Configurable logging service that gives slf4j loggers by tag, accepts a custom appender and
 * lists log files.
 */
package com.tencent.falco.base;

import com.tencent.falco.base.config.LogConfig;

import java.io.File;

import org.slf4j.Logger;

public interface ILogService extends IConfigService<LogConfig> {

    public Logger getLogger(final String tag);

    public void setCustomAppender(final ICustomLogAppender appender);

    /**
     * days limits which log files are returned.
     */
    public File[] getLogPath(int days);
}

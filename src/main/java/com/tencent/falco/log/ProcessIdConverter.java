/*
 * Logback pattern converter that prints the process ID, read once when the class loads and
 * returned unchanged for every event.
 */
package com.tencent.falco.log;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

public class ProcessIdConverter extends ClassicConverter {
    private static final String pid = Integer.toString(android.os.Process.myPid());

    @Override
    public String convert(ILoggingEvent logEvent) {
        return pid;
    }
}

/*
 * Configurable crash reporting service that takes a user id and caught exceptions, optionally with
 * their thread and an online flag.
 */
package com.tencent.falco.base;

import com.tencent.falco.base.config.BuglyConfig;

public interface ICrashReportService extends IConfigService<BuglyConfig> {
    public void setUid(String uid);
    public void postCatchedException(Throwable throwable);
    public void postCatchedException(Throwable throwable, Thread thread);
    public void postCatchedException(Throwable throwable, Thread thread, boolean isOnline);
}

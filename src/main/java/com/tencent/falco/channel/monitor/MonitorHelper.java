package com.tencent.falco.channel.monitor;

import com.tencent.falco.base.IMonitorService;
import com.tencent.falco.framework.Falco;

/**
 * Counts a monitor id through IMonitorService; without that service registered the count is dropped.
 */
public class MonitorHelper {
    public static void send(String monitorId) {
        IMonitorService monitorService = Falco.getService(IMonitorService.class);
        if (monitorService != null) {
            monitorService.send(monitorId);
        }
    }
}

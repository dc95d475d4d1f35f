/*
 * Service that sends a monitoring data string.
 */
package com.tencent.falco.base;

public interface IMonitorService extends IService {
    public void send(String data);
}

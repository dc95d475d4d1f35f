/* Stand-in for the Beacon reporting SDK: the service the app reports events and monitor counters to. */
package com.tencent.beacon;

import com.tencent.falco.base.IService;

public interface IBeaconService extends IService {
    void monitor(String id);

    void report(String module, String action, String type);

    void report(String module, String action, String type, Param param);
}

/*
 * Process-wide singleton for the LCS service side. init must run before anything else: it starts
 * the runtime, thread, storage and event centers, logs device and version info, and creates the
 * Responser. The other methods delegate to that Responser: register clients, answer a client's
 * request, or push data to a named process. getComponent looks components up in RuntimeCenter.
 */
package com.tencent.lcs.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.lcs.service.reqrsp.ClientInfo;
import com.tencent.lcs.service.reqrsp.Responser;
import com.tencent.lcs.service.reqrsp.ToService;

public class LcsRuntime {

    /**
     * Created eagerly when the class loads. The private constructor leaves it empty until init is
     * called.
     */
    static LcsRuntime gInst = new LcsRuntime();

    public static LcsRuntime getInstance() {
        return gInst;
    }


    public Context runtimeContext;
    /**
     * Assigned only in init. registerClient, response2Client and push2Client require init to have
     * run first.
     */
    Responser responser;

    final String TAG = "lcsruntime_log";

    private LcsRuntime() {

    }

    /**
     * Storage is initialised under the "lcs" namespace with this context. The centers are started
     * before the Responser is built.
     */
    public void init(Context context) {
        runtimeContext = context;

        RuntimeCenter.init(runtimeContext);
        ThreadCenter.init();
        StorageCenter.init(runtimeContext, "lcs");
        EventCenter.init();

        int pid = android.os.Process.myPid();

        StringBuilder buffer = new StringBuilder();
        buffer.append("PID:           ").append(pid).append("\n");
        buffer.append("version name:  ").append(DeviceUtils.getVersionName()).append("\n");
        buffer.append("version code:  ").append(DeviceUtils.getVersionCode()).append("\n");
        buffer.append("channel id:     ").append(DeviceUtils.getChannelId()).append("\n");
        String devInfo = buffer.toString();

        LogUtil.i(TAG, "LcsRuntime init. " + devInfo);

        responser = new Responser();
        responser.init();
    }

    /**
     * Generic lookup in RuntimeCenter. It works only after init has called RuntimeCenter.init.
     */
    public <T extends RuntimeComponent> T getComponent(Class<? extends T> clazz) {
        return RuntimeCenter.getComponent(clazz);
    }

    public void registerClient(ClientInfo clientInfo) {
        responser.register(clientInfo);
    }

    /**
     * The original ToService is passed back so the Responser can route the reply to the requesting
     * client.
     */
    public void response2Client(ToService toService, Bundle rsp) {
        responser.responseToClient(toService, rsp);
    }

    /**
     * Short form of the overload below, with clearData always false.
     */
    public void push2Client(String procname, int cmd, Bundle data) {
        responser.pushToClient(procname, cmd, data, false);
    }

    public void push2Client(String procname, int cmd, Bundle data, boolean clearData) {
        responser.pushToClient(procname, cmd, data, clearData);
    }
}

/*
 * Static, per-process state for the LCS client. It holds the proxy that LcsClient and LcsTask
 * forward to, the current process name and context, and four receive flags. init must run once in
 * each process before the proxy is used, because LcsTask stamps procName from here. Helper checks
 * identify the LCS and daemon processes by name suffix. The keep-alive daemon configuration pairs
 * the main process with a daemon process.
 */
package com.tencent.lcs.client;

import android.content.Context;

import com.e.DaemonConfigurations;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.utils.ProcessUtils;
import com.tencent.lcs.ipc.LcsProxy;
import com.tencent.lcs.module.alive.DaemonActivity;
import com.tencent.lcs.module.alive.LcsActivity;
import com.tencent.lcs.service.CoreService;
import com.tencent.lcs.service.LcsDaemonService;

public class LcsGlobal {
    public static LcsProxy lcsProxy;

    /**
     * Set by init from the context. LcsTask copies it into each outgoing request so the service
     * side can tell which process sent it.
     */
    public static String procName;
    public static Context procContext;

    /**
     * Four independent flags, false until their setters are called.
     */
    public static boolean accountRecv;
    public static boolean pushRecv;
    public static boolean networkRecv;
    public static boolean kickoutRecv;

    /**
     * A second call replaces lcsProxy with a brand-new instance, so callers holding the old
     * proxy's state are detached from it.
     */
    public static void init(Context context) {
        procContext = context;

        procName = ProcessUtils.myProcessName(procContext);

        lcsProxy = new LcsProxy();

        LogUtil.v("lcsglobal_log", "current process: " + procName);
    }

    public static void setAccountRecv(boolean recv) {
        accountRecv = recv;
    }

    public static void setPushRecv(boolean recv) {
        pushRecv = recv;
    }

    public static void setNetworkRecv(boolean recv) {
        networkRecv = recv;
    }

    public static void setKickoutRecv(boolean recv) {
        kickoutRecv = recv;
    }


    /**
     * A null context gives false without looking up a name. endsWith is case-sensitive, so a name
     * ending in ":LCS" matches while one ending in ":lcs" does not.
     */
    public static boolean isLcsProcess(Context context) {
        return context != null && LogWrapper.getProcessName(context).endsWith(":LCS");
    }

    /**
     * This suffix matches the process named in the second daemon config below.
     */
    public static boolean isLcsDaemonProcess(Context context) {
        return context != null && LogWrapper.getProcessName(context).endsWith(":daemon");
    }

    /**
     * Builds two keep-alive entries. The first runs CoreService with LcsActivity in the main
     * process. The second runs LcsDaemonService with DaemonActivity in the process carrying the
     * ":daemon" suffix. Both have keepAlive set.
     */
    public static DaemonConfigurations getDaemonConfigurations() {
        DaemonConfigurations.Config config1 = new DaemonConfigurations.Config("com.tencent.now", CoreService.class.getCanonicalName());
        config1.keepAlive=true;
        config1.activityClassName = LcsActivity.class.getCanonicalName();
        DaemonConfigurations.Config config2 = new DaemonConfigurations.Config("com.tencent.now:daemon", LcsDaemonService.class.getCanonicalName());
        config2.keepAlive = true;
        config2.activityClassName = DaemonActivity.class.getCanonicalName();
        return new DaemonConfigurations(config1, config2);
    }
}

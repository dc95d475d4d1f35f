package com.tencent.hy.common.plugin;

import com.tencent.common_interface.AppParam;
import com.tencent.now.framework.report.ReportTask;

/** Plugin-mode helpers. */
public class NowPluginHelper {
    /** Reports the host's device GUID (from the start parameters) for the signed-in user. */
    public static void reportGuidToServer() {
        new ReportTask().setModule("plugin").setAction("guid")
                .addKeyValue("guid", AppParam.sGUID).send();
    }
}

package com.tencent.hy.common.plugin;

import android.os.Bundle;

import com.tencent.common_interface.AppParam;
import com.tencent.now.app.AppRuntime;

/** Plugin-mode helpers: reports that go to the host app. */
public class NowPluginHelper {

    /** Tells the host which device guid the logged-in user plays on. */
    public static void reportGuidToServer() {
        Bundle report = new Bundle();
        report.putString("op_name", "report_guid");
        report.putString("d1", AppParam.sGUID);
        report.putString("d2", String.valueOf(AppRuntime.getAccount().getUid()));
        NowPluginProxy.dataReport(report);
    }
}

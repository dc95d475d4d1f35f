package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.utils.GlobalConfig;

/**
 * Launcher step that does what ODPublicApi.init does (common setup, then the uin into GlobalConfig).
 * ODPublicApi itself stays out of the build until the OD room chain it reaches through StageHelper compiles;
 * then this goes back to ODPublicApi.getInstance(context).init().
 */
public class ODInitTask implements Launcher.Task {
    @Override
    public void run(Context context) {
        ODCommon.init(context);
        GlobalConfig.setUin(String.valueOf(AppRuntime.getAccount().getUid()));
    }
}

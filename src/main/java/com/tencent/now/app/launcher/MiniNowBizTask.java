/*
 * Launcher task that initializes the runtime's TNow handler with the PseudoProtoProxy component
 * fetched from RuntimeCenter.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.tnowhandler.pseudoproto.PseudoProtoProxy;
import com.tencent.now.framework.launcher.Launcher;

public class MiniNowBizTask implements Launcher.Task {
    @Override
    public void run(Context context) {
        //for mininow
        AppRuntime.getTNowHandler().init(RuntimeCenter.getComponent(PseudoProtoProxy.class));
    }
}

/*
 * Context given to services. It stores the Android context and an integer id and holds an app
 * environment that is set later. It resolves the log service and reporter through the framework's
 * service lookup each time they are requested.
 */
package com.tencent.falco.framework.base;

import android.content.Context;

import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.base.context.FalcoMonitor;
import com.tencent.falco.base.context.FalcoReporter;
import com.tencent.falco.framework.Falco;

public class FalcoContextWrapper implements FalcoContext {

    private Context context;
    private int falcoID;

    FalcoAppEnvironment falcoAppEnvironment;

    public FalcoContextWrapper(Context context, int falcoID) {
        this.context = context;
        this.falcoID = falcoID;
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public int getFalcoID() {
        return falcoID;
    }

    @Override
    public ILogService getLogService() {
        // Looked up on every call rather than cached, so it follows whatever the service registry
        // holds at that moment.
        return Falco.getService(ILogService.class);
    }

    @Override
    public FalcoReporter getReporter() {
        // The registered data-report service is what gets returned as the reporter.
        return Falco.getService(IDataReportService.class);
    }

    @Override
    public void setAppEnvironment(FalcoAppEnvironment falcoAppEnvironment) {
        this.falcoAppEnvironment = falcoAppEnvironment;
    }

    @Override
    public FalcoAppEnvironment getAppEnvironment() {
        // Null until setAppEnvironment has been called.
        return falcoAppEnvironment;
    }

    @Override
    public FalcoMonitor getMonitor() {
        // No monitor is provided, so this is always null.
        return null;
    }
}

package com.tencent.falco.base.context;

import android.content.Context;

import com.tencent.falco.base.ILogService;

/**
 * Exposes what a Falco component needs: its ID, the application context, reporter, monitor, log
 * service and a replaceable app environment.
 */
public interface FalcoContext {

    int getFalcoID();

    Context getApplicationContext();

    FalcoReporter getReporter();

    FalcoMonitor getMonitor();

    ILogService getLogService();

    FalcoAppEnvironment getAppEnvironment();

    void setAppEnvironment(FalcoAppEnvironment env);

}

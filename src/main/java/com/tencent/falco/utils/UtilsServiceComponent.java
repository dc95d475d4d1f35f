/*
 * Stores the Application taken from the FalcoContext in onLoad and passes it to AppX.init in init,
 * so onLoad has to run before init.
 */
package com.tencent.falco.utils;

import android.app.Application;

import com.tencent.component.appx.utils.AppX;
import com.tencent.falco.base.IUtilsService;
import com.tencent.falco.base.context.FalcoContext;

public class UtilsServiceComponent implements IUtilsService {
    Application context;

    @Override
    public void init() {
        // Before onLoad has run, context is still null here.
        AppX.init(context);
    }

    @Override
    public void onLoad(FalcoContext context) {
        this.context = (Application) context.getApplicationContext();
    }

    @Override
    public void onUnload() {

    }
}

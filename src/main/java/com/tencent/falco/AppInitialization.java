package com.tencent.falco;

import android.app.Application;

import com.tencent.falco.framework.AppBootloader;

/**
 * Last bootloader, run once every service is registered and configured; the app needs no step
 * of its own here.
 */
public class AppInitialization extends AppBootloader {
    @Override
    protected void run(Application application) {
        super.run(application);
    }
}

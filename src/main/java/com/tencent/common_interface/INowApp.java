package com.tencent.common_interface;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** The app's own application object, run inside the real Application that hosts it. */
public interface INowApp {
    void attachRealApp(Application appContext);

    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);

    void registerComponentCallbacks(ComponentCallbacks callback);

    void unregisterComponentCallbacks(ComponentCallbacks callback);
}

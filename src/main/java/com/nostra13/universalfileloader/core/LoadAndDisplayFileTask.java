package com.nostra13.universalfileloader.core;

import android.os.Handler;

/**
 * Where a load's callbacks run: at once for a synchronous load, else on the load's handler, or on
 * the loader's threads when it has none.
 */
final class LoadAndDisplayFileTask {
    private LoadAndDisplayFileTask() {
    }

    static void runTask(Runnable r, boolean sync, Handler handler, FileLoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
            engine.fireCallback(r);
        } else {
            handler.post(r);
        }
    }
}

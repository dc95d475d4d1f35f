/*
 * Image service whose init is annotated to run on the main thread.
 */
package com.tencent.falco.base;

import android.support.annotation.MainThread;

public interface IImageService extends IService {
    @MainThread
    void init();
}

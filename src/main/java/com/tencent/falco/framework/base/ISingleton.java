/*
 * Lifecycle hooks called by SingletonCenter on creation and removal.
 */
package com.tencent.falco.framework.base;

import android.content.Context;

public interface ISingleton {
    void onCreate(Context context);
    void onDestroy();
}

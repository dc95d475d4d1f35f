/*
 * One startup step, run with a Context.
 */
package com.tencent.falco.base;

import android.content.Context;

public interface IBootTask {
    void run(Context context);
}

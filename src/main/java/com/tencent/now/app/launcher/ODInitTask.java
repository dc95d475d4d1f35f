/*
 * Launcher task that initializes the ODPublicApi instance obtained with the supplied context.
 */
package com.tencent.now.app.launcher;

import android.content.Context;

import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.od.now_room.room.ODPublicApi;

public class ODInitTask implements Launcher.Task {
    @Override
    public void run(Context context) {
        ODPublicApi.getInstance(context).init();
    }
}

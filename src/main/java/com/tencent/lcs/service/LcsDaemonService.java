package com.tencent.lcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The keep-alive partner of CoreService, run in the ":daemon" process; it serves nothing. */
public class LcsDaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}

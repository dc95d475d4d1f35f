/* Stand-in for the WNS SDK's push service base: a Service that hands the pushes it is started
 * with (PushData extras) to onPushReceived on its push thread. */
package com.tencent.wns.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;

public abstract class AbstractPushService extends Service {

    public abstract boolean onPushReceived(PushData[] pushDatas);

    public abstract boolean report(String serial, String event, String detail);

    public abstract void onWnsTimer(String timer, boolean isRepeat);

    public abstract WnsClient getWnsClient();

    public abstract HandlerThread getPushHandleThread();

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Handler(getPushHandleThread().getLooper()).post(new Runnable() {
            @Override
            public void run() {
                onPushReceived(PushData.fromIntent(intent));
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

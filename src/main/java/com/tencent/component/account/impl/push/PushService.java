/*
 * Background service that receives WNS pushes when the app is not in plugin mode; PushCenter
 * starts it. Each non-null payload goes to PushCenter.handle on the thread from
 * getPushHandleThread.
 */
package com.tencent.component.account.impl.push;

import android.os.HandlerThread;

import com.i.a.a.PushException;
import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;
import com.tencent.wns.ipc.AbstractPushService;

public class PushService extends AbstractPushService {
    private static final String TAG = "com_push_log";

    HandlerThread taskThread;

    @Override
    public boolean onPushReceived(PushData[] pushDatas) {
        // A PushException stops the loop and the remaining entries are dropped, yet the batch is
        // still acknowledged.
        try {
            for (PushData push : pushDatas) {
                if (push == null) continue;

                AccountRuntime.getComponent(PushCenter.class).handle(push.getData());
            }
        } catch (PushException e) {
        }

        return true;
    }

    @Override
    public boolean report(String serial, String event, String detail) {
        return true;
    }

    @Override
    public void onWnsTimer(String timer, boolean isRepeat) {

    }

    @Override
    public WnsClient getWnsClient() {
        CsMgr csMgr = AccountRuntime.getComponent(CsMgr.class);
        return csMgr.getClient();
    }

    @Override
    public HandlerThread getPushHandleThread() {
        // Created and started on first request, then reused, so all pushes are handled on one
        // "wns_push_handle" thread.
        if (taskThread == null) {
            taskThread = new HandlerThread("wns_push_handle");
            taskThread.start();
        }

        return taskThread;
    }

}

/* Stand-in for the WNS SDK's push broadcast receiver base: the pushes a broadcast carries go to
 * onPushReceived. */
package com.tencent.wns.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;

public abstract class PushReceiver extends BroadcastReceiver {

    public abstract boolean onPushReceived(PushData[] pushDatas);

    public abstract boolean report(String event, String arg1, String arg2);

    public abstract void onWnsTimer(String timer, boolean isRepeat);

    public abstract WnsClient getWnsClient();

    @Override
    public void onReceive(Context context, Intent intent) {
        onPushReceived(PushData.fromIntent(intent));
    }
}

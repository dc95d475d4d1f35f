/*
 * Receives "NOW.PUSH" broadcasts, which PushCenter registers only in plugin mode, unpacks the
 * PushData array in each intent and passes every non-null payload to PushCenter.handle.
 */
package com.tencent.component.account.impl.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.core.log.LogUtil;
import com.tencent.wns.data.PushData;

public class CustomizedPushReceiver extends BroadcastReceiver {
    final String TAG = "custompush_log";

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.e(TAG, "recv custom push!");

        PushData[] pushes = PushData.fromIntent(intent);

        // Intents that carry no push data are ignored.
        if (pushes != null) {
        	
        	LogUtil.e(TAG, "custom push NOT NULL!");
        	
        	for (PushData push : pushes) {
        		if(push == null) continue;
                AccountRuntime.getComponent(PushCenter.class).handle(push.getData());
        	}
        }
    }
}

/*
 * WNS push receiver that PushCenter registers in plugin mode. Each non-null payload goes to
 * PushCenter.handle, and the channel client comes from CsMgr.
 */
package com.tencent.component.account.impl.push;

import com.i.a.a.PushException;
import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.data.PushData;
import com.tencent.wns.ipc.PushReceiver;

public class PushBroadcastReceiver extends PushReceiver {
    final String TAG = "com_push_log";

    OnPush onPush;

    @Override
    public boolean onPushReceived(PushData[] pushDatas) {
    	// The catch is outside the loop, so a PushException drops the remaining entries in the
    	// array. Receipt is still acknowledged with true.
    	try {
        	for (PushData push : pushDatas) {
        		if(push == null) continue;
                AccountRuntime.getComponent(PushCenter.class).handle(push.getData());
        	}
    	} catch (PushException e) {}
    	
        return true;
    }

    @Override
    public boolean report(String event, String arg1, String arg2) {
        return false;
    }

    @Override
    public void onWnsTimer(String timer, boolean isRepeat) {

    }

    @Override
    public WnsClient getWnsClient() {
        CsMgr csMgr = AccountRuntime.getComponent(CsMgr.class);
        return csMgr.getClient();
    }

}

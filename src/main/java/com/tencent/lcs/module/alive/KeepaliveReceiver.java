/*
 * Broadcast receiver whose only response to any intent it receives is one error-level log line
 * under the tag keepalive.
 */
package com.tencent.lcs.module.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;

public class KeepaliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("keepalive", "broadcast recv");
    }

}

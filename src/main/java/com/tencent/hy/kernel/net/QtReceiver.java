package com.tencent.hy.kernel.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.VideoBroadcastEvent;

/**
 * Listens for broadcasts and, for the "room.close.audio" action, publishes a VideoBroadcastEvent
 * with operType -103 through the default NotificationCenter. Every received action is logged at
 * error level first; other actions do nothing.
 */
public class QtReceiver extends BroadcastReceiver
{
	private static final String TAG = "HELLO_TAG";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		LogUtil.e("qtreceiver_log", action);

        if (action.equals("room.close.audio"))
        {
            VideoBroadcastEvent event = new VideoBroadcastEvent();
            event.operType = -103;
            NotificationCenter.defaultCenter().publish(event);
        }

	}
}

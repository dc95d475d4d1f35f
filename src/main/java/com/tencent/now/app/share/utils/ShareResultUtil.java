/*
 * Reports a share's outcome in two ways. The first two methods call the red_packet_share extension
 * with type 1 and a success flag. The broadcast method sends an Intent carrying the flag to
 * receivers registered for its action, which may live in other processes.
 */
package com.tencent.now.app.share.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;

public class ShareResultUtil
{
	
	private final static String TAG = "ShareResultUtil";
	
	public static void sendShareFailedToExt()
	{
		ExtensionData data = new ExtensionData();
		data.putInt("type", 1);
		data.putBoolean("isShareSuccessed", false);
		ExtensionCenter.callExtension("red_packet_share", data);
	}
	
	public static void sendShareSuccessToExt()
    {
        LogUtil.i(TAG,"sendShareSuccessToExt");
        ExtensionData data = new ExtensionData();
        data.putInt("type", 1);
        data.putBoolean("isShareSuccessed", true);
        ExtensionCenter.callExtension("red_packet_share", data);
    }
	
	/**
	 * The log includes the process id, which shows which process sent the broadcast. With a null
	 * context nothing is sent.
	 */
	public static void sendShareResualtBroadcast(Context ctx, boolean isSuccess)
    {
	    LogUtil.e("share", "share sendShareResualtBroadcast = " + Process.myPid());
	    
	    if (ctx == null) {
            return;
        }
        Intent intent = new Intent("red_packet_share_receiver");
        intent.putExtra("share_success", isSuccess);
        ctx.sendBroadcast(intent);
    }
}

/*
 * Called after a packet is written; msg holds the packet, payload length and subcmd.
 */
package com.tencent.hy.kernel.net;

import android.os.Message;

public interface SendCallbackDelegate
{
	boolean onDataSendOut(Message msg);
}

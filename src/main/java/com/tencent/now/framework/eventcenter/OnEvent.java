/*
 * Callback that MultiProcessEvent stores under an event name and calls from its onRecv with the
 * name and the received data.
 */
package com.tencent.now.framework.eventcenter;

import android.os.Bundle;

public interface OnEvent {
	public void onRecv(String event, Bundle bundle);
}

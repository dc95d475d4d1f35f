/*
 * Listener that BaseRoomStatusMgr notifies of network, foreground/background and phone-call
 * changes.
 */
package com.tencent.extroom.room.service.logic.roomstatus;

public interface IRoomStatusEvent
{
	void onNetworkChanged(boolean hasNetWork);
	void onBackground();
	void onForeground();	
	void onCallIn();
	void onCallOFF();
}

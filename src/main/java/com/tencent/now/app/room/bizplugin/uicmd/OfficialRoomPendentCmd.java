/*
 * Pendant command type for official rooms. Its only constructor takes the code, so every instance
 * is created with one. It also defines mic state values and carries a state plus anchor and room
 * ids held as strings.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class OfficialRoomPendentCmd extends BaseRoomUICmd {

	public static final int ON_SHOW = 0;
	public static final int ON_DISMISS = 1;

	public static final int MICSTATE_ON=1;
	public static final int MICSTATE_OFF=2;
	public static final int MICSTATE_CHANGE=2;
	public static final int MICSTATE_NONE=3;

	public int state;
	public String anchorid;
	public String roomid;

	/**
	 * Stores the code in the inherited cmd field; state, anchorid and roomid stay 0 and null until
	 * the sender assigns them.
	 */
	public OfficialRoomPendentCmd(int cmd)
	{
		this.cmd=cmd;
	}
	
}

/*
 * Privilege command type with codes 1 and 2 and one privilege event payload.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class PrivilegeCmd extends BaseRoomUICmd {

	public static final int ON_UPDATE_PRIVILEGE_AUTH = 1;
	public static final int ON_ADD_PRIVILEGE_CONTENT = 2;
	
	/**
	 * Event payload; it is null unless the sender sets it.
	 */
	public PrivilegeEvent privilegeEvent;
	
}

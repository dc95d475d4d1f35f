/*
 * UI command that carries the viewer's follow state for the anchor, under command code 1.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class AnchorInfoCmd extends BaseRoomUICmd {
	public static final int ON_UPDATE_FOLLOW_ANCHOR_STATUS = 1;

	/**
	 * Follow flag sent with the update; it stays false unless the sender sets it.
	 */
	public boolean bFollow = false;

}

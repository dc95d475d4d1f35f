/*
 * Link-mic command type whose codes start at 0 for switching the anchor side on, followed by 1 for
 * off and 2 for an audience request.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于关闭连麦功能之后，重新开启连麦
 */
public class LinkMicCmd extends BaseRoomUICmd {
	public static final int LINKMIC_ANCHOR_SWITCH_ON = 0x00;
	public static final int LINKMIC_ANCHOR_SWITCH_OFF = 0x01;
	public static final int LINKMIC_AUDIENCE_REQUEST = 0x02;
	/**
	 * User id for the command; it is 0 unless the sender sets it.
	 */
	public long uid;
}

/*
 * Command type with a single code, 1, and no payload fields, so the class and the code are the
 * whole message.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 观众端请求连麦
 */
public class AudienceRequestLinkmicCmd extends BaseRoomUICmd {
	public static final int AUDIENCE_REQUEST_LINK_MIC = 0x01;

}

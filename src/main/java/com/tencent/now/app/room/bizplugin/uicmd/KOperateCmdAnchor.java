/*
 * Anchor speaking command type, with code 1 to start speaking and code 2 to stop; it carries no
 * payload fields.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于主播K他，开始发言，主要用于这个命令到主播才开始发言（主播没有讨论组）
 */
public class KOperateCmdAnchor extends BaseRoomUICmd {
	public static final int OPERATE_START_SPEAK = 0x01;
	public static final int OPERATE_STOP_SPEAK = 0x02;
}

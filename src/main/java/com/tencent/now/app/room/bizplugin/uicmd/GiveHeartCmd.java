/*
 * Command type with one code, 1, named for a single like, and no payload fields.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于连续点击 大咖秀 点赞命令
 */
public class GiveHeartCmd extends BaseRoomUICmd {
	public static final int ON_GIVE_ONE = 0x01;
}

/*
 * Command type for view clicks; its only code is 0 and it carries no payload.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 用于各种view点击
 */
public class ClickViewCmd extends BaseRoomUICmd {
    public static final int ONCLICK = 0x00;
}

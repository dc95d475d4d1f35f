/*
 * Command type with one code, 1, for opening the fans group, and no payload fields.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 粉丝团uicmd
 */
public class FansGroupCmd extends BaseRoomUICmd{
    public static final int ON_OPEN_FANS_GROUP = 1;
}

package com.tencent.now.od.now_room.room.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 直播间界面命令 self头像麦序改变cmd
 */
public class SeatTypeChangeCmd extends BaseRoomUICmd
{
}

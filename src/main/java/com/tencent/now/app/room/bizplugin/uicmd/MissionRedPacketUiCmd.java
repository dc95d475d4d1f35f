/*
 * Command type with two codes, 1 to show and 2 to hide the mission toast, and no payload.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class MissionRedPacketUiCmd extends BaseRoomUICmd {
    public static final int MISSION_TOAST_SHOW = 1;
    public static final int MISSIONT_TOAST_HIDE = 2;
}

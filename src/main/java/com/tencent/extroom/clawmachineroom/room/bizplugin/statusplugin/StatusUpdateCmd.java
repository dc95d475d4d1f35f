/*
 * UI command asking the status plugin to re-query room state or set the user's status.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin;

public class StatusUpdateCmd {
    public final static int NEED_UPDATE_ROOM_STATE = 1;
    public final static int CHANGE_MYSELF_STATE = 2;
    public int cmd;
    public int mySelfStatus;
}

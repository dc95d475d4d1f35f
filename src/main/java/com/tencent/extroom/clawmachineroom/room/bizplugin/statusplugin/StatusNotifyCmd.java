/*
 * UI command carrying raw bytes from the status logic, with cmd naming the source that produced
 * them.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin;

public class StatusNotifyCmd {
    public final static int ON_GET_CURRENT_ROOM_STATE = 1;
    public final static int ON_GET_ROOM_PUSH_MSG = 2;
    public final static int ON_GET_CATCH_DOLL_ROOM = 3;
    public int cmd;
    public byte[] data;
}

/*
 * UI command type sent between the OD room plugin and its logic.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * plugin与logic通信事件
 */
public class ODRoomCmd extends BaseRoomUICmd {

    /**
     * Command code for an AV room disconnect, sent by ODRoomExitListenerPlugin.
     */
    public static final int ON_AVROOM_DISCONNECT = 1;
}

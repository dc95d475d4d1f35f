/*
 * Pushes an online user count into the current ODRoom. The user-count plugin calls it with 0 at
 * start and with each count command it receives.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

public class ODRoomUserCountLogic extends BaseRoomLogic {

    void refreshOnlineNum(int onlineNum) {
        ODRoom.getIODRoom().setUserCount(onlineNum);
    }
}

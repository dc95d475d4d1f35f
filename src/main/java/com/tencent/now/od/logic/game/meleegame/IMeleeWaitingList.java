/*
 * Waiting list of users queued per team, filled from a MeleeWaitingInfo message through
 * setWaitingInfo and read back as user lists or counts keyed by team type.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

import m.a.MeleeWaitingInfo;

public interface IMeleeWaitingList extends IVipWaitingList {
    @Override
    List<IODUser> getWaitingListByType(@TeamType int teamType);

    void setWaitingInfo(MeleeWaitingInfo info);

    @Override
    int getWaitingCount(@TeamType int teamType);


    public interface IMeleeWaitingListObserver extends IVipWaitingListObserver {

    }
}

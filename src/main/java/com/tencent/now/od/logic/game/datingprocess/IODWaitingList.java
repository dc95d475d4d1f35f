/*
 * Extends the waiting list with a setter taking the WaitingInfo protobuf and a per-gender user
 * query, and defines an event carrying a room id and whether the current user is in the list.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

/**
 * 候补列表相关接口
 */

public interface IODWaitingList extends IVipWaitingList {

    void setWaitingInfo(WaitingInfo waitingInfo);

    /**
     * 根据性别来获得等待列表的信息
     *
     * @param gender
     * @return
     */
    List<IODUser> getWaitingListByGender(int gender);


    /**
     * 是否在候补列表中发生变化
     */
    class MySelfInWaitingListStateUpdateEvent {
        /**
         * Name under which this event is identified; its payload fields are final and set only in
         * the constructor.
         */
        public static final String EVENT_NAME = "MySelfInWaitingListStateUpdateEvent";

        public MySelfInWaitingListStateUpdateEvent(
                int roomId, boolean isMyselfInWaitingList) {
            this.roomId = roomId;
            this.isMyselfInWaitingList = isMyselfInWaitingList;
        }

        public final int roomId;
        public final boolean isMyselfInWaitingList;
    }

    interface IODWaitingListObserver extends IVipWaitingListObserver {

    }
}

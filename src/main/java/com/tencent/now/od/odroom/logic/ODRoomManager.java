/*
 * Room manager that supplies an ODSwitchRoomCenter as its switch center. Each room-list update
 * from that center becomes an enable or disable signal for up/down switching on the fragment, and
 * the center is kept so callers can reach its switch helper.
 */
package com.tencent.now.od.odroom.logic;

import com.tencent.extroom.roomframework.logic.ExtRoomManager;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;

import java.util.List;

/**
 * 派对房里拿另一种方式创建房间
 */

public class ODRoomManager extends ExtRoomManager {
    private ILiveRoomFragmentSupport mILiveRoomFragmentSupport;
    private ODSwitchRoomCenter mODSwitchRoomCenter;
    public ODRoomManager(ILiveRoomFragmentSupport mILiveRoomFragmentSupport) {
        super();
        this.mILiveRoomFragmentSupport = mILiveRoomFragmentSupport;
    }

    @Override
    protected SwitchRoomCenter getSwitchRoomCenter(ISwitchRoomResult mSwitchRoomView,
                                                   RoomInitArgs mRoomArgs, IRoom iRoom) {
        mODSwitchRoomCenter = new ODSwitchRoomCenter(mSwitchRoomView, mRoomArgs, iRoom, new RoomSwitchDataListener() {
            @Override
            public void onRoomSwitchDataChange(List<ODSwitchRoomInfo> list) {
                // Switching is enabled only when the list holds more than the current room. A list
                // of 1 (just the current room) disables it, and so does the empty list passed
                // before the first reply.
                mILiveRoomFragmentSupport.onEnableSwitchRoom(list.size() > 1);
            }
        });

        return mODSwitchRoomCenter;
    }

    public ODSwitchRoomCenter getODSwitchRoomCenter() {
        return mODSwitchRoomCenter;
    }

    public interface RoomSwitchDataListener {
        void onRoomSwitchDataChange(List<ODSwitchRoomInfo> roomInfoList);
    }
}

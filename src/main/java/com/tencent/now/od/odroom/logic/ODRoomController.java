/*
 * Extends the base room controller so that the room manager it creates stays reachable as an
 * ODRoomManager. The manager is built with the inherited fragment callback.
 */
package com.tencent.now.od.odroom.logic;

import android.content.Context;

import com.tencent.extroom.roomframework.logic.ExtRoomController;
import com.tencent.extroom.roomframework.logic.ExtRoomManager;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;

public class ODRoomController extends ExtRoomController {
    private ODRoomManager mODRoomManager;

    public ODRoomController(Context context, RoomInitArgs mRoomArgs, ILiveRoomFragmentSupport callback) {
        super(context, mRoomArgs, callback);
    }

    @Override
    protected ExtRoomManager createExtRoomManager() {
        mODRoomManager = new ODRoomManager(mFragmentCallback);

        return mODRoomManager;
    }

    /**
     * Null until createExtRoomManager has run.
     */
    public ODRoomManager getODRoomManager() {
        return mODRoomManager;
    }
}

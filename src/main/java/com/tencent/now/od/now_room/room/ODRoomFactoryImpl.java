/*
 * Room factory that returns a new DatingRoomPluginBootstrap for every requested type, ignoring the
 * type value, and supplies no room provider (null).
 */
package com.tencent.now.od.now_room.room;

import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.IExtRoomFactory;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;
import com.tencent.now.od.now_room.room.pluginconfig.DatingRoomPluginBootstrap;

public class ODRoomFactoryImpl implements IExtRoomFactory{

    @Override
    public ExtBaseBootstrap createRoomBootstrap(int type) {
        return new DatingRoomPluginBootstrap();
    }

    @Override
    public IRoomProvider createRoomProvider() {
        return null;
    }
}

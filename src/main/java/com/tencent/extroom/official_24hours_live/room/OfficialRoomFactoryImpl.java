/*
 * Factory that the room framework calls to build this room's pieces: a bootstrap for the UI side
 * and a status provider for the service side. Each call returns a new instance.
 */
package com.tencent.extroom.official_24hours_live.room;

import com.tencent.extroom.official_24hours_live.room.uiconfig.OfficialRoomBootstrap;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.IExtRoomFactory;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;

public class OfficialRoomFactoryImpl implements IExtRoomFactory {

    @Override
    public ExtBaseBootstrap createRoomBootstrap(int roomType) {
        return new OfficialRoomBootstrap();
    }

    @Override
    public IRoomProvider createRoomProvider() {

        return new OfficalRoomStatusProvider();
    }
}

/*
 * Factory shape that ExtRoomConfigCenter calls by reflection and by method name, so the lookup
 * never checks whether a class implements this interface.
 */
package com.tencent.extroom.roomframework;

import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.room.ExtBaseBootstrap;

public interface IExtRoomFactory 
{
    IRoomProvider createRoomProvider();
    ExtBaseBootstrap createRoomBootstrap(int roomBusinessType);
}

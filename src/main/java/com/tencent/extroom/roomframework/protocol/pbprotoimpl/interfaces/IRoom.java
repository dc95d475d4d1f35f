/*
 * Room operations beyond RoomInterface: creating, updating, closing and querying a room. Each
 * method reports back only through the IRoomCallback listener it is given, not through a return
 * value. ExtRoomImpl is the implementation in this code.
 */
package com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces;

import android.os.Bundle;

import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.extroom.roomframework.protocol.interfaces.IRoomCallback;

import java.util.List;

public interface IRoom extends RoomInterface {
	
    public void createKroom(Bundle bundle, final IRoomCallback.OnCreateRoom onCreatRoomListener);
    /**
     * subRoomType becomes both the request's type and the choice of subcommand in ExtRoomImpl,
     * unlike createKroom, which takes the type from the bundle.
     */
    public void commonCreateRoom(int subRoomType, Bundle bundle, final IRoomCallback.OnCreateRoom onCreatRoomListener);
    public void setRoomInfo(Bundle bundle, final IRoomCallback.OnSetRoomInfo onSetRoomInfo);
    public void destroyRoom(long roomid,  final IRoomCallback.OnDestroyRoom onDestroyRoom);
    public void getDestroyRroomInfo(long roomid,float longitude,float latitude,  final IRoomCallback.OnGetDestroyRoomInfo onGetDestroyRoomInfo);
    public void getRoomInfo(long roomid,List<String> attrsList,  final IRoomCallback.OnGetRoomInfo onGetRoomInfo);
}

/*
 * Holder for room services, with the base holder's storage and lifecycle broadcasts unchanged.
 */
package com.tencent.now.app.room.framework;

public class RoomServiceHolder extends RoomObjectHolder<IRoomService>
{

}

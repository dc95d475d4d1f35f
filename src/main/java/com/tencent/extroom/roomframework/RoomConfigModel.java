/*
 * One parsed config_room.json entry: the room type and the fully qualified factory class name.
 */
package com.tencent.extroom.roomframework;

public class RoomConfigModel 
{
    public int roomType;
    public String factory;
}

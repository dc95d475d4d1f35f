/*
 * Base type for room events sent through RoomEventCenter. Its only state is a public int type,
 * which a processor can read to choose how to handle the event.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 *
 * 房间事件的通知，为了房间事件通知能嵌入到房间Presenter的生命周期里面来。
 * 这个类是为了将房间事件与房间生命周期绑定，同时又可以将房间相关的事件解耦
 *
 * 房间事件的基类,所有的房间事件都应该继承自这个，这样能精确控制事件的分发
 */
public class BaseRoomEvent {
    /**
     * The event codes run from 0x100 to 0x107, and the crash report code sits apart at 0x200.
     */
    public static final int ROOM_EVENT_SHOW_MINICARD = 0x100;
    public static final int ROOM_EVENT_SHOW_USERCARD = 0x101;
    public static final int ROOM_EVENT_PLAYOVER = 0x102;
    public static final int ROOM_EVENT_STARTRECORD = 0x103;
    public static final int ROOM_EVENT_SETENTERROOMEFFECTVIEW = 0x104;
    public static final int ROOM_EVENT_SETROOMID = 0x105;
    public static final int ROOM_EVENT_CREATEROOMPLUGIN = 0x106;
    public static final int ROOM_EVENT_SHOWACTIVITY = 0x107;
    public static final int ROOM_EVENT_CRASH_REPORT = 0x0200;

    /**
     * Subclass constructors never set this field, so it stays 0 and matches none of the codes
     * until setType is called.
     */
    public int type;

    /**
     * Returns this, so an event can be typed in the same expression that passes it on, e.g.
     * process(new CreateRoomPluginEvent().setType(ROOM_EVENT_CREATEROOMPLUGIN)).
     */
    public BaseRoomEvent setType(int type) {
        this.type = type;
        return this;
    }
}

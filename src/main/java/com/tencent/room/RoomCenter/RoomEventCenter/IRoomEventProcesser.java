package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 * 房间内事件的监听处理
 */
public interface IRoomEventProcesser {
    /**
     * 通知处理接口
     * @param event 房间事件
     */
    public void process(BaseRoomEvent event);
}

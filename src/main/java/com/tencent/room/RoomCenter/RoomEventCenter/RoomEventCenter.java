/*
 * Process-wide singleton that sends each room event to a single registered processor. Events that
 * arrive before a processor is set, or after it is set to null, are dropped.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

/*
 * 房间事件通知中心
 */
public class RoomEventCenter {
    private static RoomEventCenter mInst = null;
    private IRoomEventProcesser mProcesser;

    private RoomEventCenter() {

    }

    public static RoomEventCenter getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (mInst == null) {
            mInst = new RoomEventCenter();
        }
        return mInst;
    }

    /**
     * 设置事件处理实例
     * @param processer 事件处理实例
     */
    public void setRoomEventProcesser(IRoomEventProcesser processer) {
        // Replaces any earlier processor, and passing null turns dispatch off.
        mProcesser = processer;
    }

    public void process(BaseRoomEvent event) {
        // With no processor set, the event is ignored and nothing is thrown.
        if (mProcesser != null) {
            mProcesser.process(event);
        }
    }
}

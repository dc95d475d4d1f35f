/*
 * Event that carries a key and a name for crash log collection. Its type stays 0 until setType is
 * called.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

/**
 *
 * 用于app异常崩溃日志收集
 */
public class CrashReportEvent extends BaseRoomEvent {
    public String key;
    public String name;

    public CrashReportEvent(String key, String name) {
        this.key = key;
        this.name = name;
    }
}

/*
 * Event that carries a Context and a url for starting a recording. Type stays 0 until setType is
 * called.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.content.Context;

/**
 *
 * 开始录制的事件
 */
public class StartRecordEvent extends BaseRoomEvent {
    public Context mContext;
    public String mUrl;

    public StartRecordEvent(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }
}

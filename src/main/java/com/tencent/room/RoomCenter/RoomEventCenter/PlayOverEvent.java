/*
 * Event that carries what the play-over screen needs: the activity, the room context, the leave
 * reason, the topic name, the video id and the live message type. The constructor stores these
 * values and does not set type.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.app.Activity;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 *
 *  此类为SDK与APP相互隔离的通信模块，防止SDK类污染应用层。其他新增的模块依样画瓢
 *
 * 播放结束界面显示事件
 */
public class PlayOverEvent extends BaseRoomEvent {
    public Activity activity;
    public RoomContext roomContextInfo;
    public String reason; // 退房原因
    public String topicName; //话题名
    public String storyId; //视频id
    public int cmd; //直播消息类型

    /**
     * Each argument is stored without null checks, so a handler must allow for null strings,
     * activity or context.
     */
    public PlayOverEvent(Activity activity, RoomContext roomContextInfo,String reason, String topicName, String storyId, int cmd) {
        this.activity = activity;
        this.roomContextInfo = roomContextInfo;
        this.reason = reason;
        this.topicName = topicName;
        this.storyId = storyId;
        this.cmd = cmd;
    }
}

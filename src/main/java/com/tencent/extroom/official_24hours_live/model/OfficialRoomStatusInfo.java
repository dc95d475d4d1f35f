/*
 * Holds one room status snapshot: sequence, timestamp, switch-video URL, ready state and stage
 * state.
 */
package com.tencent.extroom.official_24hours_live.model;

public class OfficialRoomStatusInfo {
    public long seq; //序号
    public long stamp; //时间戳
    public String switch_video_url; //切换视频地址
    public RoomReadyState room_ready_stage;
    public RoomStageState room_stage_state;
}

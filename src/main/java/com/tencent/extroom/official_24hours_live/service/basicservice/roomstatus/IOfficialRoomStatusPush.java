/*
 * Listener contract for room-status pushes set on OfficialRoomStatusService: one call per status
 * push and one per continue-play push.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.roomstatus;

import com.tencent.extroom.official_24hours_live.model.OfficialRoomStatusInfo;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.room.service.basicservice.IServices;

public interface IOfficialRoomStatusPush extends IServices.OnPushListener {
    /**直播状态更新通知*/
    void onRoomStatusUpdate(OfficialRoomStatusInfo roomStatusPush);
    /**通知回搭背景*/
    void onNotifyContinuePlay(long ackSeq, long uid, RoomStageState stageEndInfo);

}

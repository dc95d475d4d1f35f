/*
 * Callbacks that OfficialRoomStatusMgr fires when a received stage (link-mic) state or ready state
 * differs from the one stored. They are added to the base room status events.
 */
package com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus;

import com.tencent.extroom.official_24hours_live.model.RoomReadyState;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusEvent;

public interface IOfficialRoomStatusEvent extends IRoomStatusEvent {

    void onLinMicStateUpdate(RoomStageState roomStageState);
    void onReadyStateUpdate(RoomReadyState roomReadyState);
}

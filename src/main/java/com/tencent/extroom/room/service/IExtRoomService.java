/*
 * Room service contract that adds status-provider creation and lookup, and service lookup by name,
 * to IRoomService. OnUIEvent is the channel back to the logic layer: an int event ID plus an
 * optional ExtRoomEventInfo.
 */
package com.tencent.extroom.room.service;

import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.room.framework.IRoomService;

public interface IExtRoomService extends IRoomService {

    public void createRoomStatusProvider(IRoomProvider.RoomProviderType type);

    public IServices getService(String serviceName);

    /**
     * 回调到逻辑层的事件ID
     */
    public static interface OnUIEvent {
        /**
         * info may be null; ProgramListMgr passes null with its program list event.
         */
        void onCallback(int which, ExtRoomEventInfo info);
    }

    /**
     * 获取RoomStatusProvider
     *
     * @return
     */
    public IRoomProvider getRoomStatusProvider(IRoomProvider.RoomProviderType type);
}

/*
 * Contract for a room service that fetches a live room's program list and can tell a push listener
 * when that list is refreshed. getRoomProgramList returns its result to the caller as a
 * ProgramListInfo through the typed callback, while refreshes pushed later arrive as a time plus a
 * list of ProgramInfo.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.interfaces;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.basicservice.programlist.ProgramListInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

import java.util.List;

public interface IRoomProgramService extends IServices {

    /**
     * 注册监听事件  {@link OnPushListener}
     */
    public interface IRoomProgramPushListener extends OnPushListener {
        /**
         *下次播放的节目
         */
        public void onRefreshProgramList (long time, List<ProgramInfo> list);
    }

    /**
     * 获得直播间的节目单
     * 
     * @param roomId
     *            直播间roomId
     * @param callback
     */
    public void getRoomProgramList(long roomId, IProtoRspCallback<ProgramListInfo> callback);


}

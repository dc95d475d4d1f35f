package com.tencent.extroom.room.service.basicservice.interfaces;

import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

/**
 * 请求房间扩展状态
 */
public interface IRoomStatusService extends IServices {
    /**
     * 得到房间扩展状态
     * @param roomId
     * @param callback
     */
    void requestRoomStatusInfo(long roomId, IProtoRspCallback callback);
}

package com.tencent.now.app.roommgr.switchroom;

import com.tencent.now.app.videoroom.entity.RoomCross;

/**
 * 切换房间请求回调监听器
 */
public interface ISwitchRoomReqCallback
{
    /**
     * 错误
     *
     * @param errCode
     */
    public void onError(int errCode);

    /**
     * 房间切换信息列表返回成功
     */
    public void onRoomCrossArrived(RoomCross roomCross);
}

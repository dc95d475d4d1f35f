package com.tencent.extroom.official_24hours_live.service.basicservice.interfaces;

import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

/**
 * Description：连麦相关业务service
 */
public interface IOfficialLinkMicService extends IServices{
    /**
     * 连麦请求
     * @param roomId 房间id
     * @param callback 连麦回调
     */
    public void linkMicOn(long roomId, IProtoRspCallback callback);
    /**
     * 下麦请求
     * @param roomId 房间id
     * @param callback 下麦回调
     */
    public void downStage(long roomId, IProtoRspCallback callback);

    /**
     * 准备连麦
     * @param roomId 房间id
     * @param isReady 是否准备连麦
     * @param callback 准备连麦的回调
     */
    public void readyLinkMic(long roomId, int isReady, IProtoRspCallback callback);

    /**
     * 确认是否继续播放
     * @param roomId 房间id
     * @param isContinuePlay 是否继续播放
     * @param callback 确认结果的回调
     */
    public void confirmContinuePlay(long roomId, int isContinuePlay, IProtoRspCallback callback);

}

/*
 * Keeps the official room's status in step with the server. A push is applied only while the app
 * is in the foreground and only if its seq is exactly one more than the stored seq. A gap in seq
 * triggers a pull through IRoomStatusService, and a pulled reply newer than the stored seq goes
 * through the same handleRoomStatusUpdate path. Changes are reported through
 * IOfficialRoomStatusEvent, and numeric codes go to mUICallback. The push listener is registered
 * in the constructor, so pushes can arrive as soon as the object exists.
 */
package com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.model.OfficialRoomStatusInfo;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.official_24hours_live.service.basicservice.roomstatus.IOfficialRoomStatusPush;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomStatusMgr;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusEvent;

/**
 * Des: 主要用于监听RoomStatus的Push
 */
public class OfficialRoomStatusMgr extends BaseRoomStatusMgr {

    private static final String TAG = "OfficialRoomStatusMgr";

    /**
     * True until the first status is applied, so code 4129 fires once per instance.
     */
    private boolean mIsPullStatus = true;   //是否主动拉取到状态

    /**
     * Room Status相关的推送, 需要做一次seq检查
     */
    private IOfficialRoomStatusPush mPushListener = new IOfficialRoomStatusPush() {
        @Override
        public void onRoomStatusUpdate(OfficialRoomStatusInfo recvRoomStatus) {
            if (recvRoomStatus == null) {
                return;
            }
            LogUtil.e(TAG, "onRoomStatusUpdate-----Begin");

            // Background pushes are dropped without a pull. A later push whose seq has jumped will
            // then trigger one.
            if (mRoomStatusProvider.isBackground()) {
                LogUtil.e(TAG, "onRoomStatusUpdate-----Recv Room Status Push, App Is In Background, Discard it!");
                return;
            }

            // This class's checkPushValid ignores the "official" and 0 arguments.
            if (!checkPushValid(recvRoomStatus.seq, "official", 0)) {
                LogUtil.e(TAG, "onRoomStatusUpdate-----Recv Room Status Push is inValid, Discard it!");
                return;
            }

            handleRoomStatusUpdate(recvRoomStatus);
        }

        /**
         * 主持人 点击续播
         * @param stateSeq
         * @param version
         * @param stageState
         */
        @Override
        public void onNotifyContinuePlay(long stateSeq, long version, RoomStageState stageState) {
            if (mRoomStatusProvider.isBackground()) {
                LogUtil.e(TAG, "onNotifyContinuePlay-----Recv Continue Pus, App Is In Background, Discard it!");
                return;
            }

            if (!checkPushValid(stateSeq, "official", 0)) {
                LogUtil.e(TAG, "onNotifyContinuePlay-----Recv Continue Push is inValid, Discard it!");
                return;
            }
            // This is the provider's own object, so isContinueState is set on the stored state
            // even when the match below fails.
            RoomStageState roomStageState = ((OfficalRoomStatusProvider) mRoomStatusProvider).getRoomStageState();
            roomStageState.isContinueState = true;
            // 这里受到状态变更改推送， 还是需要比较一下原先的状态是否一致， 否则状态有异
            if (stageState.uid == roomStageState.uid && stageState.stage_state == roomStageState.stage_state) {
                roomStageState.stage_end_time = stageState.stage_end_time; //更新结束时间
            }

            ((OfficalRoomStatusProvider) mRoomStatusProvider).updateRoomStageState(roomStageState);
            if (mUICallback != null) {
                // UI codes go out in order, 4102 then 4160, each behind its own null check.
                mUICallback.onCallback(4102, null);
            }
            if (mUICallback != null) {
                mUICallback.onCallback(4160, null);
            }
        }
    };

    private IRoomStatusService mRoomStatusService;

    public OfficialRoomStatusMgr(IRoomProvider roomStatusProvider,
                                 IRoomStatusService roomStatusService,
                                 IRoomStatusEvent roomStatusEvent) {
        super(roomStatusProvider, roomStatusEvent);
        mRoomStatusService = roomStatusService;
        mRoomStatusService.setPushListener(mPushListener);
    }

    /**
     * 拉取房间状态，遇到seq序号不正确之后的错误处理机制
     */
    @Override
    protected void requestRoomStatusToSrv() {
        // The reply arrives in mRoomStatusCallback. Several pulls may be in flight, and each reply
        // is filtered by seq there.
        mRoomStatusService.requestRoomStatusInfo(mRoomStatusProvider.getRoomId(), mRoomStatusCallback);
    }

    /**
     * 推送的Status 和 主动请求到的Status，都走这
     */
    private void handleRoomStatusUpdate(OfficialRoomStatusInfo recvRoomStatus) {
        LogUtil.e(TAG, "handleRoomStatusUpdate-----");
        ((OfficalRoomStatusProvider) mRoomStatusProvider).setStateSeq(recvRoomStatus.seq);
        // The ready state is replaced and reported only when the model's equal says it differs.
        if (!((OfficalRoomStatusProvider) mRoomStatusProvider)
                .getRoomReadyState().equal(recvRoomStatus.room_ready_stage)) {
            ((OfficalRoomStatusProvider) mRoomStatusProvider).updateRoomReadyState(recvRoomStatus.room_ready_stage);
            if (mRoomStatusEvent != null) {
                ((IOfficialRoomStatusEvent) mRoomStatusEvent).onReadyStateUpdate(recvRoomStatus.room_ready_stage);
            }
        } else {
            LogUtil.e(TAG, "handleRoomStatusUpdate-----Repeat Ready Status, discard it");
        }

        // Unlike the ready state, the stage state is not written to the provider here. Only the
        // listener receives the new value.
        if (!((OfficalRoomStatusProvider) mRoomStatusProvider)
                .getRoomStageState().equal(recvRoomStatus.room_stage_state)) {
            if (mRoomStatusEvent != null) {
                ((IOfficialRoomStatusEvent) mRoomStatusEvent).onLinMicStateUpdate(recvRoomStatus.room_stage_state);
            }
        } else {
            LogUtil.e(TAG, "handleRoomStatusUpdate-----Repeat Mic Status, discard it");
        }

        //主动拉取状态
        if (mUICallback != null) {
            if (mIsPullStatus) {
                mIsPullStatus = false;
                mUICallback.onCallback(4129, null);
            }
        }
    }

    /**
     * 校验当前的seq是否有问题
     */
    @Override
    public boolean checkPushValid(long stateSeq, String version, long serFlag) {
        // For example, if the stored seq is 10: 11 is accepted; 13 starts a pull and is rejected;
        // 10 or 8 is rejected without a pull.
        long curSeq = ((OfficalRoomStatusProvider) mRoomStatusProvider).getStateSeq();
        if (curSeq != -1) {
            if (stateSeq > curSeq) {
                if (stateSeq - curSeq == 1) {
                    //此seq正确,恢复
                    return true;
                } else {
                    //主动去请求状态
                    requestRoomStatusToSrv();
                    return false;
                }
            }
            return false;
        }

        // A stored seq of -1, meaning nothing applied yet or just cleared, lets any seq through.
        return true;
    }

    /**
     * 主动请求房间上下麦状态回调
     */
    private IProtoRspCallback<OfficialRoomStatusInfo> mRoomStatusCallback = new IProtoRspCallback<OfficialRoomStatusInfo>() {
        @Override
        public void onEvent(int errCode, String errMsg, OfficialRoomStatusInfo recvRoomStatus) {
            // Non-zero error codes are only logged below; nothing retries the pull.
            if (errCode == 0) {
                if (recvRoomStatus != null) {

                    //本地处理直播视频url地址
                    ((OfficalRoomStatusProvider) mRoomStatusProvider).updateSwitchVideoUrl(recvRoomStatus.switch_video_url);
                    if (mUICallback != null) {
                        mUICallback.onCallback(4192, null);
                    }

                    LogUtil.e(TAG, "mRoomStatusCallback-----Requset Room State Rsp");
                    long curSeq = ((OfficalRoomStatusProvider) mRoomStatusProvider).getStateSeq();
                    // A pulled reply only has to be newer, not exactly one ahead. With stored seq
                    // 10, a reply of 10 is dropped and 12 is applied.
                    if (recvRoomStatus.seq <= curSeq) { // 版本回退,直接抛弃
                        LogUtil.e(TAG, "mRoomStatusCallback-----Cur State is Newest");
                        return;
                    }

                    handleRoomStatusUpdate(recvRoomStatus);
                }
            } else {
                LogUtil.e(TAG, "mRoomStatusCallback-----Requset Room State Error, errCode = "
                        + errCode + ", errMsg = " + errMsg);
            }
        }
    };


}

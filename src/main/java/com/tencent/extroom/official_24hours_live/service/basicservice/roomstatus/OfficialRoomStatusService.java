/*
 * Gets an official room's live status both on request and by push. requestRoomStatusInfo sends a
 * room-state request and, on success, builds an OfficialRoomStatusInfo with a stage (link-mic)
 * part and a ready part. The status push of type 514 builds the same object from a PushClient
 * payload. A second receiver, of type 515, builds only a stage state and reports it with the
 * sequence and a uid. init subscribes both receivers with the push manager given to the
 * constructor and unInit unsubscribes both; pushes reach the listener only while one is set.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.roomstatus;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.model.OfficialRoomStatusInfo;
import com.tencent.extroom.official_24hours_live.model.RoomReadyState;
import com.tencent.extroom.official_24hours_live.model.RoomStageState;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.extroom.room.service.basicservice.pushmgr.push.IPushReceiver;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class OfficialRoomStatusService implements IRoomStatusService {
    private static final String TAG="OfficialRoomStatusService";
    /**
     * Null until setPushListener and again after removePushListener; pushes parsed meanwhile are
     * dropped.
     */
    private IOfficialRoomStatusPush mPushListener;
    private BaseRoomPushMgr mPushMgr;

    public OfficialRoomStatusService(BaseRoomPushMgr pushMgr) {
        mPushMgr = pushMgr;
    }

    /********************************* PUSH ********************************************/
    // 状态推送
    private IPushReceiver mRoomStatusPush = new IPushReceiver() {
        @Override
        public int getPushType() {
            // Matches the command OfficialPushMgr dispatches for sub-command 514.
            return 514;
        }

        @Override
        public void onPush(byte[] data) {
            if(data == null){
                return;
            }
            LogUtil.e(TAG, "onPush----Official Room State Update");
            // Each payload is decoded into a fresh OfficialRoomStatusInfo. Unlike
            // requestRoomStatusInfo, this path never sets switch_video_url.
            OfficialRoom.PushClient userInfoList = new OfficialRoom.PushClient();
            try {
                userInfoList.mergeFrom(data);

                OfficialRoomStatusInfo roomStatusInfo = new OfficialRoomStatusInfo();
                // seq and stamp come from the PushClient header fields seq and timestamp, not from
                // the nested room state.
                roomStatusInfo.seq = userInfoList.seq.get();
                roomStatusInfo.stamp = userInfoList.timestamp.get();
                OfficialRoom.RoomState pb_roomState = userInfoList.room_state.get();
                // Both nested parts come from the same room_state: the stage from room_link_mic
                // and the ready part from room_ready.
                OfficialRoom.RoomLinkMic pb_linkMic = pb_roomState.room_link_mic.get();
                OfficialRoom.RoomReady pb_ready = pb_roomState.room_ready.get();
                //连麦和背景
                roomStatusInfo.room_stage_state = new RoomStageState();
                roomStatusInfo.room_stage_state.stage_state = pb_linkMic.state.get();
                roomStatusInfo.room_stage_state.uid = pb_linkMic.uid.get();
                roomStatusInfo.room_stage_state.reason = pb_linkMic.reason.get();
                roomStatusInfo.room_stage_state.stage_end_time = pb_linkMic.off_mic_time.get();
                // Reason 4 marks the stage as a continue state. For any other reason, for example
                // 2, isContinueState keeps whatever value a new RoomStageState starts with.
                if (roomStatusInfo.room_stage_state.reason == 4) {
                    roomStatusInfo.room_stage_state.isContinueState = true;
                }
                roomStatusInfo.room_stage_state.nick = pb_linkMic.nick_name.get();
                roomStatusInfo.room_stage_state.head_url = pb_linkMic.logo.get();
                roomStatusInfo.room_stage_state.rtmp_url = pb_linkMic.rtmp.get();
                //准备
                roomStatusInfo.room_ready_stage = new RoomReadyState();
                roomStatusInfo.room_ready_stage.ready_state = pb_ready.state.get();
                roomStatusInfo.room_ready_stage.uid = pb_ready.uid.get();
                roomStatusInfo.room_ready_stage.ready_end_time = pb_ready.ready_end_time.get();
                roomStatusInfo.room_ready_stage.nick = pb_ready.nick_name.get();
                roomStatusInfo.room_ready_stage.head_url = pb_ready.logo.get();

                // Only a fully decoded payload reaches the listener; a decode error is logged and
                // the update is dropped.
                if (mPushListener != null) {
                    mPushListener.onRoomStatusUpdate(roomStatusInfo);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onPush----pb Error!");
            }
        }

    };

    // 回搭背景推送
    private IPushReceiver mContinuePlayPush = new IPushReceiver() {
        @Override
        public int getPushType() {
            // Matches the command OfficialPushMgr dispatches for sub-command 515.
            return 515;
        }

        @Override
        public void onPush(byte[] data) {
            if(data == null){
                return;
            }
            // Reads the room state nested inside continue_play, not the top-level room_state that
            // the status push uses.
            OfficialRoom.PushClient pb = new OfficialRoom.PushClient();
            try {
                pb.mergeFrom(data);
                long seq = pb.seq.get();
                OfficialRoom.ContinuePlay pb_continuePlay = pb.continue_play.get();
                OfficialRoom.RoomState pb_roomState = pb_continuePlay.room_state.get();
                // Only the stage part is filled here, with no rtmp_url and no ready state, unlike
                // the status push.
                RoomStageState roomStageState = new RoomStageState();
                roomStageState.stage_end_time = pb_roomState.room_link_mic.off_mic_time.get();
                roomStageState.uid = pb_roomState.room_link_mic.uid.get();
                roomStageState.stage_state = pb_roomState.room_link_mic.state.get();
                roomStageState.reason = pb_roomState.room_link_mic.reason.get();
                // Same rule as the status push: reason 4 alone sets isContinueState.
                if (roomStageState.reason == 4) {
                    roomStageState.isContinueState = true;
                }
                roomStageState.nick = pb_roomState.room_link_mic.nick_name.get();
                roomStageState.head_url = pb_roomState.room_link_mic.logo.get();

                if (mPushListener != null) {
                    // Passes the push seq and the uid field of continue_play itself, which is read
                    // separately from the link-mic uid stored in roomStageState.
                    mPushListener.onNotifyContinuePlay(seq, pb_continuePlay.uid.get(), roomStageState);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // A decode failure is only printed; the listener is not called.
                e.printStackTrace();
            }
        }

    };

    /******************************** Service **************************************/
    @Override
    public void requestRoomStatusInfo(long roomID, final IProtoRspCallback callback) {
        // The callback receives -100 on timeout, -101 on channel error, on a nonzero server result
        // or on a decode error, or 0 with the built status.
        LogUtil.e(TAG, "OfficialRoomStatusService-----requestRoomStatusInfo---roomId = " + roomID);
        OfficialRoom.GetRoomStateReq req = new OfficialRoom.GetRoomStateReq();
        req.roomid.set(roomID);
        new CsTask()
                .cmd(31058)
                .subcmd(6)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // A null reply body ends handling without calling the callback at all.
                        if(bytes == null){
                            return;
                        }
                        OfficialRoom.GetRoomStateRsp rsp = new OfficialRoom.GetRoomStateRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            int result = rsp.result.get();
                            if (result == 0) {
                                OfficialRoomStatusInfo roomStatus = new OfficialRoomStatusInfo();
                                // Here seq is read from the reply itself, whereas the push path
                                // reads it from the PushClient header.
                                roomStatus.seq = rsp.seq.get();
                                roomStatus.switch_video_url = rsp.switch_video.get();
                                OfficialRoom.RoomState pb_roomState = rsp.room_state.get();
                                OfficialRoom.RoomLinkMic pb_linkMic = pb_roomState.room_link_mic.get();
                                OfficialRoom.RoomReady pb_ready = pb_roomState.room_ready.get();
                                //连麦和背景
                                roomStatus.room_stage_state = new RoomStageState();
                                roomStatus.room_stage_state.stage_state = pb_linkMic.state.get();
                                roomStatus.room_stage_state.uid = pb_linkMic.uid.get();
                                roomStatus.room_stage_state.reason = pb_linkMic.reason.get();
                                roomStatus.room_stage_state.stage_end_time = pb_linkMic.off_mic_time.get();
                                if (roomStatus.room_stage_state.reason == 4) {
                                    roomStatus.room_stage_state.isContinueState = true;
                                }
                                roomStatus.room_stage_state.nick = pb_linkMic.nick_name.get();
                                roomStatus.room_stage_state.head_url = pb_linkMic.logo.get();
                                roomStatus.room_stage_state.rtmp_url = pb_linkMic.rtmp.get();
                                //准备
                                roomStatus.room_ready_stage = new RoomReadyState();
                                roomStatus.room_ready_stage.ready_state = pb_ready.state.get();
                                roomStatus.room_ready_stage.uid = pb_ready.uid.get();
                                roomStatus.room_ready_stage.ready_end_time = pb_ready.ready_end_time.get();
                                roomStatus.room_ready_stage.nick = pb_ready.nick_name.get();
                                roomStatus.room_ready_stage.head_url = pb_ready.logo.get();

                                // The timestamp is set last but comes from the same reply, so seq,
                                // state and stamp all describe one response.
                                roomStatus.stamp = rsp.timestamp.get();
                                callback.onEvent(0, "Success ", roomStatus);
                            } else {
                                // The server's result appears only in the message text, for
                                // example "ret is 5". The event code stays -101, unlike
                                // ProgramListService, which passes the result through as the code.
                                callback.onEvent(-101, "ret is " + result, null);
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            callback.onEvent(-101, "pb ERROR", null);
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String s) {
                        // The channel's error code is folded into the message text; this handler's
                        // event code is -101.
                        callback.onEvent(-101, s + "errCode = " + errCode, null);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onEvent(-100, "timeout", null);
                    }
                })
                .send(req.toByteArray());
    }


    @Override
    public void setPushListener(IServices.OnPushListener listener) {
        // Throws ClassCastException for a listener not implementing IOfficialRoomStatusPush. Only
        // one listener is held, and a later call replaces the earlier one.
        mPushListener = (IOfficialRoomStatusPush)listener;
    }

    @Override
    public void removePushListener() {
        mPushListener = null;
    }

    @Override
    public void init() {
        // Subscribes the status and continue-play receivers; unInit unsubscribes the same two
        // instances, so both stay subscribed until then.
        mPushMgr.subcribe(mRoomStatusPush);
        mPushMgr.subcribe(mContinuePlayPush);
    }

    @Override
    public void unInit() {
        mPushMgr.unsubcribe(mRoomStatusPush);
        mPushMgr.unsubcribe(mContinuePlayPush);
    }

    @Override
    public String getServiceName() {
        return "official_room_status";
    }
}

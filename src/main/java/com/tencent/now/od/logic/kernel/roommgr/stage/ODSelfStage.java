/*
 * Tracks and changes the local user's seat on the room stage. Request methods send video, audio
 * and first-seat on/off requests through mRoomStageInfo, and send waiting-list and anchor queries
 * over ODCSChannel; each reports success, the error code, or -1 on timeout to an optional
 * listener. Seat updates from onUserSeatInfoUpdate, onUserOnStage and onUsersOffStage are filtered
 * to the self uid, then routed by seat type and room mode into mSelfOnStageObserver, which holds
 * the current status. When that holder reports a change, the code switches the mic, camera and AV
 * role, then pushes the status to every registered observer. Subclasses supply how the AV role is
 * refreshed and saved.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

import android.os.SystemClock;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.jungle.videohub.proto.nano.EditWaitingListReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingListRsp;
import com.tencent.jungle.videohub.proto.nano.IsLoveAnchorReq;
import com.tencent.jungle.videohub.proto.nano.IsLoveAnchorRsp;
import com.tencent.jungle.videohub.proto.nano.SeqInfo;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.av.impl.AVController;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;
import com.tencent.now.od.logic.waiting.CommonSeqWaitingLists;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 房间内自己上麦下麦状态变化管理类
 */
public abstract class ODSelfStage extends ODStage {

    /**
     * Static and public, so all instances share one value. It is set to
     * SystemClock.elapsedRealtime() only when a chief waiting list request succeeds, which gives a
     * monotonic time for when the wait in line began.
     */
    public static long sStartLineTime = 0;

    /**
     * Registered listeners. addSelfOnStageObserver rejects duplicates, and onDestroy replaces the
     * list with an empty one.
     */
    private List<SelfOnStageObserver> mSelfOnStageObservers = new LinkedList<>();
    /**
     * The single holder of the self stage status, covering video, audio and prepare. Observers are
     * notified only when one of its setters returns true, and the isSelfOnStage queries read from
     * it too.
     */
    private SelfOnStageObserver mSelfOnStageObserver = new SelfOnStageObserver();
    /**
     * Copied from the latest self seat info. The video right comes only from 101 seats; the audio
     * right comes from both 101 and 103 seats.
     */
    private boolean mSelfHasVideoRight = false;
    private boolean mSelfHasAudioRight = false;

    /**
     * Cache flag for isSelfLoveAnchor. It becomes true only after a reply parses with retcode 0,
     * and from then on no further request is sent.
     */
    private boolean mGetLoveAnchorRsp = false;
    private boolean mIsSelfLoveAnchor = false;

    ODSelfStage(int roomId, ISeqDataSynchronizer dataSynchronizer, IODDatingList.InitListener listener) {
        super(roomId, dataSynchronizer, listener);
    }

    /**
     * Called at the end of every self video seat change, on and off, whether or not the holder
     * reported a change.
     */
    abstract void refreshSelfAVRole();

    /**
     * Called with audience when leaving a seat, and with small when taking an audio seat while not
     * also on video.
     */
    abstract protected void changeAndSaveRole(AVController.AVRole newRole);

    /**
     * Sends the holder's current status to each registered observer. Callers invoke it only after
     * a state setter returns true, so unchanged updates stay silent.
     */
    private void notifySelfOnStageObservers() {
        for (SelfOnStageObserver observer : mSelfOnStageObservers) {
            mSelfOnStageObserver.notifyCurrentStatus(observer);
        }
    }

    @Override
    public void setOnStage(final IStageResultListener stageResultListener) {
        LogP0.i("请求上台");
        // Passes false and seat 0 to mRoomStageInfo. The reply counts as success only when
        // nErrorCode is 0, and the listener is optional in every request method here.
        mRoomStageInfo.setOnStage(ODCore.getSelfUserId(), false, 0,
                new RoomStageInfo.Callback() {
                    @Override
                    public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode,
                                               String sErrorMsg) {
                        LogP0.auto(nErrorCode,
                                "收到请求上台回包. nCmd==" + nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);

                        if (stageResultListener != null) {
                            stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                        }

                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] other, int nCmd) {
                        LogP0.e("请求上台超时");

                        if (stageResultListener != null) {
                            //timeout means unknown
                            stageResultListener.onStageResult(false,-1,null);
                        }

                        return false;
                    }
                });
    }
    /**
     * setOnFirstStage :第一个位置
     */
    @Override
    public void setOnFirstStage(final IStageResultListener stageResultListener) {
        LogP0.i("自由模式请求上第一个音视频位置");
        // Same reply and timeout handling as setOnStage; only the call (setOnFirstStage with a
        // true flag) and the log text differ.
        mRoomStageInfo.setOnFirstStage(ODCore.getSelfUserId(), true, 0,
                new RoomStageInfo.Callback() {
                    @Override
                    public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode,
                                               String sErrorMsg) {
                        LogP0.auto(nErrorCode,
                                "收到请求上第一个视频位置回包. nCmd==" + nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);

                        if (stageResultListener != null) {
                            stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                        }

                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] other, int nCmd) {
                        LogP0.e("请求上第一个视频位置超时");

                        if (stageResultListener != null) {
                            //timeout means unknown
                            stageResultListener.onStageResult(false,-1,null);
                        }

                        return false;
                    }
                });
    }

    @Override
    public void setOffStage(final IStageResultListener stageResultListener) {
        long selfUid = ODCore.getSelfUserId();
        // -1 means no video seat was found for self.
        int selfSeatNo = -1;
        // 判断自己是否音视频嘉宾，是的话拿一下位置id（101为视频座位）
        ArrayList<SeatInfo> seatInfoArrayList = mRoomStageInfo.getData();
        // The loop has no break, so if self sits in several 101 seats the last one in the list
        // wins.
        for (SeatInfo seatInfo : seatInfoArrayList) {
            if (seatInfo.mUid == selfUid && seatInfo.mSeatType == 101) {
                selfSeatNo = seatInfo.mSeatNo;
            }
        }
        // 判断自己是否是交友主持人的情况
        IODRoom room = ODRoom.getIODRoom();
        // Requires a current room here. Without a game there is no dating list and no host check.
        IVipSeatList datingList = room.getGame() != null ? room.getGame().getDatingList() : null;
        // 是主持人，且不在位置上，则走位置0
        if (selfSeatNo == -1 && datingList != null && DatingListUtils.isHostUser(datingList, selfUid)) {
            LogP0.i("发现自己不在音视频座位，却是交友主持人的情况");
            // Example: self holds no 101 seat but DatingListUtils reports self as host, so the
            // request is sent for seat 0 instead of -1.
            selfSeatNo = 0;
        }
        LogP0.i("请求把自己从selfSeatNo==" + selfSeatNo + "的视频座位上踢下来");
        // If self is neither on a video seat nor host, the request still goes out with seat -1.
        mRoomStageInfo.setOffStage(selfUid, true, selfSeatNo,
                new RoomStageInfo.Callback() {
                    @Override
                    public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                        // Unlike the on-stage requests, the listener runs before the log line is
                        // written.
                        if (stageResultListener != null) {
                            stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                        }
                        LogP0.auto(nErrorCode, "收到请求下台回包. nCmd==" +
                                nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] other, int nCmd) {
                        LogP0.e("请求下台超时");

                        if (stageResultListener != null) {
                            //timeout means unknown
                            stageResultListener.onStageResult(false,-1,null);
                        }

                        return false;
                    }
                });
    }

    @Override
    public void setOnAudioStage(final IStageResultListener stageResultListener) {
        long selfUid = ODCore.getSelfUserId();
        // Audio stage requests carry only the uid, with no seat number.
        mRoomStageInfo.setOnAudioStage(selfUid, new RoomStageInfo.Callback() {
            @Override
            public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                if (stageResultListener != null) {
                    stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                }
                LogP0.auto(nErrorCode, "收到请求上音频台，回包. nCmd==" +
                        nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] other, int nCmd) {
                LogP0.e("收到请求上音频台超时");

                if (stageResultListener != null) {
                    //timeout means unknown
                    stageResultListener.onStageResult(false,-1,null);
                }

                return false;
            }
        });
    }

    @Override
    public void setOffAudioStage(final IStageResultListener stageResultListener) {
        long selfUid = ODCore.getSelfUserId();
        mRoomStageInfo.setOffAudioStage(selfUid, new RoomStageInfo.Callback() {
            @Override
            public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                if (stageResultListener != null) {
                    stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                }
                LogP0.auto(nErrorCode, "收到请求下音频台，回包. nCmd==" +
                        nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] other, int nCmd) {
                LogP0.e("收到请求下音频台超时");

                if (stageResultListener != null) {
                    //timeout means unknown
                    stageResultListener.onStageResult(false,-1,null);
                }

                return false;
            }
        });
    }

    @Override
    public void setOnControlMicStage(final IStageResultListener stageResultListener) {
        long selfUid = ODCore.getSelfUserId();
        // Sends the same setOnAudioStage request as setOnAudioStage; only the log text differs, so
        // both methods make identical calls.
        mRoomStageInfo.setOnAudioStage(selfUid, new RoomStageInfo.Callback() {
            @Override
            public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                if (stageResultListener != null) {
                    stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                }
                LogP0.auto(nErrorCode, "收到请求上控麦，回包. nCmd==" +
                        nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] other, int nCmd) {
                LogP0.e("收到请求上控麦超时");

                if (stageResultListener != null) {
                    //timeout means unknown
                    stageResultListener.onStageResult(false,-1,null);
                }

                return false;
            }
        });
    }

    @Override
    public void setOffControlMicStage(final IStageResultListener stageResultListener) {
        long selfUid = ODCore.getSelfUserId();
        // Sends the same setOffAudioStage request as setOffAudioStage; only the log text differs.
        mRoomStageInfo.setOffAudioStage(selfUid, new RoomStageInfo.Callback() {
            @Override
            public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                if (stageResultListener != null) {
                    stageResultListener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                }
                LogP0.auto(nErrorCode, "收到请求下控麦台，回包. nCmd==" +
                        nCmd + " nErrorCode==" + nErrorCode + " sErrorMsg==" + sErrorMsg);
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] other, int nCmd) {
                LogP0.e("收到请求下控麦台超时");

                if (stageResultListener != null) {
                    //timeout means unknown
                    stageResultListener.onStageResult(false,-1,null);
                }

                return false;
            }
        });
    }

    @Override
    public void addSelfOnStageObserver(final SelfOnStageObserver observer) {
        // The contains check keeps each observer at most once. Re-adding one that is already
        // registered neither adds it again nor re-sends its status.
        if (!mSelfOnStageObservers.contains(observer)) {
            mSelfOnStageObservers.add(observer);
            // 异步通知新注册的观察者当前状态
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the mSelfOnStageObserver field when it runs, so it
                    // reports whichever holder is current at that moment, including a fresh one
                    // made by onDestroy.
                    mSelfOnStageObserver.notifyCurrentStatus(observer);
                }
            });
        }
    }

    @Override
    public void removeSelfOnStageObserver(final SelfOnStageObserver observer) {
        // Removing an observer that was never added does nothing.
        if (mSelfOnStageObservers.contains(observer)) {
            mSelfOnStageObservers.remove(observer);
        }
    }

    @Override
    public boolean isSelfOnStageWithTypeVideo() {
        return mSelfOnStageObserver.isSelfOnStageWithTypeVideo();
    }

    @Override
    public boolean isSelfOnStageWithTypeAudio() {
        return mSelfOnStageObserver.isSelfOnStageWithTypeAudio();
    }

    @Override
    public boolean isSelfHasVideoRight() {
        return mSelfHasVideoRight;
    }

    @Override
    public boolean isSelfHasAudioRight() {
        return mSelfHasAudioRight;
    }

    // 座位类型：101视频位，103音频位，104准备上台
    @Override
    void onUserSeatInfoUpdate(SeatInfo seatInfo) {
        LogP0.i("onUserSeatInfoUpdate:" + seatInfo);
        // Updates for other users are ignored entirely.
        if (seatInfo.mUid == ODCore.getSelfUserId()) {
            if (seatInfo.mSeatType == 101) {
                onStageVideoChange(seatInfo);
            } else if (seatInfo.mSeatType != 102) {
                if (seatInfo.mSeatType == 103) {
                    onStageAudioChange(seatInfo);
                } else if (seatInfo.mSeatType == 104) {
                    // The prepare state records the seat timestamp, seat number, the stage info's
                    // invite timeout and the list id.
                    if (mSelfOnStageObserver.setPrepareOnStage(seatInfo.mTimestamp,
                            seatInfo.mSeatNo, mRoomStageInfo.getInviteTimeout(), seatInfo.mListId)) {
                        notifySelfOnStageObservers();
                    }
                }
            }
        }
    }

    @Override
    void onUsersOffStage(SeatInfo seatInfo) {
        LogP0.i("onUsersOffStage:" + seatInfo);
        // Mode 2 and mode 1 each take their own off-video path; any other room mode leaves the
        // video state unchanged.
        if (seatInfo.mUid == ODCore.getSelfUserId() && seatInfo.mSeatType == 101) {
            if (getRoomMode() == 2) {
                offPerformStageVideoChange();
            } else if (getRoomMode() == 1) {
                offFreeStageVideoChange();
            }
        }
        if (seatInfo.mUid == ODCore.getSelfUserId() && seatInfo.mSeatType == 103) {
            // When the audio state changes, the mic is always turned off. The role drops to
            // audience only if self is not also on a video seat, so a user still on video keeps
            // their role.
            if (mSelfOnStageObserver.setOffAudioStage()) {
                LogP0.i("自己下音频位了  onUsersOffStage:" + seatInfo);
                ILiveRoomManager.getInstance().enableMic(false);
                if(!mSelfOnStageObserver.isSelfOnStageWithTypeVideo()){
                    changeAndSaveRole(AVController.AVRole.audience);
                }
                notifySelfOnStageObservers();
            }
        }
    }

    @Override
    void onUserOnStage(SeatInfo seatInfo) {
        LogP0.i("onUserOnStage:" + seatInfo);
        // The three checks are independent ifs, but a seat has a single type, so at most one of
        // them acts.
        if (seatInfo.mUid == ODCore.getSelfUserId() && seatInfo.mSeatType == 101) {
            onStageVideoChange(seatInfo);
        }
        if (seatInfo.mUid == ODCore.getSelfUserId() && seatInfo.mSeatType == 103) {
            LogP0.i("自己上音频位了  onUserOnStage:" + seatInfo);
            onStageAudioChange(seatInfo);
        }
        if (seatInfo.mUid == ODCore.getSelfUserId() && seatInfo.mSeatType == 104) {
            if (mSelfOnStageObserver.setPrepareOnStage(seatInfo.mTimestamp,
                    seatInfo.mSeatNo, mRoomStageInfo.getInviteTimeout(), seatInfo.mListId)) {
                notifySelfOnStageObservers();
            }
        }
    }

    /**
     * Only room modes 2 and 1 are handled; for any other mode a self video seat update is dropped.
     */
    private void onStageVideoChange(SeatInfo seatInfo) {
        if (getRoomMode() == 2) {
            onPerformStageVideoChange(seatInfo);
        } else if (getRoomMode() == 1) {
            onFreeStageVideoChange(seatInfo);
        }
    }

    private void onStageAudioChange(SeatInfo seatInfo) {
        // Mic on and role small happen only when the holder reports a change, so repeated updates
        // for the same audio seat do not reset the role.
        if (mSelfOnStageObserver.setOnStageTypeAudio(seatInfo.mSeatNo)) {
            ILiveRoomManager.getInstance().enableMic(true);
            if(!mSelfOnStageObserver.isSelfOnStageWithTypeVideo()){
                changeAndSaveRole(AVController.AVRole.small);
            }
            notifySelfOnStageObservers();
        }
        // The audio right is updated even when the holder reports no change.
        mSelfHasAudioRight = seatInfo.mHasAudio;
    }

    private void onPerformStageVideoChange(SeatInfo seatInfo) {
        IODRoom room = ODRoom.getIODRoom();
        // The game counts as started when the room and its game are both present. Example: with no
        // game yet, self takes the seat but the mic stays off.
        boolean bGameStarted = (room != null && room.getGame() != null);
        if (mSelfOnStageObserver.setOnStageTypeVideo(getRoomMode(), seatInfo, bGameStarted)) {
            // 判断当前游戏是否已经开始，若已经开始，开麦
            if (bGameStarted) {
                ILiveRoomManager.getInstance().enableMic(true);
            }
            notifySelfOnStageObservers();
        }
        // 麦序模式本地有视频流，上报一下
        if (isLiveMaixuMode() && ILiveRoomManager.getInstance().isVideoSenderStart()) {
            ILiveRoomManager.getInstance().reportCameraStatus(true);
            LogP0.i("麦序模式101上台，上报自己开摄像头");
        }
        // The rights and the role refresh run even when the holder reported no change, so they
        // track every update.
        mSelfHasVideoRight = seatInfo.mHasVideo;
        mSelfHasAudioRight = seatInfo.mHasAudio;
        refreshSelfAVRole();
    }

    private void onFreeStageVideoChange(SeatInfo seatInfo) {
        // Passes false for the game-started flag and touches neither the mic nor the camera; only
        // the status, rights and role are refreshed.
        if (mSelfOnStageObserver.setOnStageTypeVideo(getRoomMode(), seatInfo, false)) {
            notifySelfOnStageObservers();
        }
        mSelfHasVideoRight = seatInfo.mHasVideo;
        mSelfHasAudioRight = seatInfo.mHasAudio;
        refreshSelfAVRole();
    }

    private void offPerformStageVideoChange() {
        // Leaving in mode 2 turns off the mic, closes the camera and sets the role to audience
        // without checking for an audio seat.
        if (mSelfOnStageObserver.setOffVideoStage(getRoomMode())) {
            ILiveRoomManager avRoomMgr = ILiveRoomManager.getInstance();
            ILiveRoomManager.getInstance().enableMic(false);
            avRoomMgr.closeCamera();
            changeAndSaveRole(AVController.AVRole.audience);
            notifySelfOnStageObservers();
        }
        refreshSelfAVRole();
    }

    private void offFreeStageVideoChange() {
        if (mSelfOnStageObserver.setOffVideoStage(getRoomMode())) {
            ILiveRoomManager avRoomMgr = ILiveRoomManager.getInstance();
            avRoomMgr.closeCamera();
            // Leaving in mode 1 closes only the camera. The mic and role stay as they are if self
            // still holds an audio seat.
            if (!mSelfOnStageObserver.isSelfOnStageWithTypeAudio()) {
                changeAndSaveRole(AVController.AVRole.audience);
            }
            notifySelfOnStageObservers();
        }
        refreshSelfAVRole();
    }

    @Override
    public boolean onDestroy() {
        // Fresh instances replace the old ones instead of being cleared: all observers are dropped
        // and the status resets. The anchor cache and the two right flags are left as they are.
        mSelfOnStageObservers = new LinkedList<>();
        mSelfOnStageObserver = new SelfOnStageObserver();
        return super.onDestroy();
    }

    /**
     * setOnChiefWaitingList :
     * 1. 首发等待上麦列表
     */
    @Override
    public void setOnChiefWaitingList(final IStageResultListener listener) {

        LogP0.i("上首麦列表");
        // A fixed request for the self uid in the current room; ODRoom.getIODRoom() must return a
        // room here.
        EditWaitingListReq req = new EditWaitingListReq();
        req.editUid = ODCore.getSelfUserId();
        req.roomId = ODRoom.getIODRoom().getRoomId();
        req.toListId = 0;
        req.landscapeType = 0;
        req.micStatus = 1;
        req.videoStatus = 1;
        req.type = 1;

        // Sent directly over ODCSChannel as command 10103, not through mRoomStageInfo.
        ODCSChannel.Send(MessageNano.toByteArray(req), 10103,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {

                        LogP0.auto(nErrorCode, "上首麦列表收到结果 sErrorMsg==" + sErrorMsg);
                        // The listener is told before the local data is updated, so code that
                        // reads stage info inside onStageResult still sees the data from before
                        // the reply.
                        if (listener != null) {
                            listener.onStageResult(nErrorCode == 0,nErrorCode,sErrorMsg);
                        }

                        if (nErrorCode == 0) {
                            sStartLineTime = SystemClock.elapsedRealtime();

                            // If parsing fails, the stack trace is printed and nothing else
                            // happens; the listener has already been told of success, and
                            // sStartLineTime stays set.
                            try {
                                EditWaitingListRsp rsp = EditWaitingListRsp.parseFrom(buff);
                                updateWaitingListSeqInfo(rsp.waitingListSeqInfo);
                                mRoomStageInfo.setData(rsp.roomStageSeqInfo);
                            } catch (InvalidProtocolBufferNanoException e) {
                                e.printStackTrace();
                            }
                        }

                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] other, int nCmd) {

                        LogP0.e("上首麦列表 超时");

                        if (listener != null) {
                            // Unlike the stage request timeouts, this one passes a message with
                            // the -1 code.
                            listener.onStageResult(false,-1,"申请上台超时");
                        }

                        return false;
                    }
                });
    }


    /**
     * 判断是否是主播身份
     */
    @Override
    public void isSelfLoveAnchor(final IResultListener onRightStateListener) {

        // Once cached, the answer is given synchronously. Otherwise the listener is called later
        // from the reply or timeout callback.
        if(mGetLoveAnchorRsp){
            if(onRightStateListener != null){
                onRightStateListener.onResult(mIsSelfLoveAnchor);
            }
        }else {
            final IsLoveAnchorReq req = new IsLoveAnchorReq();
            // Masks the int room id into an unsigned long. Example: -2 becomes 4294967294.
            req.roomId = mRoomId & 0xffffffffL;
            req.uid = ODCore.getSelfUserId();
            ODCSChannel.Send(MessageNano.toByteArray(req), 13501, new ODCSChannel.Sink() {
                @Override
                public boolean OnRecvReply(byte[] buff, byte[] other, int nCmd, int nErrorCode, String sErrorMsg) {
                    LogP0.i(req.roomId + " 拉取主播身份，nErrorCode " + nErrorCode + " sErrorMsg " + sErrorMsg);
                    // A non-zero error code, a non-zero retcode or a parse failure leaves the
                    // cache unset, so the next call asks again. The listener still gets
                    // mIsSelfLoveAnchor, which stays false until some reply has succeeded.
                    if (nErrorCode == 0) {
                        try {
                            IsLoveAnchorRsp rsp = IsLoveAnchorRsp.parseFrom(buff);
                            if (rsp.retcode == 0) {
                                LogP0.i("拉取主播身份 " + rsp);
                                mIsSelfLoveAnchor = rsp.isAnchor;
                                mGetLoveAnchorRsp = true;
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                        }
                    }

                    if(onRightStateListener != null){
                        onRightStateListener.onResult(mIsSelfLoveAnchor);
                    }
                    return false;
                }

                @Override
                public boolean OnTimeOut(byte[] other, int nCmd) {
                    LogP0.i("拉取主播身份超时");

                    // On timeout the listener gets the current cached value, and the cache flag
                    // stays unset so the next call asks again.
                    if(onRightStateListener != null){
                        onRightStateListener.onResult(mIsSelfLoveAnchor);
                    }
                    return false;
                }
            });
        }
    }

    private void updateWaitingListSeqInfo(SeqInfo waitingListseq) {

        CommonSeqWaitingLists waitingLists = ODRoom.getIODRoom().getWaitingLists();
        // The update is skipped when the room has no waiting lists; the stage data is still set by
        // the caller.
        if (waitingLists != null) {
            waitingLists.setData(waitingListseq);
        }
    }

}

/*
 * Keeps five seats, built up front in the constructor, and refreshes the link seats, the link
 * state and the RTMP address from stage info. That stage info arrives either in a stage push or as
 * the answer to a stage info request built from this room and game. Both paths pass only the info
 * that matches this room and game to the base class's setVipSeatListData. The host seat changes
 * only through setHost. Changes to the link state and the RTMP address reach
 * ICommonVipSeatListObserver observers as old value, then new value.
 */
package com.tencent.now.od.logic.game;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipSeatListImpl;
import com.tencent.protobuf.commonStage.nano.BatchGetStageInfoRsp;
import com.tencent.protobuf.commonStage.nano.GetStageInfoReq;
import com.tencent.protobuf.commonStage.nano.StageChangePush;
import com.tencent.protobuf.commonStage.nano.StageInfo;
import com.tencent.protobuf.commonStage.nano.StageSeatInfo;

import java.util.List;

/**
 * Seats of the common stage (FM game): host seat 0 (type 3) and link seats 1..4 (type 4), with the
 * link state and the stage's RTMP address. Updates come from the stage push and from the stage info
 * the operations answer with.
 */
public class CommonVipSeatList extends VipSeatListImpl<ICommonVipSeat, StageInfo> implements ICommonVipSeatList {
    /** Push of the common stage: stage info and waiting list after each change. */
    static final int STAGE_PUSH_CMD = 10945;
    /** Request of the stage info of rooms. */
    static final int GET_STAGE_INFO_CMD = 14005;
    private static final int HOST_SEAT_TYPE = 3;
    private static final int LINK_SEAT_TYPE = 4;
    private static final int LINK_SEAT_COUNT = 4;

    private final int mGameId;
    private int mLianMaiState;
    private String mRtmpState = "";

    public CommonVipSeatList(int roomId, int gameId) {
        super(STAGE_PUSH_CMD, GET_STAGE_INFO_CMD, roomId);
        mGameId = gameId;
        // Seats 0 to 4 are built here through createVipSeat, which makes CommonVipSeat objects;
        // setHost and onUpdateVipSeatList cast getVipSeat results to that class.
        getVipSeat(0, HOST_SEAT_TYPE, true);
        for (int i = 1; i <= LINK_SEAT_COUNT; i++) {
            getVipSeat(i, LINK_SEAT_TYPE, true);
        }
    }

    public void setHost(long host) {
        CommonVipSeat hostSeat = (CommonVipSeat) getVipSeat(0);
        // Keeps the seat's current on-stage time, and notifies only when the uid differs, so
        // calling setHost twice with the same uid notifies once; a host of 0 empties the seat and
        // resets its time to 0.
        if (hostSeat.setVipUser(host, hostSeat.getOnStageTime())) {
            notifyDatingListUpdate();
        }
    }

    public void setStartSeq(long startSeq) {
        mStartSeq = startSeq;
    }

    @Override
    public int getLianMaiState() {
        return mLianMaiState;
    }

    @Override
    public String getRTMPState() {
        return mRtmpState;
    }

    @Override
    public int getRealCountByType(int poolType) {
        int count = 0;
        for (ICommonVipSeat seat : getVipSeatList(poolType)) {
            if (seat.getUserId() != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected long getSeqFromVipSeatListData(StageInfo stageInfo) {
        return stageInfo.seq;
    }

    /**
     * The host seat follows the room stage (setHost); the stage info fills the link seats.
     */
    @Override
    protected boolean onUpdateVipSeatList(StageInfo stageInfo) {
        boolean changed = false;
        // A link seat with no entry in the info is emptied, so info without seat 2 clears seat 2
        // even if it was taken.
        for (int i = 1; i <= LINK_SEAT_COUNT; i++) {
            StageSeatInfo seatInfo = findSeat(stageInfo, i);
            CommonVipSeat seat = (CommonVipSeat) getVipSeat(i);
            changed |= seatInfo == null ? seat.setVipUser(0, 0) : seat.setVipUser(seatInfo.uid, seatInfo.timestamp);
        }
        // The |= operator runs every setter without stopping early, so the link-state and RTMP
        // observers fire even when a seat already changed.
        changed |= setLianMaiState(stageInfo.lianMaiState);
        // A missing rtmpUrl becomes "", the initial value, so it is not counted as a change at the
        // start.
        changed |= setRtmpState(stageInfo.rtmpUrl == null ? "" : stageInfo.rtmpUrl);
        return changed;
    }

    private static StageSeatInfo findSeat(StageInfo stageInfo, int seatNo) {
        if (stageInfo.seats == null) {
            return null;
        }
        for (StageSeatInfo seatInfo : stageInfo.seats) {
            // Only link-type entries count, and the first matching entry wins if the info repeats
            // a seat number.
            if (seatInfo != null && seatInfo.seatNo == seatNo && seatInfo.seatType == LINK_SEAT_TYPE) {
                return seatInfo;
            }
        }
        return null;
    }

    private boolean setLianMaiState(int state) {
        if (state == mLianMaiState) {
            return false;
        }
        int old = mLianMaiState;
        // The field is set before observers run, so getLianMaiState inside a callback already
        // returns the new state.
        mLianMaiState = state;
        List<ICommonVipSeatListObserver> observers = mObManager.getObservers(ICommonVipSeatListObserver.class);
        if (observers != null) {
            for (ICommonVipSeatListObserver observer : observers) {
                observer.onLianMaiChanged(old, state);
            }
        }
        return true;
    }

    private boolean setRtmpState(String rtmp) {
        if (TextUtils.equals(rtmp, mRtmpState)) {
            return false;
        }
        String old = mRtmpState;
        mRtmpState = rtmp;
        List<ICommonVipSeatListObserver> observers = mObManager.getObservers(ICommonVipSeatListObserver.class);
        if (observers != null) {
            for (ICommonVipSeatListObserver observer : observers) {
                observer.onRTMPChanged(old, rtmp);
            }
        }
        return true;
    }

    @Override
    protected void onReceiveVipSeatListPush(byte[] body) {
        try {
            StageChangePush push = StageChangePush.parseFrom(body);
            // Pushes for another room or game are ignored, and a push without stage info leaves
            // the seats as they are.
            if (push.stageInfo != null && push.stageInfo.roomId == mRoomId && push.stageInfo.gameId == mGameId) {
                setVipSeatListData(push.stageInfo);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            mLogger.error("stage push parse failed", e);
        }
    }

    @Override
    protected boolean onReceiveVipSeatListDataResponse(byte[] body) {
        try {
            BatchGetStageInfoRsp rsp = BatchGetStageInfoRsp.parseFrom(body);
            if (rsp.stageInfos != null) {
                for (StageInfo stageInfo : rsp.stageInfos) {
                    // The batch answer may hold several rooms; only the first entry for this room
                    // and game is applied, and true says one was found, while a parse failure or
                    // no match returns false.
                    if (stageInfo != null && stageInfo.roomId == mRoomId && stageInfo.gameId == mGameId) {
                        setVipSeatListData(stageInfo);
                        return true;
                    }
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            mLogger.error("stage info parse failed", e);
        }
        return false;
    }

    @Override
    protected MessageNano buildGetVipSeatListRequest() {
        GetStageInfoReq req = new GetStageInfoReq();
        req.roomId = mRoomId;
        req.gameId = mGameId;
        return req;
    }

    @Override
    protected ICommonVipSeat createVipSeat(int seatNo, int seatType) {
        // Each seat carries this list's game id, and the casts in setHost and onUpdateVipSeatList
        // depend on this class.
        return new CommonVipSeat(seatNo, seatType, mGameId);
    }
}

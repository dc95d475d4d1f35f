/*
 * Assembles one room's FM game from a seat list, a waiting list, a stage operator and a
 * stage-admin push listener, and wires them to the room. Once the room is in state 2, either at
 * construction or later through the room observer, stage-info changes give the host uid and start
 * sequence, which are handed to the seat list. While the current user is the host, waiting,
 * link-mic and hang-up ids are collected. They are reported on a host change, or on destroy while
 * the link state is 1, and cleared on each report. Seat-list updates also report how long the
 * current user waited before getting a seat.
 */
package com.tencent.now.od.logic.game.fmgame;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.game.CommonStageAdminPushListener;
import com.tencent.now.od.logic.game.CommonStageOperator;
import com.tencent.now.od.logic.game.CommonVipSeatList;
import com.tencent.now.od.logic.game.CommonWaitingList;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ICommonVipSeat;
import com.tencent.now.od.logic.game.ICommonVipSeatList;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.waiting.SeatInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FmGame implements IGame {
    public static final int GAME_ID = 3;

    private static final Logger sLogger = LoggerFactory.getLogger(FmGame.class);

    /**
     * Host uid from the last stage update, or 0 when there is no host seat. Every host-only
     * counter and report compares the current user against it.
     */
    private long hostUId =0;
    /**
     * Collects waiting, link-mic and hang-up ids between two reports.
     */
    private final LinkMicListTotalInfoDataReportData mLinkMicListTotalInfoDataReportData;
    private final CommonVipSeatList mVipSeatList;
    private final CommonWaitingList mWaitingList;
    private final CommonStageOperator mGameOperator;
    private final CommonStageAdminPushListener mPushListener;

    private final int mRoomId;

    public FmGame(int roomId) {
        mRoomId = roomId;
        mLinkMicListTotalInfoDataReportData = new LinkMicListTotalInfoDataReportData();
        mVipSeatList = new CommonVipSeatList(roomId,getGameId());
        mWaitingList = new CommonWaitingList(roomId);
        mGameOperator = new CommonStageOperator(this, roomId);

        //订阅给房间Key的消息信息
        mPushListener = new CommonStageAdminPushListener();
        // Started here and stopped in onDestroy.
        mPushListener.start();

        mWaitingList.getObManager().addObserverHoldByWeakReference(mWaitingListObserver);
        mVipSeatList.getObManager().addObserverHoldByWeakReference(mVipSeatListObserver);

        // If the room is already in state 2, stage tracking starts at once; otherwise
        // mRoomObserver waits for that state and starts it a single time.
        if (ODRoom.getIODRoom().getState() == 2) {

            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造FmGame时，ODRoom已在进房成功状态。");
            }

            onEnterRoom();
        } else {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造FmGame时，ODRoom还未进房成功，roomStage={}。故监听房间变化", ODRoom.getIODRoom().getState());
            }

            ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mRoomObserver);
        }
    }

    private void onEnterRoom() {
        //房间舞台发生了变化
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo().addObserver(mRoomStageChangeObserver);

        setHostInfo2VipSeatList();
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor registers it.
     */
    private IODRoom.IODRoomObserver mRoomObserver = new IODRoom.IODRoomObserver() {
        @Override
        public void onStateChange(int state, IODRoom.Reason reason) {
            super.onStateChange(state, reason);

            if (state != 2) {
                return;
            }

            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到进房成功回调");
            }
            // The observer removes itself first, so later state changes cannot register the stage
            // observer a second time.
            ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);

            onEnterRoom();
        }
    };

    /**
     * 房间舞台改变回调监听器
     */
    private CommonSeqData.DataObserver mRoomStageChangeObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {
            // Each stage change recomputes the host, and this may trigger a report if the host uid
            // changed.
            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到房间舞台发生变化回调");
            }

            //房间舞台发生了变化
            setHostInfo2VipSeatList();
        }

    };

    private IVipWaitingList.IVipWaitingListObserver mWaitingListObserver = new IVipWaitingList.IVipWaitingListObserver() {
        @Override
        public void onWaitingListUpdate() {

            // Only the host collects waiting ids. The waiting list is queried with type 4, and
            // each returned user's id is recorded.
            if(hostUId == ODCore.getSelfUserId()) {
               List<IODUser> userList = mWaitingList.getWaitingListByType(4);
                for (IODUser user : userList) {
                    addWaitingUId(user.getId());
                }
            }
        }
    };

    private ICommonVipSeatList.ICommonVipSeatListObserver mVipSeatListObserver = new ICommonVipSeatList.ICommonVipSeatListObserver() {
        @Override
        public void onGameStageChange(int oldSchedule, int newSchedule) {

        }

        @Override
        public void onVipSeatListUpdate() {
            //上麦等待时间的统计
            ICommonVipSeat vipSeat = DatingListUtils.getVipSeatByUerId(mVipSeatList, ODCore.getSelfUserId());
            // A report is sent only when the current user holds a seat and a waiting timestamp was
            // recorded (not -1). Example: an on-stage time of 1500 and a timestamp of 1200 report
            // 300 in int1, with the room's user count in int2. The reset afterwards stops later
            // updates from reporting the same wait again.
            if(vipSeat != null && mGameOperator != null && !(mGameOperator.getselfLastOnWaitingListTimeStamp() == -1)) {
                Param param = new Param();
                param.namedParam.anchorId(hostUId);
                param.namedParam.roomId(mRoomId);
                param.intParam.int1(vipSeat.getOnStageTime() - mGameOperator.getselfLastOnWaitingListTimeStamp());
                param.intParam.int2(ODRoom.getIODRoom().getUserCount());
                Falco.getService(IBeaconService.class).report("room", "radio_page", "success", param);
                mGameOperator.resetSelfLastOnWaitingListTimeStamp();
            }
        }

        @Override
        public void onLianMaiChanged(int oldState, int newState) {

        }

        @Override
        public void onRTMPChanged(String oldRtmpUrl, String newRtmpUrl) {

        }
    };

    private void setHostInfo2VipSeatList() {
        SeatInfo hostSeat = StageHelper.getHostSeat();
        // With no host seat, both the uid and the start sequence become 0.
        long uid = hostSeat == null ? 0 : hostSeat.mUid;
        long startSeq = hostSeat == null ? 0 : hostSeat.mTimestamp;
        if (sLogger.isInfoEnabled()) {
            sLogger.info("setHostInfo2VipSeatList： hostUid={}, startSeq = {}", uid, startSeq);
        }
        //设置主播信息
        mVipSeatList.setHost(uid);
        //设置开始时间戳
        mVipSeatList.setStartSeq(startSeq);

        // A host change closes the previous collection. The report still checks against the old
        // hostUId, because the field is updated only after this call.
        if (uid != hostUId) {
            reportLinkMicTotalData();
        }
        hostUId = uid;
    }

    /**
     * 增加连麦者信息
     */
    public void addLinkMicUId(long uId) {
        // Counted only while the current user is the host, as with the other add methods.
        if (ODCore.getSelfUserId() == hostUId) {
            mLinkMicListTotalInfoDataReportData.addLinkMic(uId);
        }
    }

    /**
     * 添加Waiting信息
     */
    private void addWaitingUId(long uId) {
        if (ODCore.getSelfUserId() == hostUId) {
            mLinkMicListTotalInfoDataReportData.addWaiting(uId);
        }
    }

    /**
     * 添加挂断信息
     */
    public void addHangupUId(long uId) {
        if (ODCore.getSelfUserId() == hostUId) {
            mLinkMicListTotalInfoDataReportData.addHangUp(uId);
        }
    }

    /**
     * 上报连麦汇总数据
     */
    public void reportLinkMicTotalData() {
        // Only the host sends the data, but it is cleared in every case, so a non-host never
        // carries counts into a later report.
        if (ODCore.getSelfUserId() == hostUId) {
            NowODDataReporter.reportLinkMicListTotal(mLinkMicListTotalInfoDataReportData.getTotalWaitingCount(),
                    mLinkMicListTotalInfoDataReportData.getTotalLinkMicCount(),
                    mLinkMicListTotalInfoDataReportData.getTotalHangUpCount(), mRoomId, hostUId);
        }
        resetDataReportData();
    }

    private void resetDataReportData() {
        mLinkMicListTotalInfoDataReportData.reset();
    }

    @Override
    public void setMicActiveStateRegister(MicActiveStateListenerRegister register) {
        if (mVipSeatList != null) {
            mVipSeatList.setMicActiveStateRegister(register);
        }
    }

    public CommonStageAdminPushListener getCommonStageAdminPushListener() {
        return mPushListener;
    }

    @Override
    public CommonVipSeatList getDatingList() {
        return mVipSeatList;
    }

    @Override
    public CommonVipSeatList getVipSeatList() {
        return mVipSeatList;
    }

    @Override
    public IVipWaitingList getWaitingList() {
        return mWaitingList;
    }

    @Override
    public IGameOperator getGameOperator() {
        return mGameOperator;
    }

    @Override
    public void onDestroy() {

        // A final report is sent only when the seat list's link state is 1.
        if (mVipSeatList.getLianMaiState() == 1) {
            reportLinkMicTotalData();
        }
        // Both room-side observers are removed here, and the stage observer is skipped when the
        // room has no dating list.
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);
        if (ODRoom.getIODRoom().getDatingList() != null) {
            ODRoom.getIODRoom().getDatingList().getRoomStageInfo().removeObserver(mRoomStageChangeObserver);
        }
        mVipSeatList.onDestroy();
        mWaitingList.onDestroy();
        mPushListener.stop();
    }

    @Override
    public int getGameId() {
        return GAME_ID;
    }

    @Override
    public String getGameName() {
        return "电台FM";
    }

    @Override
    public IGameMenuController getGameMenuController() {
        // This game has no menu controller, so callers get null.
        return null;
    }
}

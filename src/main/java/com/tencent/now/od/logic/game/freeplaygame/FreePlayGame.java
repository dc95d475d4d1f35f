/*
 * Keeps the state of one free-play game in a room: a VIP seat list, a waiting list and an operator
 * that sends the player and admin requests. The constructor either runs the room-entered setup at
 * once, when ODRoom is already in state 2, or registers a room observer that runs it when state 2
 * arrives. That setup subscribes to the room stage info and copies the current host into the seat
 * list, and every later stage change copies it again. onDestroy removes both observers and
 * destroys both lists.
 */
package com.tencent.now.od.logic.game.freeplaygame;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;

import protocol.freeplay.ChannelContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreePlayGame implements IGame
{
    /**
     * Returned by getGameId; the title config loader in this package also filters on game_id 2.
     */
    public static final int GAME_ID = 2;

    private final int mRoomId;
    private final FreePlayVipSeatList mVipSeatList;
    private final FreePlayWaitingList mWaitingList;
    private final FreePlayGameOperator mOperator;

    public FreePlayGame(int roomId, ChannelContext channelContext)
    {
        mRoomId = roomId;
        mVipSeatList = new FreePlayVipSeatList(mRoomId, channelContext);
        mWaitingList = new FreePlayWaitingList(mRoomId);
        // 状态 2：已进房成功
        if (ODRoom.getIODRoom().getState() == 2)
        {
            if (sLogger.isInfoEnabled())
                sLogger.info("构造FreePlayGame时，ODRoom已在进房成功状态。");
            onEnterRoom();
        } else
        {
            if (sLogger.isInfoEnabled())
                sLogger.info("构造FreePlayGame时，ODRoom还未进房成功，roomStage={}。故监听房间变化",
                        ODRoom.getIODRoom().getState());
            // onEnterRoom is deferred here; mRoomObserver calls it once the room reports state 2.
            ODRoom.getIODRoom().getObManager()
                    .addObserverHoldByWeakReference(mRoomObserver);
        }

        // Built last; the operator only stores this reference and reads the lists and room id when
        // its requests are answered.
        mOperator = new FreePlayGameOperator(this);
    }

    /**
     * Subscribes first and then sets the host at once, so the seat list has a host before the
     * first stage-change notification.
     */
    private void onEnterRoom() {
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo()
                .addObserver(mRoomStageChangeObserver);
        setHost2VipSeatList();
    }

    private void setHost2VipSeatList() {
        long host = StageHelper.getHostId();
        if (sLogger.isInfoEnabled())
        {
            sLogger.info("setHost2VipSeatList： host={}", host);
        }
        mVipSeatList.setHost(host);
    }

    @Override
    public void setMicActiveStateRegister(
            MicActiveStateListenerRegister register)
    {
        if (mVipSeatList != null)
        {
            mVipSeatList.setMicActiveStateRegister(register);
        }
    }

    @Override
    public IVipSeatList getDatingList() {
        return mVipSeatList;
    }

    @Override
    public void onDestroy()
    {
        // Runs whether or not the observer was registered or had already removed itself after
        // entering the room.
        ODRoom.getIODRoom().getObManager()
                .removeObserverHoldByWeakReference(mRoomObserver);
        // The dating list or its stage info may be missing at teardown, so the stage observer is
        // removed only when both exist.
        if (ODRoom.getIODRoom().getDatingList() != null
                && ODRoom.getIODRoom().getDatingList().getRoomStageInfo() != null)
        {
            ODRoom.getIODRoom().getDatingList().getRoomStageInfo()
                    .removeObserver(mRoomStageChangeObserver);
        }

        mVipSeatList.onDestroy();
        mWaitingList.onDestroy();
    }

    public int getRoomId()
    {
        return mRoomId;
    }

    @Override
    public FreePlayVipSeatList getVipSeatList()
    {
        return mVipSeatList;
    }

    @Override
    public IFreePlayWaitingList getWaitingList()
    {
        return mWaitingList;
    }

    @Override
    public IFreePlayGameOperator getGameOperator()
    {
        return mOperator;
    }

    public void setUserMicAuthState(long uid, boolean openMic)
    {
        if (mVipSeatList != null)
        {
            mVipSeatList.setMicAuthState(uid, openMic);
        }
    }

    @Override
    public int getGameId() {
        return GAME_ID;
    }

    @Override
    public String getGameName() {
        return "甜蜜派对";
    }

    @Override
    public IGameMenuController getGameMenuController() {
        // No menu controller for this game; callers receive null.
        return null;
    }

    private static final Logger sLogger = LoggerFactory
            .getLogger(FreePlayGame.class);

    /**
     * Kept in a field so the observer instance stays reachable for as long as this game object
     * does.
     */
    private IODRoom.IODRoomObserver mRoomObserver = new IODRoom.IODRoomObserver()
    {
        @Override
        public void onStateChange(int newStage,
                                  IODRoom.Reason reason)
        {
            super.onStateChange(newStage, reason);
            // Unregisters itself before onEnterRoom so later state changes cannot subscribe to the
            // stage info a second time.
            if (newStage == 2)
            {
                if (sLogger.isInfoEnabled())
                    sLogger.info("收到进房成功回调");
                ODRoom.getIODRoom().getObManager()
                        .removeObserverHoldByWeakReference(mRoomObserver);
                onEnterRoom();
            }
        }
    };

    private CommonSeqData.DataObserver mRoomStageChangeObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {
            if (sLogger.isInfoEnabled())
            {
                sLogger.info("收到房间舞台发生变化回调");
            }
            // Each stage change reads the host again, so a host swap reaches the seat list.
            setHost2VipSeatList();
        }
    };
}

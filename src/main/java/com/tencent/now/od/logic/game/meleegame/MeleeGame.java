/*
 * Assembles one melee round for a room. It builds the seat list, the waiting list and the team
 * score list, copies the starting score data into the seats, and wires observers so later score
 * changes keep the seats in step. The host is set only once the room reaches state 2, either at
 * once or through a room observer, and it is then re-read on each room stage change. When the seat
 * list reports stage 0, the score list is asked to refresh. onDestroy detaches the observers
 * before destroying the three lists.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.IGameMenuController;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;

import m.a.MeleeVipSeatInfo;
import m.a.MeleeScoreInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeGame implements IGame{
    private static final Logger sLogger = LoggerFactory.getLogger(MeleeGame.class);

    /**
     * Room id given at construction, passed to each list and returned by getRoomId.
     */
    private final int mRoomId;

    private MeleeVipSeatList mVipSeatList;
    private MeleeWaitingList mWaitingList;
    private MeleeTeamScoreList mTeamScoreList;
    /**
     * Created last in the constructor, with this game passed in, so the lists and observers
     * already exist when it is built.
     */
    private MeleeGameOperator mOperator;

    /**
     * scoreInfo seeds the team scores and vipList seeds the seats; the seats are then filled from
     * the score list, so they show the right levels before any change event arrives.
     */
    public MeleeGame(int roomId, MeleeVipSeatInfo vipList, MeleeScoreInfo scoreInfo) {
        mRoomId = roomId;
        mVipSeatList = new MeleeVipSeatList(roomId, vipList);
        mWaitingList = new MeleeWaitingList(roomId);
        mTeamScoreList = new MeleeTeamScoreList(roomId, scoreInfo);

        // 初始化数据（1：红队，2：蓝队）
        mVipSeatList.setBestPlayer(1,
            mTeamScoreList.getTeamScore(1).getBestPlayer());
        mVipSeatList.setScoreLevel(1,
            mTeamScoreList.getTeamScore(1).getScoreLevel().level);

        // Team 2 is seeded the same way; both teams need this because the observers below report
        // only later changes.
        mVipSeatList.setBestPlayer(2,
            mTeamScoreList.getTeamScore(2).getBestPlayer());
        mVipSeatList.setScoreLevel(2,
            mTeamScoreList.getTeamScore(2).getScoreLevel().level);

        // getMvp() must not return null here, since its uid is read directly and picks the seat
        // that receives the remaining value.
        mVipSeatList.setMvp(mTeamScoreList.getMvp());
        mVipSeatList.setValueToNextLevel(mTeamScoreList.getMvp().uid, mTeamScoreList.getValueToNextMvpLevel());

        // 注册各种回调
        mTeamScoreList.getObManager().addObserverHoldByWeakReference(mTeamScoreListObserver);
        // Each listener is kept in a field of this game, so it stays reachable for as long as the
        // game lives while it is registered by weak reference.
        mTeamScoreList.getTeamScore(1).getObManager()
            .addObserverHoldByWeakReference(mRedTeamScoreObserver);
        mTeamScoreList.getTeamScore(2).getObManager()
            .addObserverHoldByWeakReference(mBlueTeamScoreObserver);
        mVipSeatList.getObManager().addObserverHoldByWeakReference(mVipListObserver);

        // 构造MeleeGame时，ODRoom可能已经处于进房成功状态
        if (ODRoom.getIODRoom().getState() == 2) {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造MeleeGame时，ODRoom已在进房成功状态。");
            }
            // If the room has already been entered, the stage observer and the host are set up
            // now; otherwise mRoomObserver does this when state 2 arrives.
            onEnterRoom();
        } else {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("构造MeleeGame时，ODRoom还未进房成功，roomStage={}。故监听房间变化", ODRoom.getIODRoom().getState());
            }
            ODRoom.getIODRoom().getObManager().addObserverHoldByWeakReference(mRoomObserver);
        }

        // 初始化操作器
        mOperator = new MeleeGameOperator(this);
    }

    /**
     * Subscribes to room stage changes and sets the current host; it runs after room entry is
     * confirmed.
     */
    private void onEnterRoom() {
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo().addObserver(mRoomStageChangeObserver);
        setHost2VipSeatList();
    }

    /**
     * Reads the host id from StageHelper and writes it to the seat list; it is called on entry and
     * on every room stage change.
     */
    private void setHost2VipSeatList() {
        long host = StageHelper.getHostId();
        if (sLogger.isInfoEnabled()) {
            sLogger.info("setHost2VipSeatList： host={}", host);
        }
        mVipSeatList.setHost(host);
    }

    @Override
    public void setMicActiveStateRegister(MicActiveStateListenerRegister register) {
        if (mVipSeatList != null) {
            mVipSeatList.setMicActiveStateRegister(register);
        }
    }

    @Override
    public int getGameId() {
        return 1;
    }

    @Override
    public String getGameName() {
        return "激情团战";
    }

    @Override
    public IGameMenuController getGameMenuController() {
        // This game has no menu controller, so callers receive null.
        return null;
    }




    /**
     * Returns the same seat list as getVipSeatList, typed as the base interface.
     */
    @Override
    public IVipSeatList getDatingList() {
        return mVipSeatList;
    }

    @Override
    public void onDestroy() {
        // Removed unconditionally because mRoomObserver stays registered if state 2 never arrived.
        ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);
        // These null checks let teardown run even when the room's dating list or stage info is
        // already gone.
        if (ODRoom.getIODRoom().getDatingList() != null &&
            ODRoom.getIODRoom().getDatingList().getRoomStageInfo() != null) {
            ODRoom.getIODRoom().getDatingList().getRoomStageInfo().removeObserver(mRoomStageChangeObserver);
        }
        mVipSeatList.getObManager().removeObserverHoldByWeakReference(mVipListObserver);
        mTeamScoreList.getTeamScore(1).getObManager()
            .removeObserverHoldByWeakReference(mRedTeamScoreObserver);
        mTeamScoreList.getTeamScore(2).getObManager()
            .removeObserverHoldByWeakReference(mBlueTeamScoreObserver);
        mTeamScoreList.getObManager().removeObserverHoldByWeakReference(mTeamScoreListObserver);

        // The lists are destroyed only after this game's observers have been detached from them.
        mTeamScoreList.onDestroy();
        mVipSeatList.onDestroy();
        mWaitingList.onDestroy();
    }

    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public MeleeVipSeatList getVipSeatList() {
        return mVipSeatList;
    }

    @Override
    public IMeleeWaitingList getWaitingList() {
        return mWaitingList;
    }

    public IMeleeTeamScoreList getTeamScoreList() {
        return mTeamScoreList;
    }

    @Override
    public IMeleeGameOperator getGameOperator() {
        return mOperator;
    }

    /**
     * Forwards a user's mic permission to the seat list; it does nothing if the seat list is null.
     */
    public void setUserMicAuthState(long uid, boolean isMicOpen){
        if (mVipSeatList != null) {
            mVipSeatList.setMicAuthState(uid, isMicOpen);
        }
    }

    /**
     * Keeps the seat list's MVP and next-level value in step with the score list.
     */
    private IMeleeTeamScoreList.IMeleeTeamScoreListObserver mTeamScoreListObserver =
            new IMeleeTeamScoreList.IMeleeTeamScoreListObserver() {
                @Override
                public void onMvpChange(MeleeMvp oldMvp, MeleeMvp newMvp) {
                    mVipSeatList.setMvp(newMvp);
                }

                @Override
                public void onValueToNextMvpLevelChange(int oldValue, int newValue) {
                    // Reads the MVP from the score list at callback time, so the new value goes to
                    // whoever is MVP now.
                    mVipSeatList.setValueToNextLevel(mTeamScoreList.getMvp().uid, newValue);
                }
            };

    /**
     * Team 1 observer: only the score level and the best player are copied to the seats, and raw
     * score changes are ignored.
     */
    private IMeleeTeamScore.IMeleeTeamScoreObserver mRedTeamScoreObserver =
            new IMeleeTeamScore.IMeleeTeamScoreObserver() {
                @Override
                public void onScoreChange(int oldScore, int newScore) {

                }

                @Override
                public void onScoreLevelChange(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel) {
                    mVipSeatList.setScoreLevel(1, newLevel.level);
                }

                @Override
                public void onBestPlayerChange(long oldBestPlayer, long newBestPlayer) {
                    mVipSeatList.setBestPlayer(1, newBestPlayer);
                }
            };

    /**
     * Team 2 observer, mirroring the team 1 observer with team type 2.
     */
    private IMeleeTeamScore.IMeleeTeamScoreObserver mBlueTeamScoreObserver =
            new IMeleeTeamScore.IMeleeTeamScoreObserver() {
                @Override
                public void onScoreChange(int oldScore, int newScore) {

                }

                @Override
                public void onScoreLevelChange(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel) {
                    mVipSeatList.setScoreLevel(2, newLevel.level);
                }

                @Override
                public void onBestPlayerChange(long oldBestPlayer, long newBestPlayer) {
                    mVipSeatList.setBestPlayer(2, newBestPlayer);
                }
            };

    private IODRoom.IODRoomObserver mRoomObserver = new IODRoom.IODRoomObserver() {
        @Override
        public void onStateChange(int state, IODRoom.Reason reason) {
            // Calls the base class handling first, since IODRoomObserver is extended here, not
            // just implemented.
            super.onStateChange(state, reason);
            if (state == 2) {   // 进房成功
                if (sLogger.isInfoEnabled()) {
                    sLogger.info("收到进房成功回调");
                }
                // Unregisters itself before calling onEnterRoom, so a repeated state 2 cannot add
                // the stage observer twice.
                ODRoom.getIODRoom().getObManager().removeObserverHoldByWeakReference(mRoomObserver);
                onEnterRoom();
            }
        }
    };

    /**
     * Fires on each room stage data change and re-reads the host, so a host swap on stage reaches
     * the seats.
     */
    private CommonSeqData.DataObserver mRoomStageChangeObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到房间舞台发生变化回调");
            }
            setHost2VipSeatList();
        }
    };

    private IVipSeatList.IVipListObserver mVipListObserver = new IVipSeatList.IVipListObserver() {
        @Override
        public void onGameStageChange(int newStage, int oldStage) {
            if (sLogger.isInfoEnabled()) {
                sLogger.info("收到团战环节变化通知：oldStage={} --> newStage={}", oldStage, newStage);
            }
            // Stage 0 marks the end of a round, so the scores are pulled again instead of waiting
            // for a pushed message.
            if (newStage == 0) {
                if (sLogger.isInfoEnabled()) {
                    sLogger.info("团战结束了一轮, 请求刷新下积分数据");
                }
                mTeamScoreList.refresh();
            }
        }

        // Seat list updates need no action from the game.
        @Override
        public void onVipSeatListUpdate() {
        }
    };
}

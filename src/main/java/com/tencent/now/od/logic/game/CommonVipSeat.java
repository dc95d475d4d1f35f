package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.game.basegame.VipSeatImpl;

/**
 * Seat of the common stage. The user and the time they took the seat come from the stage info.
 */
public class CommonVipSeat extends VipSeatImpl implements ICommonVipSeat {
    private final int mGameId;
    private long mOnStageTime;

    public CommonVipSeat(int seatNo, int seatType, int gameId) {
        super(seatNo, seatType);
        mGameId = gameId;
    }

    @Override
    public int getGameId() {
        return mGameId;
    }

    @Override
    public long getOnStageTime() {
        return mOnStageTime;
    }

    /**
     * Returns whether the user changed.
     */
    boolean setVipUser(long uid, long onStageTime) {
        boolean changed = uid != mUserId;
        mOnStageTime = uid > 0 ? onStageTime : 0;
        setUser(uid);
        return changed;
    }
}

/*
 * A seat in the melee game that adds four per-seat values to the base VIP seat: a best-player
 * flag, an MVP level, a score level and a value left to the next level. The package-private
 * setters are called by the seat list and compare each incoming value with the stored one. On a
 * change they store it, log it and then tell every IMeleeVipSeatObserver held by the inherited
 * observer manager. setVipUser changes the occupant only when the record's seat number and type
 * match this seat.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.game.basegame.VipSeatImpl;

import java.util.List;

import m.a.MeleeVipUser;

public class MeleeVipSeat extends VipSeatImpl implements IMeleeVipSeat
{
    private boolean mIsBestPlayer;
    private int mMvpLevel;
    private int mScoreLevel;
    private int mValueToNextLevel;

    public MeleeVipSeat(int seatNo, int seatType)
    {
        super(seatNo, seatType);
    }

    @Override
    public boolean isBestPlayer()
    {
        return mIsBestPlayer;
    }

    @Override
    public int getMvpLevel()
    {
        return mMvpLevel;
    }

    @Override
    public int getScoreLevel()
    {
        return mScoreLevel;
    }

    @Override
    public int getValueToNextLevel()
    {
        return mValueToNextLevel;
    }

    /**
     * Only the uid is taken from the record; no other MeleeVipUser field is read here.
     */
    private void updateInfo(MeleeVipUser vipUser)
    {
        setUser(vipUser.uid);
    }

    /**
     * A record whose seatNo and seatType don't match this seat's number and type is ignored, so a
     * record for another seat can't overwrite this one.
     */
    void setVipUser(MeleeVipUser vipUser)
    {
        if (mSeatNo != vipUser.seatNo || mSeatType != vipUser.seatType)
        {
            return;
        }
        updateInfo(vipUser);
    }

    /**
     * An unchanged level is a no-op, so observers hear only real transitions: 2 then 3 fires
     * onScoreLevelChange(2, 3) once, and a second 3 fires nothing.
     */
    void setScoreLevel(int scoreLevel)
    {
        if (mScoreLevel != scoreLevel)
        {
            int old = mScoreLevel;
            mScoreLevel = scoreLevel;

            if (mLogger.isInfoEnabled())
            {
                mLogger.info("seatNo {} update score level, oldScoreLevel = {}, oldScoreLevel = {}",
                        mSeatNo, old, mScoreLevel);
            }
            notifyScoreLevelChanged(old, scoreLevel);
        }
    }

    void setMvpLevel(int level)
    {
        if (mMvpLevel == level)
        {
            return;
        }

        // The old value is kept before overwriting so observers receive both ends of the change.
        int oldLevel = mMvpLevel;
        mMvpLevel = level;
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("座位{}上的用户uid:{}的mvp等级从{}变化为{}",
                    mSeatNo, mUserId, oldLevel, level);
        }
        // The field is assigned before notifying, so an observer that calls getMvpLevel sees the
        // new level.
        notifyMvpLevelChange(oldLevel, level);
    }

    void setBestPlayer(boolean isBestPlayer)
    {
        if (mIsBestPlayer != isBestPlayer)
        {
            mIsBestPlayer = isBestPlayer;
            if (mLogger.isInfoEnabled())
            {
                mLogger.info("座位{}上的用户uid:{} 是否是最佳队员状态发生变化。isBestPlayer = {}",
                        mSeatNo, mUserId, isBestPlayer);
            }
            notifyBestPlayerChanged(isBestPlayer);
        }
    }

    /**
     * Only a repeated zero is filtered out. A repeated nonzero value still logs and notifies, for
     * example 50 followed by 50 fires onValueToNextLevelChange(50, 50).
     */
    void setValueToNextLevel(int value)
    {
        if (value == 0 && mValueToNextLevel == 0)
        {
            return;
        }
        int old = mValueToNextLevel;
        mValueToNextLevel = value;
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("座位{}上的用户uid:{} MVP距离下一等级数值状态发生变化。{} -> {}",
                    mSeatNo, mUserId, old, value);
        }
        notifyValueToNextLevelChange(old, value);
    }

    /**
     * A null or empty observer list skips the loop, and observers are called in the order the
     * manager returns them.
     */
    private void notifyMvpLevelChange(int oldLevel, int newLevel)
    {
        List<IMeleeVipSeatObserver> obList = mObManager.getObservers(IMeleeVipSeatObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatObserver obMvp : obList)
            {
                obMvp.onMvpLevelChange(oldLevel, newLevel);
            }
        }
    }

    private void notifyScoreLevelChanged(int oldLevel, int newLevel)
    {
        List<IMeleeVipSeatObserver> obList = mObManager.getObservers(IMeleeVipSeatObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatObserver obMvp : obList)
            {
                obMvp.onScoreLevelChange(oldLevel, newLevel);
            }
        }
    }

    private void notifyBestPlayerChanged(boolean isBestPlayer)
    {
        List<IMeleeVipSeatObserver> obList = mObManager.getObservers(IMeleeVipSeatObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatObserver obMvp : obList)
            {
                obMvp.onBestPlayerChange(isBestPlayer);
            }
        }
    }

    private void notifyValueToNextLevelChange(int oldValue, int newValue)
    {
        List<IMeleeVipSeatObserver> obList = mObManager.getObservers(IMeleeVipSeatObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatObserver obMvp : obList)
            {
                obMvp.onValueToNextLevelChange(oldValue, newValue);
            }
        }
    }
}

/*
 * Holds one team's score, level and best player, and notifies registered observers of each field
 * that changes. setTeamScoreInfo is the only way in from outside: it applies the server's
 * TeamScore to the three fields in order. Each private setter compares with the current value,
 * swaps it and calls its notify method with the old and new values. Fields start at 0, with the
 * shared EMPTY_SCORE_LEVEL sentinel as the level.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import java.util.List;

import m.a.MeleeScoreInfo;

public class MeleeTeamScore implements IMeleeTeamScore
{
    /**
     * Shared sentinel for no level yet; setScoreLevel tests it by identity, so a separately built
     * MeleeScoreLevel(0, 0, 0) would not count as empty.
     */
    public final static MeleeScoreLevel EMPTY_SCORE_LEVEL = new MeleeScoreLevel(0, 0, 0);

    // 队伍类型
    private final int mTeamType;

    // 队伍积分
    private int mScore;

    // 当前等级
    private MeleeScoreLevel mScoreLevel;

    // 当前队伍内最佳玩家
    private long mBestPlayer;

    /**
     * Observers registered here receive the score, level and best-player callbacks; onDestroy
     * clears them.
     */
    private IODObservable.ObManager<IMeleeTeamScoreObserver> mObManager =
            new IODObservable.ObManager<>();

    public MeleeTeamScore(int teamType)
    {
        this.mTeamType = teamType;
        mScore = 0;
        mScoreLevel = EMPTY_SCORE_LEVEL;
        mBestPlayer = 0;
    }

    @Override
    public int getTeamType()
    {
        return mTeamType;
    }

    @Override
    public int getScore()
    {
        return mScore;
    }

    @Override
    public MeleeScoreLevel getScoreLevel()
    {
        return mScoreLevel;
    }

    @Override
    public long getBestPlayer()
    {
        return mBestPlayer;
    }

    @Override
    public IODObservable.ObManager<IMeleeTeamScoreObserver> getObManager()
    {
        return mObManager;
    }

    @Override
    public void onDestroy()
    {
        mObManager.clearObservers();
    }

    /**
     * A null score info is ignored. Otherwise callbacks come as score, then level, then best
     * player, so during the score callback the level and best player still hold their old values.
     */
    public void setTeamScoreInfo(MeleeScoreInfo.TeamScore teamScoreInfo)
    {
        if(teamScoreInfo == null)
        {
            return;
        }
        setScore(teamScoreInfo.score);
        setScoreLevel(teamScoreInfo.level, teamScoreInfo.base, teamScoreInfo.preBase);
        setBestPlayer(teamScoreInfo.bestPlayer);
    }

    private void setScore(int score)
    {
        if(mScore != score)
        {
            final int tmp = mScore;
            mScore = score;
            notifyScoreChanged(tmp, mScore);
        }
    }

    private void setScoreLevel(int level, int base, int preBase)
    {
        // The first update always replaces the sentinel, even at level 0. After that only a level
        // change counts. A new base or preBase at the same level is dropped: level 3 base 100
        // followed by level 3 base 120 keeps base 100.
        if(mScoreLevel == EMPTY_SCORE_LEVEL || mScoreLevel.level != level)
        {
            final MeleeScoreLevel tmp = mScoreLevel;
            mScoreLevel = new MeleeScoreLevel(level, base, preBase);
            notifyScoreLevelChanged(tmp, mScoreLevel);
        }
    }

    private void setBestPlayer(long bestPlayer)
    {
        if(mBestPlayer != bestPlayer)
        {
            final long tmp = mBestPlayer;
            mBestPlayer = bestPlayer;
            notifyBestPlayerChanged(tmp, mBestPlayer);
        }
    }

    protected void notifyScoreChanged(int oldScore, int newScore)
    {
        // Returns early on a null or empty observer list, otherwise calls each observer in list
        // order on the thread that applied the update; the other two notify methods work the same
        // way.
        List<IMeleeTeamScoreObserver> oblist = mObManager.getObservers();
        if(oblist == null || oblist.size() == 0)
        {
            return ;
        }

        for(IMeleeTeamScoreObserver ob : oblist)
        {
            ob.onScoreChange(oldScore, newScore);
        }
    }

    protected void notifyScoreLevelChanged(MeleeScoreLevel oldLevel, MeleeScoreLevel newLevel)
    {
        List<IMeleeTeamScoreObserver> oblist = mObManager.getObservers();
        if(oblist == null || oblist.size() == 0)
        {
            return ;
        }

        for(IMeleeTeamScoreObserver ob : oblist)
        {
            ob.onScoreLevelChange(oldLevel, newLevel);
        }
    }

    protected void notifyBestPlayerChanged(long oldBestPlayer, long newBestPlayer)
    {
        List<IMeleeTeamScoreObserver> oblist = mObManager.getObservers();
        if(oblist == null || oblist.size() == 0)
        {
            return ;
        }

        for(IMeleeTeamScoreObserver ob : oblist)
        {
            ob.onBestPlayerChange(oldBestPlayer, newBestPlayer);
        }
    }
}

/*
 * Keeps both teams' scores plus the room's MVP and its distance to the next MVP level, fed by two
 * server sources. Pushes on command 10942 are registered in the constructor and removed in
 * onDestroy. Replies to refresh requests arrive on 0x3521. Both paths parse their message and pass
 * its MeleeScoreInfo to setMeleeScoreInfo, which forwards each team's part to its MeleeTeamScore
 * and updates the MVP fields, notifying this object's observers. onDestroy must be called for the
 * push listener to be unregistered.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import java.util.List;

import m.a.MeleeGameInfoReq;
import m.a.MeleeGameInfoRsp;
import m.a.MeleeScoreInfo;
import m.a.MeleeScorePush;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 两个队伍积分列表及更新
 *
 */
public class MeleeTeamScoreList implements IMeleeTeamScoreList
{
    private static final Logger mLogger = LoggerFactory.getLogger(MeleeTeamScoreList.class);

    /**
     * Room id sent in refresh requests; fixed at construction.
     */
    private int mRoomId;

    /**
     * Always MeleeTeamScore instances created by the constructor, which setMeleeScoreInfo relies
     * on when it casts them.
     */
    private IMeleeTeamScore mRedTeamScore;
    private IMeleeTeamScore mBlueTeamScore;
    private MeleeMvp mMvp;
    /**
     * Starts at 0 and changes only through setValueToNextMvpLevel.
     */
    private int mValueToNextMvpLevel;

    private IODObservable.ObManager<IMeleeTeamScoreListObserver> mObManager =
            new IODObservable.ObManager<>();

    public MeleeTeamScoreList(int roomId)
    {
        this(roomId, null);
    }

    /**
     * Field initializers, including both listener objects, run before this body, so the push
     * listener is non-null when registered. A null scoreListInfo leaves both teams empty, the MVP
     * at uid 0 level 0 and the value at 0. Any notifications fired here reach no observers, since
     * the observer managers were just created.
     */
    public MeleeTeamScoreList(int roomId, MeleeScoreInfo scoreListInfo)
    {
        this.mRoomId = roomId;

        mRedTeamScore = new MeleeTeamScore(MeleeTeamType.TEAM_TYPE_RED);
        mBlueTeamScore = new MeleeTeamScore(MeleeTeamType.TEAM_TYPE_BLUE);
        mMvp = new MeleeMvp(0,0);

        setMeleeScoreInfo(scoreListInfo);

        ODCSChannel.addUIPushListener(10942, mMeleeScorePushListener);
    }

    /**
     * Returns null, with a warning, for any type other than TEAM_TYPE_RED or TEAM_TYPE_BLUE.
     */
    @Override
    public IMeleeTeamScore getTeamScore(@TeamType int teamType)
    {
        if(MeleeTeamType.TEAM_TYPE_BLUE == teamType)
        {
            return mBlueTeamScore;
        }
        if(MeleeTeamType.TEAM_TYPE_RED == teamType)
        {
            return mRedTeamScore;
        }

        if(mLogger.isWarnEnabled())
        {
            mLogger.warn("getTeamScore遇到不支持的teamType={}", teamType);
        }
        return null;
    }

    @Override
    public MeleeMvp getMvp()
    {
        return mMvp;
    }

    @Override
    public int getValueToNextMvpLevel()
    {
        return mValueToNextMvpLevel;
    }

    @Override
    public void refresh()
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("主动请求刷新数据");
        }
        // At most one refresh is in flight. The flag is set only when Send accepts the request and
        // cleared when a 0x3521 reply arrives, whatever its errCode, or when that request times out.
        if (mIsRefreshing)
        {
            if (mLogger.isInfoEnabled())
            {
                mLogger.info("当前正在刷新，所以直接返回");
            }
            return;
        }

        MeleeGameInfoReq req = new MeleeGameInfoReq();
        req.roomId = mRoomId;
        req.c = 1;
        byte[] body = com.google.protobuf.nano.MessageNano.toByteArray(req);
        // If Send returns false the flag stays clear, so the next refresh call tries again.
        if (ODCSChannel.Send(body, 0x3521, mCSChannelSink))
        {
            if (mLogger.isInfoEnabled())
            {
                mLogger.info("向后台发送刷新数据请求");
            }
            mIsRefreshing = true;
        }
    }

    @Override
    public void onDestroy()
    {
        // Removes the push listener and clears the observers of both team scores.
        ODCSChannel.removeUIPushListener(10942, mMeleeScorePushListener);
        mRedTeamScore.onDestroy();
        mBlueTeamScore.onDestroy();
    }

    @Override
    public IODObservable.ObManager<IMeleeTeamScoreListObserver> getObManager()
    {
        return mObManager;
    }

    @Override
    public void setMeleeScoreInfo(MeleeScoreInfo scoreListInfo)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setMeleeScoreInfo: {}", scoreListInfo);
        }
        // A null info changes nothing.
        if (scoreListInfo != null)
        {
            ((MeleeTeamScore)mRedTeamScore).setTeamScoreInfo(scoreListInfo.redTeamScore);
            ((MeleeTeamScore)mBlueTeamScore).setTeamScoreInfo(scoreListInfo.blueTeamScore);
            // setMvp runs first so setValueToNextMvpLevel knows whether the MVP changed; an MVP
            // callback therefore always fires before the value callback.
            setValueToNextMvpLevel(setMvp(scoreListInfo.mvpUid, scoreListInfo.mvpLevel), scoreListInfo.valueToNextMvpLevel);
        }
    }

    // 返回是否发生了mvp变化
    private boolean setMvp(long uid, int level)
    {
        // Compares both uid and level, and builds a new MeleeMvp instead of mutating, so observers
        // holding the old object keep its values.
        if(mMvp.uid != uid || mMvp.level != level)
        {
            final MeleeMvp tmp = mMvp;
            mMvp = new MeleeMvp(uid, level);

            notifyMvpChanged(tmp, mMvp);
            return true;
        }
        return false;
    }

    /**
     * When the MVP changed, the value is stored and observers are always told, with 0 as the old
     * value even if the number is unchanged. For example, an MVP move from uid 1 to uid 2 with
     * value 50 both times gives onValueToNextMvpLevelChange(0, 50). Otherwise observers hear only
     * a real change, with the true old value.
     */
    private void setValueToNextMvpLevel(boolean isMvpChanged, int valueToNextMvpLevel)
    {
        if(isMvpChanged)
        {
            mValueToNextMvpLevel = valueToNextMvpLevel;
            notifyValueToNextMvpLevelChanged(0, mValueToNextMvpLevel);
        }
        else
        {
            if(mValueToNextMvpLevel != valueToNextMvpLevel)
            {
                final int tmp = mValueToNextMvpLevel;
                mValueToNextMvpLevel = valueToNextMvpLevel;
                notifyValueToNextMvpLevelChanged(tmp, mValueToNextMvpLevel);
            }
        }
    }


    protected void notifyMvpChanged(MeleeMvp oldMvp, MeleeMvp newMvp)
    {
        if(mLogger.isInfoEnabled())
        {
            mLogger.info("通知mvp发生变化： oldMvp={}, newMvp={}", oldMvp, newMvp);
        }

        List<IMeleeTeamScoreListObserver> oblist = mObManager.getObservers();
        if(oblist == null || oblist.size() == 0)
        {
            return;
        }

        for (IMeleeTeamScoreListObserver ob : oblist)
        {
            ob.onMvpChange(oldMvp, newMvp);
        }
    }

    protected void notifyValueToNextMvpLevelChanged(int oldValue, int newValue)
    {
        if(mLogger.isInfoEnabled())
        {
            mLogger.info("通知mvp距离下一等级数值发生变化： oldValue={}, newValue={}", oldValue, newValue);
        }
        List<IMeleeTeamScoreListObserver> oblist = mObManager.getObservers();
        if(oblist == null || oblist.size() == 0)
        {
            return;
        }

        for (IMeleeTeamScoreListObserver ob : oblist)
        {
            ob.onValueToNextMvpLevelChange(oldValue, newValue);
        }
    }

    /**
     * Each push body is parsed as MeleeScorePush; a parse failure is logged and state is left as
     * it was, and a push without scoreInfo changes nothing because setMeleeScoreInfo ignores null.
     */
    private SyncProcessUIPushListener mMeleeScorePushListener =
            new SyncProcessUIPushListener()
            {
                @Override
                protected void onReceivePushMessage(byte[] body)
                {
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("收到积分区数据push");
                    }

                    try
                    {
                        MeleeScorePush msgMeleeScore = MeleeScorePush.parseFrom(body);
                        setMeleeScoreInfo(msgMeleeScore.scoreInfo);
                    }
                    catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                    {
                        if (mLogger.isErrorEnabled())
                        {
                            mLogger.error("解析积分区数据push失败。", e);
                        }
                    }
                }
            };

    /**
     * Shared by all refresh requests. Replies for other commands are only logged. A failed or
     * unparsable 0x3521 reply leaves the scores unchanged but still clears mIsRefreshing, so a
     * later refresh can go out.
     */
    private ODCSChannel.Sink mCSChannelSink =
            new ODCSChannel.Sink()
            {
                @Override
                public boolean OnRecvReply(byte[] body, byte[] buf, int cmd, int errCode, String errMsg)
                {
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("接收到请求回包，cmd={}, errCode={}, errMsg={}", cmd, errCode, errMsg);
                    }

                    if (cmd == 0x3521) // 请求数据回包
                    {
                        if (errCode == 0)
                        {
                            try
                            {
                                MeleeGameInfoRsp rspScoreData = MeleeGameInfoRsp.parseFrom(body);
                                setMeleeScoreInfo(rspScoreData.scoreInfo);
                            }
                            catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e)
                            {
                                if (mLogger.isErrorEnabled())
                                {
                                    mLogger.error("解析回包失败，cmd=" + cmd, e);
                                }
                            }
                        }
                        mIsRefreshing = false;
                    }
                    return true;
                }

                @Override
                public boolean OnTimeOut(byte[] buf, int cmd)
                {
                    if (cmd == 0x3521)
                    {
                        mIsRefreshing = false;
                    }
                    return true;
                }
            };
    /**
     * Declared after the sink but read and written by both refresh and the sink; starts false.
     */
    private boolean mIsRefreshing;

}

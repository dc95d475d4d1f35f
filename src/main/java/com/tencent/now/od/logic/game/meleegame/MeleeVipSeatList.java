/*
 * Holds the melee game's VIP seat board: one host seat (seat 0, type 3) and eight player seats,
 * seats 1 to 4 of type 2 and seats 5 to 8 of type 1. It also holds the game stage, start time,
 * time limit and punishment text. Pushes and request responses are parsed into a seat info record
 * and passed to the inherited setVipSeatListData. onUpdateVipSeatList then applies each field of
 * such a record and reports whether anything changed. setHost, setMvp, setValueToNextLevel,
 * setBestPlayer and setScoreLevel push per-user or per-team values into the matching MeleeVipSeat
 * objects. The last MVP and best players are kept, so a seat that gets a new occupant can have its
 * flags recomputed.
 */
package com.tencent.now.od.logic.game.meleegame;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipSeatListImpl;

import java.util.List;

import m.a.MeleeGameInfoRsp;
import m.a.MeleeVipSeatInfo;
import m.a.MeleeSeatAndWaitingListPush;
import m.a.MeleeVipUser;

public class MeleeVipSeatList extends VipSeatListImpl<IMeleeVipSeat, MeleeVipSeatInfo> implements IMeleeVipSeatList
{
    /**
     * Last value given to setMvp, reused when a seat's occupant changes; null until setMvp has
     * been called.
     */
    private MeleeMvp mMvp;
    /**
     * Array most recently passed to setVipUsers, stored as the same reference.
     */
    private MeleeVipUser[] mVipUsers;
    // 最佳队员
    private SparseArray<Long> mBestPlayerSet = new SparseArray<>(2);
    private String mPunishment;
    private int mStartTime;
    private int mTimeLimit;

    /**
     * The empty board is set up first, so seats 0 to 8 exist with uid 0 before the given record is
     * applied over them.
     */
    public MeleeVipSeatList(int startSeq, MeleeVipSeatInfo vipSeatList)
    {
        super(10941, 13601, startSeq);
        initEmptyInfo();
        setVipSeatListData(vipSeatList);
    }

    @Override
    public int getStartTime()
    {
        return mStartTime;
    }

    @Override
    public int getTimeLimit()
    {
        return mTimeLimit;
    }

    @Override
    public String getPunishment()
    {
        return mPunishment;
    }

    /**
     * 初始化一个空的座位榜。
     */
    private void initEmptyInfo()
    {
        setGameStage(0);
        MeleeVipUser emptyHost = new MeleeVipUser();
        emptyHost.seatNo = 0;
        emptyHost.seatType = 3;
        emptyHost.uid = 0;
        MeleeVipSeat hostSeat = (MeleeVipSeat) getVipSeat(emptyHost.seatNo, emptyHost.seatType, true); // 房主的座位
        hostSeat.setVipUser(emptyHost);

        // Indexes 0 to 3 become seats 1 to 4 of type 2, and indexes 4 to 7 become seats 5 to 8 of
        // type 1.
        MeleeVipUser[] emptyArray = new MeleeVipUser[8];
        for (int i = 0; i< 4; ++i)
        {
            emptyArray[i] = new MeleeVipUser();
            emptyArray[i].seatNo = i + 1;
            emptyArray[i].seatType = 2;
        }

        for (int i = 4; i < 8; ++ i)
        {
            emptyArray[i] = new MeleeVipUser();
            emptyArray[i].seatNo = i + 1;
            emptyArray[i].seatType = 1;
        }
        // setVipUsers skips type 3 entries, which is why the host seat is filled separately above.
        setVipUsers(emptyArray);
    }

    /**
     * Only the first seat of type 3 is looked at; its occupant is replaced and listeners are told
     * only when the uid differs, and the loop stops there either way.
     */
    void setHost(long host)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setHost = {}", host);
        }
        for (IMeleeVipSeat seat : mVipSeat)
        {
            if (seat.getSeatType() == 3)
            {
                MeleeVipSeat seatImpl = (MeleeVipSeat)seat;
                if (seatImpl.getUserId() != host)
                {
                    MeleeVipUser hostUser = new MeleeVipUser();
                    hostUser.seatType = 3;
                    hostUser.seatNo = 0;
                    hostUser.uid = host;
                    seatImpl.setVipUser(hostUser);
                    notifyDatingListUpdate();
                }
                break;
            }
        }
    }

    /**
     * mvp must be non-null. The seat holding mvp.uid gets mvp.level and every other seat is reset
     * to 0. For example, uid 42 at level 3 gives the seat with uid 42 level 3 and all others 0. A
     * uid of 0 or less clears every seat.
     */
    void setMvp(MeleeMvp mvp)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setMvp = {}", mvp);
        }
        mMvp = mvp;
        for (IMeleeVipSeat seat : mVipSeat)
        {
            if (mvp.uid > 0 && seat.getUserId() == mvp.uid)
            {
                MeleeVipSeat seatImpl = (MeleeVipSeat) seat;
                seatImpl.setMvpLevel(mvp.level);
            }
            else
            {
                ((MeleeVipSeat) seat).setMvpLevel(0);
            }
        }
    }

    /**
     * Works like setMvp: the matching seat gets value and all others get 0, which MeleeVipSeat
     * ignores when their value is already 0.
     */
    void setValueToNextLevel(long uid, int value)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setValueToNextLevel: mvpUid = {}, value2NextLevel = {}", uid, value);
        }
        for (IMeleeVipSeat seat: mVipSeat)
        {
            if (uid > 0 && seat.getUserId() == uid)
            {
                ((MeleeVipSeat)seat).setValueToNextLevel(value);
            }
            else
            {
                ((MeleeVipSeat)seat).setValueToNextLevel(0);
            }
        }
    }

    /**
     * Team 2 maps to seat type 1 and any other team value maps to seat type 2. For example,
     * teamType 2 with bestPlayer 7 stores 7 under key 1 and flags only the type 1 seat holding uid
     * 7. Seats of the other team are not touched.
     */
    void setBestPlayer(@TeamType int teamType, long bestPlayer)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setBestPlayer : teamType = {}, bestPlayer = {}", teamType, bestPlayer);
        }
        int seatType = (teamType == 2 ? 1 : 2);
        mBestPlayerSet.put(seatType, bestPlayer);
        for (IMeleeVipSeat seat : mVipSeat)
        {
            if (seat.getSeatType() != seatType)
            {
                continue;
            }
            MeleeVipSeat meleeVipSeat = (MeleeVipSeat)seat;
            meleeVipSeat.setBestPlayer(bestPlayer > 0 && bestPlayer == seat.getUserId());
        }
    }

    void setScoreLevel(@TeamType int teamType, int scoreLevel)
    {
        if (mLogger.isInfoEnabled())
        {
            mLogger.info("setScoreLevel : teamType = {}, scoreLevel = {}", teamType, scoreLevel);
        }
        // Same team-to-seat-type mapping as setBestPlayer; every seat of that team receives the
        // same level.
        int seatType = (teamType == 2 ? 1 : 2);
        for (IMeleeVipSeat seat: mVipSeat)
        {
            if (seat.getSeatType() != seatType)
            {
                continue;
            }
            MeleeVipSeat meleeVipSeat = (MeleeVipSeat)seat;
            meleeVipSeat.setScoreLevel(scoreLevel);
        }
    }

    /**
     * A parse failure is printed and the push is dropped, so the board keeps its previous data.
     */
    @Override
    protected void onReceiveVipSeatListPush(byte[] pushData)
    {
        try
        {
            MeleeSeatAndWaitingListPush pkg = MeleeSeatAndWaitingListPush.parseFrom(pushData);
            setVipSeatListData(pkg.vipSeatInfo);
        }
        catch (InvalidProtocolBufferNanoException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the bytes parse and the response carries seat info; otherwise false.
     */
    @Override
    protected boolean onReceiveVipSeatListDataResponse(byte[] responseData)
    {
        try
        {
            MeleeGameInfoRsp rsp = MeleeGameInfoRsp.parseFrom(responseData);
            if (rsp != null && rsp.vipSeatInfo != null)
            {
                setVipSeatListData(rsp.vipSeatInfo);
                return true;
            }
        }
        catch (InvalidProtocolBufferNanoException ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected MessageNano buildGetVipSeatListRequest()
    {
        m.a.MeleeGameInfoReq req = new m.a.MeleeGameInfoReq();
        req.roomId = mRoomId;
        req.b = 1;
        return req;
    }

    @Override
    protected IMeleeVipSeat createVipSeat(int seatNo, int type)
    {
        return new MeleeVipSeat(seatNo, type);
    }

    @Override
    protected long getSeqFromVipSeatListData(MeleeVipSeatInfo data)
    {
        return data.seq;
    }

    @Override
    protected boolean onUpdateVipSeatList(MeleeVipSeatInfo data)
    {
        // The record's startSeq is always adopted, so after this mStartSeq equals data.startSeq.
        if (mStartSeq != data.startSeq)
        {
            mStartSeq = data.startSeq;
        }

        // The non-short-circuit |= makes every setter run, even after an earlier one has reported
        // a change; || would skip the later fields.
        boolean flag = false;
        flag |= setGameStage(data.gameStage);
        flag |= setStartTime(data.startTime);
        flag |= setPunishment(data.punishment);
        flag |= setTimeLimit(data.timeLimit);
        flag |= setVipUsers(data.vipUsers);

        return flag;
    }

    /**
     * Returns true if any non-host seat's uid changed. The host entry is skipped because setHost
     * manages that seat.
     */
    private boolean setVipUsers(MeleeVipUser[] vipUsers)
    {
        mVipUsers = vipUsers;
        boolean flag = false;
        for (int i = 0; i < vipUsers.length; ++i)
        {
            // 跳过房主座位
            if (vipUsers[i].seatType == 3)
            {
                continue;
            }
            MeleeVipSeat vipSeat = (MeleeVipSeat)getVipSeat(vipUsers[i].seatNo, vipUsers[i].seatType, true);
            boolean isUserChanged = vipSeat.getUserId() != vipUsers[i].uid;
            flag |= isUserChanged;

            vipSeat.setVipUser(vipUsers[i]);
            // flag accumulates across the loop, so after the first seat whose user changed, every
            // later seat in the array also has its best-player and MVP state recomputed. The seat
            // setters ignore unchanged values.
            if (flag)
            {
                if (mLogger.isInfoEnabled())
                {
                    mLogger.info("seatNo {} 用户发生了变化，更新最佳队员，mvp信息。当前{}队，最佳队员={}，mvp={}",
                            vipSeat.getSeatNo(), vipSeat.getSeatType(), mBestPlayerSet.get(vipSeat.getSeatType(), 0L), mMvp);
                }
                // With best player 7 stored for this seat type, only a seat now holding uid 7 is
                // flagged; the default 0 means no best player, so every seat of that team is
                // cleared.
                if (mBestPlayerSet.get(vipSeat.getSeatType(), 0L) > 0 && mBestPlayerSet.get(vipSeat.getSeatType()) == vipSeat.getUserId())
                {
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("设置seatNo {}最佳队员状态。isBestPlayer={}", vipSeat.getSeatNo(), true);
                    }
                    vipSeat.setBestPlayer(true);
                }
                else
                {
                    if (mLogger.isInfoEnabled())
                    {
                        mLogger.info("设置seatNo {}最佳队员状态。isBestPlayer={}", vipSeat.getSeatNo(), false);
                    }
                    vipSeat.setBestPlayer(false);
                }
                // Before setMvp has run, mMvp is null and the seat's MVP level is set to 0.
                if (mMvp != null && mMvp.uid > 0 && vipSeat.getUserId() == mMvp.uid)
                {
                    vipSeat.setMvpLevel(mMvp.level);
                }
                else
                {
                    vipSeat.setMvpLevel(0);
                }
            }
        }
        return flag;
    }

    /**
     * Unlike the time limit and punishment, a start time change sends no notification; it only
     * counts toward the returned flag.
     */
    private boolean setStartTime(int startTime)
    {
        if (mStartTime != startTime)
        {
            mStartTime = startTime;
            return true;
        }
        return false;
    }

    private boolean setTimeLimit(int timeLimit)
    {
        if (mTimeLimit != timeLimit)
        {
            // The old value is widened to long to fit notifyTimeLimitChanged's parameters.
            long old = mTimeLimit;
            mTimeLimit = timeLimit;
            notifyTimeLimitChanged(old, timeLimit);
            return true;
        }
        return false;
    }

    private boolean setPunishment(String punishment)
    {
        // TextUtils.equals treats two nulls as equal, while null against an empty string counts as
        // a change and notifies.
        if (!TextUtils.equals(mPunishment, punishment))
        {
            String old = mPunishment;
            mPunishment = punishment;
            notifyPunishmentChange(old, mPunishment);
            return true;
        }
        return false;
    }

    /**
     * Calls each IMeleeVipSeatListObserver with the old and new limits; a null or empty observer
     * list sends nothing.
     */
    protected void notifyTimeLimitChanged(long oldTimeLimit, long newTimeLimit)
    {
        List<IMeleeVipSeatListObserver> obList = mObManager.getObservers(IMeleeVipSeatListObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatListObserver obMvp : obList)
            {
                obMvp.onTimeLimitChange(oldTimeLimit, newTimeLimit);
            }
        }
    }

    protected void notifyPunishmentChange(String oldPunishment, String newPunishment)
    {
        List<IMeleeVipSeatListObserver> obList = mObManager.getObservers(IMeleeVipSeatListObserver.class);
        if (obList != null && obList.size() != 0)
        {
            for (IMeleeVipSeatListObserver obMvp : obList)
            {
                obMvp.onPunishmentChange(oldPunishment, newPunishment);
            }
        }
    }
}

/*
 * One dating-room seat that, on top of the base seat, tracks the occupant's dating rank, swf id
 * and value to the next level. It also tracks the seat's lover and lover seat, the mutual pair
 * seat and the current user's lover. ODVipDatingList pushes VipUser entries in through setVipUser
 * and sets the lover-related fields itself. Rank, value, lover and my-lover changes are reported
 * to observers registered as IODVipSeatObserver, while swf id, lover seat and pair seat change
 * without notification.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.now.od.logic.game.basegame.VipSeatImpl;

import java.util.List;

/**
 * 排雷过程中的嘉宾座位
 */

public class ODVipSeat extends VipSeatImpl implements IODVipSeat {
    private int mDatingRank;
    private int mSwfId;
    private int mValueToNextLevel;
    // 当前座位的恋人uid,没有的话填充0
    private long mLover;
    // 当前座位的恋人所在位置编号
    private int mLoverSeatNo;
    // 与当前座位互为恋人的座位号
    private int mPairSeatNo;
    // 我的恋人,没有得话,填充0
    private long mMyLover;

    /**
     * Takes the seat number and type from the entry, then applies its uid, rank, swf id and value;
     * because the rank field starts at 0, any nonzero rank here also forces the value
     * notification.
     */
    public ODVipSeat(VipUser vipUser) {
        this(vipUser.seatNo, vipUser.seatType);
        updateInfo(vipUser);
    }

    public ODVipSeat(int seatNo, int seatType) {
        super(seatNo, seatType);
    }

    private void updateInfo(VipUser vipUser) {
        // Read before setDatingRank overwrites the rank, so a rank change forces a value
        // notification even when the value is unchanged: rank 2 to 3 with value 100 both times
        // still calls onValueToNextLevelChange(100, 100).
        boolean changed = mDatingRank != vipUser.datingLevelNew;
        setUser(vipUser.uid);
        setDatingRank(vipUser.datingLevelNew);
        setSwfId(vipUser.swfId);

        setValueToNextLevel(changed, vipUser.datingLevelToNext);
    }

    private void setDatingRank(int datingRank) {
        if (mDatingRank == datingRank) {
            return;
        }
        int oldRank = mDatingRank;
        mDatingRank = datingRank;
        // Arguments go as (old, new) here, while the lover, my-lover and value callbacks take
        // (new, old).
        notifyDatingRankChange(oldRank, mDatingRank);
        if (mLogger.isInfoEnabled()) {
            mLogger.info("座位{}上的用户uid:{}的帽子等级从{}变化为{}",
                    mSeatNo, mUserId, oldRank, mDatingRank);
        }
    }

    private void setSwfId(int swfId) {
        mSwfId = swfId;
    }

    private void setValueToNextLevel(int value) {
        setValueToNextLevel(false, value);
    }

    private void setValueToNextLevel(boolean force, int value) {
        if (force || mValueToNextLevel != value) {
            int oldValue = mValueToNextLevel;
            mValueToNextLevel = value;
            notifyValueToNextLevelChange(mValueToNextLevel, oldValue);
        }
    }

    private void notifyLoverChange(long newLover, long oldLover) {
        // Only observers registered as IODVipSeatObserver are notified; the raw list is cast for
        // the loop.
        List observers = mObManager.getObservers(IODVipSeatObserver.class);
        if ((observers == null) || (observers.size() == 0)) {
            return;
        }

        for (IODVipSeatObserver observer : (List<IODVipSeatObserver>) observers) {
            observer.onLoverChange(newLover, oldLover);
        }
    }

    private void notifyDatingRankChange(int oldRank, int newRank) {
        List observers = mObManager.getObservers(IODVipSeatObserver.class);
        if ((observers == null) || (observers.size() == 0)) {
            return;
        }

        for (IODVipSeatObserver observer : (List<IODVipSeatObserver>) observers) {
            observer.onDatingRankChanged(oldRank, newRank);
        }
    }

    private void notifyMyLoverChanged(long newValue, long oldValue) {
        List observers = mObManager.getObservers(IODVipSeatObserver.class);
        if ((observers == null) || (observers.size() == 0)) {
            return;
        }

        for (IODVipSeatObserver observer : (List<IODVipSeatObserver>) observers) {
            observer.onMyLoverChange(newValue, oldValue);
        }
    }


    private void notifyValueToNextLevelChange(int newValue, int oldValue) {
        List observers = mObManager.getObservers(IODVipSeatObserver.class);
        if ((observers == null) || (observers.size() == 0)) {
            return;
        }

        for (IODVipSeatObserver observer : (List<IODVipSeatObserver>) observers) {
            observer.onValueToNextLevelChange(newValue, oldValue);
        }
    }

    public void setLover(long lover) {
        if (mLover == lover) {
            return;
        }

        long oldValue = mLover;
        mLover = lover;
        notifyLoverChange(mLover, oldValue);
    }

    @Override
    public long getLover() {
        return mLover;
    }

    public void setLoverSeatNo(int loverSeatNo) {
        if (mLoverSeatNo == loverSeatNo) {
            return;
        }

        mLoverSeatNo = loverSeatNo;
    }

    @Override
    public int getLoverSeatNo() {
        return mLoverSeatNo;
    }


    /**
     * 设定配对嘉宾的座位号
     *
     * @param pairSeatNo
     */
    public void setPairSeatNo(int pairSeatNo) {
        mPairSeatNo = pairSeatNo;
    }

    @Override
    public int getPairSeatNo() {
        return mPairSeatNo;
    }

    @Override
    public int getDatingRank() {
        return mDatingRank;
    }

    @Override
    public int getSwfID() {
        return mSwfId;
    }

    @Override
    public int getValueToNextLevel() {
        return mValueToNextLevel;
    }

    public void setVipUser(VipUser vipUser) {
        // Entries for another seat number or type are ignored, so a mismatched VipUser cannot
        // overwrite this seat.
        if ((mSeatNo != vipUser.seatNo) || (mSeatType != vipUser.seatType)) {
            return;
        }

        updateInfo(vipUser);
    }

    public void setMyLover(long myLover) {
        // An unchanged value is ignored, so setting it on every seat at each update only notifies
        // seats whose stored value differs.
        if (myLover == mMyLover) {
            return;
        }

        long oldValue = mMyLover;
        mMyLover = myLover;
        notifyMyLoverChanged(myLover, oldValue);
    }

    @Override
    public long getMyLover() {
        return mMyLover;
    }

}

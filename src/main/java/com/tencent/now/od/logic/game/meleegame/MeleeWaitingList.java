/*
 * Keeps the melee game's waiting queue as one list of users, with the red team's entries first and
 * the blue team's after them, plus a count for each team. Updates come from a push, from a request
 * response or from setWaitingInfo. All three pass through setWaitingInfoInner, which accepts a
 * record only if at least one team's sequence number has grown and then rebuilds the whole list
 * from both arrays. Readers always get new list copies, and per-team views are cut from the shared
 * list using the two counts.
 */
package com.tencent.now.od.logic.game.meleegame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipWaitingListImpl;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.LinkedList;
import java.util.List;

import m.a.MeleeWaitingListReq;
import m.a.MeleeWaitingListRsp;
import m.a.MeleeSeatAndWaitingListPush;
import m.a.MeleeWaitingUser;
import m.a.MeleeWaitingInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeWaitingList extends VipWaitingListImpl implements IMeleeWaitingList
{
    /**
     * Sequence numbers of the last accepted red and blue lists; only a strictly larger incoming
     * value counts as new.
     */
    private int mRedTeamListSeq;
    private int mBlueTeamListSeq;
    private int mRedTeamCount;
    private int mBlueTeamCount;

    /**
     * Holds mRedTeamCount red users followed by mBlueTeamCount blue users, and is replaced as a
     * whole on each accepted update.
     */
    private List<IODUser> mWaitingList; // 红 -> 蓝

    //acquire logger
    private static final Logger
        mLogger = LoggerFactory.getLogger(MeleeWaitingList.class);

    public MeleeWaitingList(int startSeq)
    {
        super(startSeq, 10941, 13602);
    }

    @Override
    protected void initOnConstructor()
    {
        mWaitingList = new LinkedList<>();
    }

    /**
     * Resetting both sequence numbers to 0 lets the next record with any positive sequence be
     * accepted.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mWaitingList.clear();
        mRedTeamCount = 0;
        mBlueTeamCount = 0;

        mRedTeamListSeq = 0;
        mBlueTeamListSeq = 0;
    }

    /**
     * With 2 red and 3 blue users, team 1 gets indexes 0 to 1 and team 2 gets indexes 2 to 4. Any
     * other team value gives an empty list, and the result is a copy that callers may change.
     */
    @Override
    public List<IODUser> getWaitingListByType(@TeamType int teamType)
    {
        List<IODUser> retList = new LinkedList<>();
        if (teamType == 1)
        {
            if (mRedTeamCount > 0)
            {
                List<IODUser> subList = mWaitingList.subList(0, mRedTeamCount);
                retList.addAll(subList);
            }
        }
        else if (teamType == 2)
        {
            if (mBlueTeamCount > 0)
            {
                List<IODUser> subList = mWaitingList.subList(mRedTeamCount, mRedTeamCount + mBlueTeamCount);
                retList.addAll(subList);
            }
        }
        return retList;
    }

    @Override
    public List<IODUser> getWaitingList()
    {
        List<IODUser> retList = new LinkedList<>();
        retList.addAll(mWaitingList);
        return retList;
    }

    @Override
    public int getWaitingCount(@TeamType int teamType)
    {
        if (teamType == 1)
        {
            return mRedTeamCount;
        }
        else if (teamType == 2)
        {
            return mBlueTeamCount;
        }
        return 0;
    }

    @Override
    public int getWaitingTotalCount()
    {
        return mRedTeamCount + mBlueTeamCount;
    }

    /**
     * Observers are notified only when the record was accepted; the push and response paths
     * instead return that result to the base class.
     */
    @Override
    public void setWaitingInfo(MeleeWaitingInfo waitingInfo)
    {
        if (setWaitingInfoInner(waitingInfo))
        {
            notifyWaitingListChanged();
        }
    }

    @Override
    protected boolean onReceivePushData(byte[] pushData)
    {
        try
        {
            MeleeSeatAndWaitingListPush pboWatingList = MeleeSeatAndWaitingListPush.parseFrom(pushData);
            return setWaitingInfoInner(pboWatingList.waitingInfo);
        }
        catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected boolean onRequestResponseData(byte[] responseData)
    {
        try
        {
            MeleeWaitingListRsp pboWatingList = MeleeWaitingListRsp.parseFrom(responseData);
            return setWaitingInfoInner(pboWatingList.waitingInfo);
        }
        catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected byte[] buildRequestPbBytes()
    {
        MeleeWaitingListReq pboGetWaitingList = new MeleeWaitingListReq();
        pboGetWaitingList.roomId = mRoomId;
        pboGetWaitingList.b = 1;
        pboGetWaitingList.c = 1;

        return MessageNano.toByteArray(pboGetWaitingList);
    }

    private boolean setWaitingInfoInner(MeleeWaitingInfo waitingInfo)
    {
        if (waitingInfo == null)
        {
            return false;
        }
        // Stored red 5 and blue 3 with incoming red 5 and blue 4 marks only blue as changed. Even
        // so, both teams' arrays and counts are then taken from the incoming record.
        boolean redChanged = waitingInfo.redTeamListSeq > mRedTeamListSeq;
        boolean blueChanged = waitingInfo.blueTeamListSeq > mBlueTeamListSeq;

        if (redChanged)
        {
            mRedTeamListSeq = waitingInfo.redTeamListSeq;
        }
        if (blueChanged)
        {
            mBlueTeamListSeq = waitingInfo.blueTeamListSeq;
        }
        // When neither sequence has grown, the list and counts are left untouched.
        if (!redChanged && !blueChanged)
        {
            return false;
        }
        // Red users are copied first so that indexes 0 to redCount-1 are red, which the counts and
        // getWaitingListByType rely on.
        MeleeWaitingUser[] mergeList = new MeleeWaitingUser[waitingInfo.redTeamList.length + waitingInfo.blueTeamList.length];
        System.arraycopy(waitingInfo.redTeamList, 0, mergeList, 0, waitingInfo.redTeamList.length);
        System.arraycopy(waitingInfo.blueTeamList, 0, mergeList, waitingInfo.redTeamList.length, waitingInfo.blueTeamList.length);

        mRedTeamCount = waitingInfo.redTeamList.length;
        mBlueTeamCount = waitingInfo.blueTeamList.length;

        mWaitingList = createWaitingList(mergeList);

        return true;
    }

    private List<IODUser> createWaitingList(MeleeWaitingUser[] queueInfoList)
    {
        List<IODUser> queueList = new LinkedList<>();
        for (int i = 0; i < queueInfoList.length; ++i)
        {
            MeleeWaitingUser info = queueInfoList[i];
            // Each uid is resolved through ODKernel.getUser, keeping the queue order of the merged
            // array.
            IODUser odUser = ODKernel.getUser(info.uid);
            queueList.add(odUser);
        }
        return queueList;
    }
}

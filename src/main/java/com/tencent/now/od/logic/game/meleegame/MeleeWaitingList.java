package com.tencent.now.od.logic.game.meleegame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipWaitingListImpl;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.LinkedList;
import java.util.List;

import m.a.g_2;
import m.a.h_2;
import m.a.k_2;
import m.a.q_2;
import m.a.s;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeleeWaitingList extends VipWaitingListImpl implements IMeleeWaitingList
{
    private int mRedTeamListSeq;
    private int mBlueTeamListSeq;
    private int mRedTeamCount;
    private int mBlueTeamCount;

    /**
     * Red entries come first, then blue. mRedTeamCount and mBlueTeamCount mark the split.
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

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        mWaitingList.clear();
        mRedTeamCount = 0;
        mBlueTeamCount = 0;

        // Zeroed so that the first data after destroy passes the sequence check in
        // setWaitingInfoInner.
        mRedTeamListSeq = 0;
        mBlueTeamListSeq = 0;
    }

    @Override
    public List<IODUser> getWaitingListByType(@TeamType int teamType)
    {
        // Copies the range into a new list, because subList is a view of the internal list. Team
        // values other than 1 and 2 give an empty list.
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
        // Returns a copy, so callers can't change the internal list.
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

    @Override
    public void setWaitingInfo(s waitingInfo)
    {
        // Observers are notified only when the data was accepted as newer.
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
            k_2 pboWatingList = k_2.a(pushData);
            return setWaitingInfoInner(pboWatingList.c);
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
            h_2 pboWatingList = h_2.a(responseData);
            return setWaitingInfoInner(pboWatingList.a);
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
        g_2 pboGetWaitingList = new g_2();
        pboGetWaitingList.a = mRoomId;
        pboGetWaitingList.b = 1;
        pboGetWaitingList.c = 1;

        return MessageNano.toByteArray(pboGetWaitingList);
    }

    private boolean setWaitingInfoInner(s waitingInfo)
    {
        if (waitingInfo == null)
        {
            return false;
        }
        // A team's data counts as new only when its sequence is strictly greater than the stored
        // one. Equal or older sequences are ignored.
        boolean redChanged = waitingInfo.a > mRedTeamListSeq;
        boolean blueChanged = waitingInfo.c > mBlueTeamListSeq;

        if (redChanged)
        {
            mRedTeamListSeq = waitingInfo.a;
        }
        if (blueChanged)
        {
            mBlueTeamListSeq = waitingInfo.c;
        }
        // The sequences are stored first, so the next message is compared against the newest one
        // seen.
        if (!redChanged && !blueChanged)
        {
            return false;
        }
        // If either sequence advanced, both teams' lists are rebuilt from this message. For
        // example, 2 red and 3 blue entries give a list of 5, with red at 0-1 and blue at 2-4.
        q_2[] mergeList = new q_2[waitingInfo.b.length + waitingInfo.d.length];
        System.arraycopy(waitingInfo.b, 0, mergeList, 0, waitingInfo.b.length);
        System.arraycopy(waitingInfo.d, 0, mergeList, waitingInfo.b.length, waitingInfo.d.length);

        mRedTeamCount = waitingInfo.b.length;
        mBlueTeamCount = waitingInfo.d.length;

        mWaitingList = createWaitingList(mergeList);

        return true;
    }

    private List<IODUser> createWaitingList(q_2[] queueInfoList)
    {
        // Keeps the message order, with one entry per queue record.
        List<IODUser> queueList = new LinkedList<>();
        for (int i = 0; i < queueInfoList.length; ++i)
        {
            q_2 info = queueInfoList[i];
            IODUser odUser = ODKernel.getUser(info.a);
            queueList.add(odUser);
        }
        return queueList;
    }
}

/*
 * Keeps the client copy of a room's stage: the seat list held in the inherited mData, a grouping
 * of those seats by type, and settings such as stage mode, extra types, waiting and live time,
 * invite timeout and stream URL. updateDataFromBytes decodes incoming bytes, rebuilds the seat
 * list and its grouping, then overwrites the settings and notifies waiting-time listeners when
 * that value changes. Each request method builds a nano protobuf message for mInstanceId and sends
 * it through doAPIRequest under its own command number. A successful reply is passed to setData
 * before the caller's Callback runs. getRealSeatNo turns a seat's index within its group into a
 * position across all groups, in SEAT_TYPE order.
 */
package com.tencent.now.od.logic.waiting;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.jungle.videohub.proto.nano.EditLiveModeTimeReq;
import com.tencent.jungle.videohub.proto.nano.EditStageConfigReq;
import com.tencent.jungle.videohub.proto.nano.SeatEditReq;
import com.tencent.jungle.videohub.proto.nano.SeatEditRsp;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 登麦模式信息
 */
public class RoomStageInfo extends CommonSeqData<ArrayList<SeatInfo>>
{
    private static final int SeqType = 1;
    /**
     * Order matters: getRealSeatNo counts seats group by group in this order, and SeatInfo maps
     * type 105 seats onto the first entry.
     */
    public static final int[] SEAT_TYPE = new int[]{
            101,
            102,
            103,
            104,
    };

    private boolean mControlMic = false;
    private int mStageMode;
    private int mFreeExtraType;
    private int mPerformExtraType;
    private int mLiveExtraMode;
    private int mWaitingTime;
    private int mLiveTime;
    private String rtmpUrl;
    /**
     * Seats from mData keyed by mSeatType, each list in server order; it is rebuilt with mData in
     * updateDataFromBytes and handed out as-is by getGroupDatasBySeatType.
     */
    private SparseArray<List<SeatInfo>> mGroupDatas;
    private int mInviteTimeout;
    private int mLineQueueFlag;
    /**
     * Plain ArrayList with no synchronization; a listener added twice is notified twice.
     */
    private List<StageLiveTimeChange> mLiveTimeListeners;

    public RoomStageInfo(long instanceId, ISeqDataSynchronizer synchronizer)
    {
        super(1, instanceId, synchronizer);
        mLiveTimeListeners = new ArrayList<>();
        mGroupDatas = new SparseArray<>();
    }

    @Override
    protected void initData()
    {
        // Provides the empty list that updateDataFromBytes and release clear and refill.
        mData = new ArrayList<>();
    }

    @Override
    public void release()
    {
        // Empties the seat list in place once the base class has released.
        super.release();
        mData.clear();
    }

    /**
     * Same signatures as ODCSChannel.Sink; doAPIRequest forwards each event unchanged and ignores
     * the boolean returned.
     */
    public interface Callback
    {
        boolean OnRecvReply(byte[] reply, byte[] request, int seq, int code, String msg);

        boolean OnTimeOut(byte[] request, int seq);
    }

    // 将自己真人上麦
    public void setOnStage(long uid, boolean assignSeatNo, int seatNo, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        // mInstanceId is narrowed to int, so only its low 32 bits reach the request.
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = assignSeatNo ? 1 : 0;
        // When assignSeatNo is false, the seatNo argument is ignored, isAssignSeat is 0 and the
        // message's default seat number is sent.
        if (assignSeatNo)
        {
            req.seatNo = seatNo;
        }
        req.uid = uid;
        // The body is the same as the other seat requests; only the command number selects the
        // action.
        doAPIRequest(MessageNano.toByteArray(req), 10101, cb);
    }

    public void setOnFirstStage(long uid, boolean assignSeatNo, int seatNo, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = assignSeatNo ? 1 : 0;
        if (assignSeatNo)
        {
            req.seatNo = seatNo;
        }
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10127, cb);
    }

    // 将自己真人下麦
    public void setOffStage(long uid, boolean assignSeatNo, int seatNo, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = assignSeatNo ? 1 : 0;
        if (assignSeatNo)
        {
            req.seatNo = seatNo;
        }
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10102, cb);
    }

    // 观众用户上听筒
    public void setOnAudioStage(long uid, Callback cb)
    {
        // Audio-stage and control-mic requests never assign a seat, so isAssignSeat is fixed at 0
        // and seatNo is left unset.
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = 0;
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10118, cb);
    }

    // 下听筒
    public void setOffAudioStage(long uid, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = 0;
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10119, cb);
    }


    // 观众用户申请举牌上麦
    public void setOnControlMicStage(long uid, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = 0;
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10111, cb);
    }

    // 观众用户举牌下麦
    public void setOffControlMicStage(long uid, Callback cb)
    {
        SeatEditReq req = new SeatEditReq();
        req.roomId = (int)mInstanceId;
        req.isAssignSeat = 0;
        req.uid = uid;
        doAPIRequest(MessageNano.toByteArray(req), 10112, cb);
    }


    // 设置表演的扩展类型
    public void setPerformExtraType(int performExtraType, Callback cb)
    {
        EditStageConfigReq req = new EditStageConfigReq();
        req.roomId = (int)mInstanceId;
        req.performExtraType = performExtraType;
        doAPIRequest(MessageNano.toByteArray(req), 10123, cb);
    }

    /**
     * Sends EditLiveModeTimeReq with type 2; mWaitingTime is not changed here, only when
     * updateDataFromBytes decodes new data, which is also when listeners hear of it.
     */
    public void setWaitingTime(final int waitingTime, Callback cb)
    {
        EditLiveModeTimeReq req = new EditLiveModeTimeReq();
        req.roomId = (int)mInstanceId;
        req.type = 2;
        req.waitingTime = waitingTime;
        doAPIRequest(MessageNano.toByteArray(req), 10124, cb);
    }

    /**
     * Replies to every command sent through here, including the stage-config and live-mode-time
     * requests, are decoded as SeatEditRsp.
     */
    private void doAPIRequest(byte[] request, int cmd, final Callback cb)
    {
        ODCSChannel.Send(request, cmd, new ODCSChannel.Sink()
        {
            @Override
            public boolean OnRecvReply(byte[] reply, byte[] request, int seq, int errCode, String errMsg)
            {
                // Only a zero error code updates local state; the room-stage seq info is applied
                // first and the waiting-list seq info second, both through the inherited setData.
                if (errCode == 0)
                {
                    try
                    {
                        SeatEditRsp rsp = new SeatEditRsp();
                        MessageNano.mergeFrom(rsp, reply);
                        RoomStageInfo.this.setData(rsp.roomStageSeqInfo);
                        RoomStageInfo.this.setData(rsp.waitingListSeqInfo);
                    }
                    catch (InvalidProtocolBufferNanoException e)
                    {
                        // A reply that fails to decode is only printed; the caller's callback
                        // below still runs with the original error code.
                        e.printStackTrace();
                    }
                }
                // cb may be null, in which case replies and timeouts affect only local state.
                if (cb != null)
                {
                    cb.OnRecvReply(reply, request, seq, errCode, errMsg);
                }
                return false;
            }

            @Override
            public boolean OnTimeOut(byte[] request, int seq)
            {
                if (cb != null)
                {
                    cb.OnTimeOut(request, seq);
                }
                return false;
            }
        });
    }

    /**
     * Returns a new list of the seats of that type whose mUid is non-zero, in group order; an
     * unknown type gives an empty list. The SeatInfo objects are the same ones held in
     * mGroupDatas.
     */
    public List<SeatInfo> getDataBySeatType(int type)
    {
        List<SeatInfo> list = new ArrayList<>();
        List<SeatInfo> seatInfos = mGroupDatas.get(type);
        if (seatInfos != null)
        {
            for (SeatInfo seat : seatInfos)
            {
                if (seat.mUid != 0)
                {
                    list.add(seat);
                }
            }
        }

        return list;
    }

    @Override
    protected void updateDataFromBytes(byte[] bytes)
    {
        com.tencent.jungle.videohub.proto.nano.RoomStageInfo roomStageInfo =
                new com.tencent.jungle.videohub.proto.nano.RoomStageInfo();

        try
        {
            // Every field assignment comes after this call, so a decode failure leaves this object
            // unchanged.
            MessageNano.mergeFrom(roomStageInfo, bytes);
            // Three cases: a non-empty seatList replaces mData and the grouping, an empty array
            // clears both, and a null array keeps the previous seats while the settings below are
            // still overwritten.
            if (roomStageInfo.seatList != null && roomStageInfo.seatList.length > 0)
            {
                mData.clear();
                for (int i = 0; i < roomStageInfo.seatList.length; ++i)
                {
                    mData.add(new SeatInfo(roomStageInfo.seatList[i]));
                }
                // Must be cleared before grouping, because grouping appends to any list already
                // present and rewrites each seat's mSeatNo.
                mGroupDatas.clear();
                //对麦序按照类别存储
                groupSeatInfoBySeatType();
            }
            else if (roomStageInfo.seatList != null)
            {
                mData.clear();
                mGroupDatas.clear();
            }

            mControlMic = roomStageInfo.controlMic == 1;
            mStageMode = roomStageInfo.stageMode;
            mPerformExtraType = roomStageInfo.performExtraType;
            mFreeExtraType = roomStageInfo.freeExtraType;
            mLiveExtraMode = roomStageInfo.liveExtraMode;
            // The old value is kept for comparison. Listeners fire only on a change and receive
            // the waiting time, not mLiveTime. They run before mLiveTime, mInviteTimeout,
            // mLineQueueFlag and rtmpUrl are set, so getters called from a listener still return
            // the previous values of those fields.
            int tempWaitingTime = mWaitingTime;
            mWaitingTime = roomStageInfo.waitingTime;

            if (mWaitingTime != tempWaitingTime)
            {
                for (StageLiveTimeChange liveTimeChange : mLiveTimeListeners)
                {
                    liveTimeChange.onLiveTimeChange(mWaitingTime);
                }
            }
            mLiveTime = roomStageInfo.liveTime;
            mInviteTimeout = roomStageInfo.inviteTimeout;
            mLineQueueFlag = roomStageInfo.lineQueueFlag;


            rtmpUrl = roomStageInfo.rtmp;
        }
        catch (InvalidProtocolBufferNanoException e)
        {
            e.printStackTrace();
        }
    }

    private void groupSeatInfoBySeatType()
    {
        groupSeatInfoBySeatType(mGroupDatas, mData);
    }

    /**
     * Appends each seat to the list for its mSeatType, creating that list on first use, and sets
     * the seat's mSeatNo to its index in the list. Example: types 101, 102, 101 give 101 → [first
     * (0), third (1)] and 102 → [second (0)]. Lists already in the map are extended, not replaced.
     */
    public static void groupSeatInfoBySeatType(final SparseArray<List<SeatInfo>> mGroupDatas,
                                               final List<SeatInfo> mData)
    {
        for (int i = 0; i < mData.size(); i++)
        {
            SeatInfo seatInfo = mData.get(i);
            if (mGroupDatas.get(seatInfo.mSeatType) == null)
            {
                mGroupDatas.put(seatInfo.mSeatType, new ArrayList<SeatInfo>());
            }
            List<SeatInfo> datas = mGroupDatas.get(seatInfo.mSeatType);
            if (datas != null)
            {
                seatInfo.mSeatNo = datas.size();
                datas.add(seatInfo);
            }
        }
    }

    /**
     * Adds up the sizes of all groups whose type comes before the seat's type in SEAT_TYPE, then
     * adds the seat's own index. Example: with three 101 seats and two 102 seats, a 103 seat with
     * mSeatNo 1 gives 3 + 2 + 1 = 6. A type not in SEAT_TYPE never breaks the loop, so the result
     * is the total of all four groups.
     */
    public int getRealSeatNo(SeatInfo seatInfo)
    {
        int realSeatNo = 0;

        for (int type : RoomStageInfo.SEAT_TYPE)
        {
            if (type == seatInfo.mSeatType)
            {
                realSeatNo += seatInfo.mSeatNo;
                break;
            }
            else
            {
                if (mGroupDatas != null && mGroupDatas.get(type) != null)
                {
                    realSeatNo += mGroupDatas.get(type).size();
                }
            }
        }

        return realSeatNo;
    }


    /**
     * Returns the internal map itself; it is cleared and refilled on each seat update, so a caller
     * holding it sees later changes.
     */
    public SparseArray<List<SeatInfo>> getGroupDatasBySeatType()
    {
        return mGroupDatas;
    }


    public boolean isControlMic()
    {
        return mControlMic;
    }

    public int getStageMode()
    {
        return mStageMode;
    }

    public int getFreeExtraType()
    {
        return mFreeExtraType;
    }

    public int getPerformExtraType()
    {
        return mPerformExtraType;
    }

    public int getLiveExtraMode()
    {
        return mLiveExtraMode;
    }

    public int getWaitingTime()
    {
        return mWaitingTime;
    }

    public int getLiveTime()
    {
        return mLiveTime;
    }

    public int getInviteTimeout()
    {
        return mInviteTimeout;
    }

    public int getLineQueueFlag()
    {
        return mLineQueueFlag;
    }

    public void addLiveTimeChangedListener(StageLiveTimeChange listener)
    {
        mLiveTimeListeners.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener added twice needs two removals.
     */
    public void removeLiveTimeChangedListener(StageLiveTimeChange listener)
    {
        mLiveTimeListeners.remove(listener);
    }


    /**
     * Called from updateDataFromBytes with the new waiting time.
     */
    public interface StageLiveTimeChange
    {
        void onLiveTimeChange(int liveTime);
    }

    public String getRtmpUrl()
    {
        return rtmpUrl;
    }

    /**
     * Mode 1 is labelled by mFreeExtraType; mode 2 is labelled by mLiveExtraMode (0 versus
     * non-zero) and by mPerformExtraType. Any other value is printed as a number, and the seat
     * list from getData is appended after the closing brace.
     */
    @Override
    public String toString()
    {
        String mode;
        String extraMode = "";

        switch (mStageMode)
        {
            case 1:
                mode = "自由模式";
                switch (mFreeExtraType)
                {
                    case 1:
                        extraMode = "自由说话";
                        break;
                    case 2:
                        extraMode = "按键说话";
                        break;
                    default:
                        extraMode = "不认识的扩展类型:" + mFreeExtraType;
                }
                break;
            case 2:
                mode = mLiveExtraMode == 0 ? "主持模式" : "麦序模式";
                switch (mPerformExtraType)
                {
                    case 0:
                        extraMode = "TYPE_ONLY_ANCHOR";
                        break;
                    case 1:
                        extraMode = "TYPE_EVERY_ONE";
                        break;
                    default:
                        extraMode = "不认识的扩展类型:" + mPerformExtraType;
                }
                break;
            default:
                mode = "不认识的模式:" + mStageMode;
        }
        return "RoomStageInfo{" +
                "mControlMic=" + mControlMic +
                ", mStageMode=" + mode +
                ", extraType=" + extraMode +
                ", waitingTime=" + mWaitingTime +
                ", liveTime=" + mLiveTime +
                '}' + String.valueOf(getData());
    }
}

/*
 * Holds waiting users by seat type in a SparseArray, replaced by a freshly built one on each
 * update from a waiting list response, a stage push or setWaitingList. Readers get copies or
 * counts of the current array, and users are looked up through ODKernel by uid. Only
 * setWaitingList notifies observers itself; the response and push handlers just return whether
 * they applied a list.
 */
package com.tencent.now.od.logic.game;

import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.now.od.logic.game.basegame.VipWaitingListImpl;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.protobuf.commonStage.nano.GetWaitingListReq;
import com.tencent.protobuf.commonStage.nano.GetWaitingListRsp;
import com.tencent.protobuf.commonStage.nano.StageChangePush;
import com.tencent.protobuf.commonStage.nano.WaitingInfo;
import com.tencent.protobuf.commonStage.nano.WaitingListInfo;
import com.tencent.protobuf.commonStage.nano.WaitingUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Waiting users of the common stage, by seat type, in queue order. Updates come from the stage push,
 * the waiting list request, and the lists the operations answer with.
 */
public class CommonWaitingList extends VipWaitingListImpl implements ICommonWaitingList {
    /** Request of the waiting list of a room. */
    static final int GET_WAITING_LIST_CMD = 14006;

    /**
     * Keyed by seat type; each value keeps the order of the incoming waitingUsers.
     */
    private SparseArray<List<CommonWaitingListBasicInfo>> mWaiting;

    public CommonWaitingList(int roomId) {
        super(roomId, CommonVipSeatList.STAGE_PUSH_CMD, GET_WAITING_LIST_CMD);
    }

    @Override
    protected void initOnConstructor() {
        mWaiting = new SparseArray<>();
    }

    @Override
    public void setWaitingList(WaitingListInfo info) {
        if (setWaitingListInner(info)) {
            notifyWaitingListChanged();
        }
    }

    private boolean setWaitingListInner(WaitingListInfo info) {
        // Null info keeps the current list and reports no change.
        if (info == null) {
            return false;
        }
        // A new array is filled and swapped in at the end, and a repeated seat type replaces the
        // earlier entry; any non-null info returns true, even one equal to the current list.
        SparseArray<List<CommonWaitingListBasicInfo>> waiting = new SparseArray<>();
        if (info.waitingInfos != null) {
            for (WaitingInfo waitingInfo : info.waitingInfos) {
                List<CommonWaitingListBasicInfo> users = new ArrayList<>();
                if (waitingInfo.waitingUsers != null) {
                    for (WaitingUser user : waitingInfo.waitingUsers) {
                        users.add(new CommonWaitingListBasicInfo(user.uid, user.timestamp));
                    }
                }
                waiting.put(waitingInfo.seatType, users);
            }
        }
        mWaiting = waiting;
        return true;
    }

    public List<CommonWaitingListBasicInfo> getWaitingListDetailByType(int seatType) {
        List<CommonWaitingListBasicInfo> users = mWaiting.get(seatType);
        // Returns a copy so callers cannot alter the stored list; an unknown type gives an empty,
        // unmodifiable list.
        return users == null ? Collections.<CommonWaitingListBasicInfo>emptyList() : new ArrayList<>(users);
    }

    @Override
    public List<IODUser> getWaitingListByType(int seatType) {
        List<IODUser> users = new ArrayList<>();
        for (CommonWaitingListBasicInfo info : getWaitingListDetailByType(seatType)) {
            users.add(ODKernel.getUser(info.getUId()));
        }
        return users;
    }

    @Override
    public List<IODUser> getWaitingList() {
        List<IODUser> users = new ArrayList<>();
        // SparseArray keeps its keys sorted ascending, so all type 3 users come before type 4
        // users, each type in queue order.
        for (int i = 0; i < mWaiting.size(); i++) {
            users.addAll(getWaitingListByType(mWaiting.keyAt(i)));
        }
        return users;
    }

    @Override
    public int getWaitingCount(int seatType) {
        List<CommonWaitingListBasicInfo> users = mWaiting.get(seatType);
        return users == null ? 0 : users.size();
    }

    @Override
    public int getWaitingTotalCount() {
        int count = 0;
        for (int i = 0; i < mWaiting.size(); i++) {
            count += mWaiting.valueAt(i).size();
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the current array after the base teardown, so later reads give empty lists and
        // zero counts.
        mWaiting.clear();
    }

    @Override
    protected byte[] buildRequestPbBytes() {
        GetWaitingListReq req = new GetWaitingListReq();
        req.roomId = mRoomId;
        return MessageNano.toByteArray(req);
    }

    @Override
    protected boolean onRequestResponseData(byte[] respBytes) {
        try {
            // A parse error returns false and keeps the current list, and so does a response with
            // no waitingList.
            return setWaitingListInner(GetWaitingListRsp.parseFrom(respBytes).waitingList);
        } catch (InvalidProtocolBufferNanoException e) {
            return false;
        }
    }

    @Override
    protected boolean onReceivePushData(byte[] bytes) {
        try {
            StageChangePush push = StageChangePush.parseFrom(bytes);
            // A push for another room is rejected, but a push without stage info is still applied
            // because its room cannot be checked; a push without a waitingList returns false.
            if (push.stageInfo != null && push.stageInfo.roomId != getRoomId()) {
                return false;
            }
            return setWaitingListInner(push.waitingList);
        } catch (InvalidProtocolBufferNanoException e) {
            return false;
        }
    }
}

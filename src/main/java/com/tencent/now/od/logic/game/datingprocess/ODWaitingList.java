/*
 * Keeps a room's waiting queue as one list holding every female user first and then every male
 * user, with two counts that mark where the list splits. Updates arrive either as pushed
 * DatingInfoPush bytes or as a GetWaitingListRsp answering the request built here. Both go through
 * setWaitingInfoInner, which accepts a snapshot only when at least one gender's sequence number is
 * higher than the stored one. An accepted snapshot rebuilds the list from user ids and rechecks
 * whether the current user is in it, posting an event when that flips. Readers get copies of the
 * whole list or of a gender slice cut by the counts.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.DatingInfoPush;
import com.tencent.jungle.videohub.proto.nano.GetWaitingListReq;
import com.tencent.jungle.videohub.proto.nano.GetWaitingListRsp;
import com.tencent.jungle.videohub.proto.nano.ODWaitingUser;
import com.tencent.jungle.videohub.proto.nano.WaitingInfo;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.basegame.VipWaitingListImpl;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODWaitingList extends VipWaitingListImpl implements IODWaitingList {
    private static final Logger mLogger = LoggerFactory.getLogger(ODWaitingList.class);

    /**
     * The counts split mWaitingList: indices 0 to mFemaleCount-1 are female users and the next
     * mMaleCount entries are male users. Both must match the list's size, or the subList calls in
     * getWaitingListByGender fail.
     */
    private int mMaleCount;
    private int mFemaleCount;
    /**
     * These are the highest sequence numbers accepted so far for each gender. A snapshot is
     * applied only if one of its sequences exceeds them.
     */
    private int mMaleListSeq;
    private int mFemaleListSeq;

    private List<IODUser> mWaitingList;
    /**
     * Last known answer to whether the current user's id is in mWaitingList, kept so the event is
     * posted only when the answer changes.
     */
    private boolean mMySelfInWaitingList;

    public ODWaitingList(int roomId) {
        super(roomId, 10934, 11603);
    }

    @Override
    protected void initOnConstructor() {
        // Starts empty so that the getters and onDestroy work before the first snapshot arrives.
        mWaitingList = new LinkedList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mWaitingList.clear();
        mFemaleCount = 0;
        mMaleCount = 0;

        // With the sequences back at 0, the next snapshot is accepted whenever either of its
        // sequences is above 0.
        this.mFemaleListSeq = 0;
        this.mMaleListSeq = 0;
    }

    @Override
    public List<IODUser> getWaitingListByGender(int gender) {
        List<IODUser> waitingList = new LinkedList<>();
        // Gender 2 reads the female slice at the front and gender 1 the male slice after it; any
        // other value gives an empty list. Example: 3 female and 2 male users give female indices
        // 0-2 and male subList(3, 5).
        if (gender == 2) {
            if (mFemaleCount > 0) {
                // subList returns a view, so its items are copied into a new list that callers can
                // change without touching the stored one.
                waitingList.addAll(mWaitingList.subList(0, mFemaleCount));
            }
        } else if (gender == 1) {
            if (mMaleCount > 0) {
                waitingList.addAll(mWaitingList.subList(mFemaleCount, mFemaleCount + mMaleCount));
            }
        }
        return waitingList;
    }

    @Override
    public List<IODUser> getWaitingList() {
        List<IODUser> waitingList = new LinkedList<>();
        // A copy is returned, so later snapshots do not alter what the caller holds.
        waitingList.addAll(mWaitingList);
        return waitingList;
    }

    @Override
    public int getWaitingCount(int gender) {
        if (gender == 2) {
            return mFemaleCount;
        } else if (gender == 1) {
            return mMaleCount;
        } else {
            return 0;
        }
    }

    @Override
    public int getWaitingTotalCount() {
        return mFemaleCount + mMaleCount;
    }

    @Override
    public void setWaitingInfo(WaitingInfo waitingInfo) {
        // On an accepted snapshot, list observers are notified first and the self-membership state
        // is rechecked afterwards.
        if (setWaitingInfoInner(waitingInfo)) {
            notifyWaitingListChanged();
            updateMySelfInWaitingListState();
        }
    }

    @Override
    protected boolean onReceivePushData(byte[] data) {
        try {
            // A parse failure is printed and reported as no change, and the stored list stays as
            // it was.
            DatingInfoPush datingInfoPush = DatingInfoPush.parseFrom(data);
            boolean changed = setWaitingInfoInner(datingInfoPush.waitingInfo);
            if (changed) {
                updateMySelfInWaitingListState();
            }
            return changed;
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected boolean onRequestResponseData(byte[] data) {
        try {
            GetWaitingListRsp getWaitingListRsp = GetWaitingListRsp.parseFrom(data);
            boolean changed = setWaitingInfoInner(getWaitingListRsp.waitingInfo);
            if (changed) {
                updateMySelfInWaitingListState();
            }
            return changed;
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected byte[] buildRequestPbBytes() {

        GetWaitingListReq req = new GetWaitingListReq();
        req.roomId = mRoomId;
        // Both genders are requested because every accepted snapshot rebuilds both slices.
        req.isGetFemale = 1;
        req.isGetMale = 1;
        return MessageNano.toByteArray(req);
    }

    @Override
    public List<IODUser> getWaitingListByType(int gender) {
        // Type values are handled exactly like gender codes.
        return getWaitingListByGender(gender);
    }

    private boolean setWaitingInfoInner(WaitingInfo waitingInfo) {
        if (waitingInfo == null) {
            return false;
        }
        // Only a strictly higher sequence counts. Example: with stored female 5 and male 7, an
        // incoming female 5 and male 8 is accepted because the male sequence grew, while 5 and 7
        // again is ignored.
        boolean isFemaleChanged = waitingInfo.femaleWaitingSeq > mFemaleListSeq;
        boolean isMaleChanged = waitingInfo.maleWaitingSeq > mMaleListSeq;

        if (isFemaleChanged) {
            mFemaleListSeq = waitingInfo.femaleWaitingSeq;
        }
        if (isMaleChanged) {
            mMaleListSeq = waitingInfo.maleWaitingSeq;
        }

        // Even when only one gender's sequence grew, both slices are replaced from this snapshot.
        // Females are copied first so the index layout matches the two counts.
        if (isFemaleChanged || isMaleChanged) {
            ODWaitingUser[] userList = new ODWaitingUser[waitingInfo.femaleWaitingUsers.length + waitingInfo.maleWaitingUsers.length];
            System.arraycopy(waitingInfo.femaleWaitingUsers, 0, userList, 0, waitingInfo.femaleWaitingUsers.length);
            System.arraycopy(waitingInfo.maleWaitingUsers, 0, userList, waitingInfo.femaleWaitingUsers.length, waitingInfo.maleWaitingUsers.length);
            mFemaleCount = waitingInfo.femaleWaitingUsers.length;
            mMaleCount = waitingInfo.maleWaitingUsers.length;

            // A fresh list is assigned rather than the old one being edited.
            mWaitingList = createWaitingList(userList);
            return true;
        }
        return false;
    }

    private void updateMySelfInWaitingListState() {
        // The whole list is scanned, so membership covers both genders.
        boolean currentIsMySelfInWaitingList = inList(mWaitingList, ODCore.getSelfUserId());
        if (mMySelfInWaitingList != currentIsMySelfInWaitingList) {
            mMySelfInWaitingList = currentIsMySelfInWaitingList;
            ODCommon.postODEvent(MySelfInWaitingListStateUpdateEvent.class.getSimpleName(), new MySelfInWaitingListStateUpdateEvent(mRoomId, currentIsMySelfInWaitingList));
        }
    }

    private boolean inList(List<IODUser> list, long uid) {
        // A null or empty list means the user is not waiting.
        if (null == list || list.size() == 0) {
            return false;
        }

        for (IODUser user : list) {
            // Each user's id is unboxed and compared as a long.
            if (user.getId().longValue() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建等待列表
     */
    private List<IODUser> createWaitingList(ODWaitingUser odWaitingUsers[]) {
        // Array order is kept, so the female-then-male layout carries over. Each uid is turned
        // into a user object through ODKernel.getUser.
        List<IODUser> waitingUidList = new LinkedList<>();
        for (int i = 0; i < odWaitingUsers.length; i++) {
            waitingUidList.add(i, ODKernel.getUser(odWaitingUsers[i].uid));
        }
        return waitingUidList;
    }
}

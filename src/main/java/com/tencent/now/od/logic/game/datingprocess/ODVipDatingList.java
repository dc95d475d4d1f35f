/*
 * Keeps the seats of one dating room in step with the server's EssentialDatingInfo, whether it
 * arrives as a push or as the reply to a room request. It starts with an empty host seat and eight
 * empty guest seats. Each update sets the game stage and stores the raw VipUser array. It then
 * copies each guest entry onto its ODVipSeat, along with the lover uid, the lover's seat and the
 * mutual pair seat worked out from that array. The host seat is filled separately, at construction
 * and through setHost.
 */
package com.tencent.now.od.logic.game.datingprocess;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.DatingInfoPush;
import com.tencent.jungle.videohub.proto.nano.EssentialDatingInfo;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoReq;
import com.tencent.jungle.videohub.proto.nano.GetEssentialDatingInfoRsp;
import com.tencent.jungle.videohub.proto.nano.VipUser;
import com.tencent.now.od.logic.common.ODCommon;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.basegame.VipSeatListImpl;

/**
 * 排雷VIP嘉宾List
 */

public class ODVipDatingList extends VipSeatListImpl<IODVipSeat, EssentialDatingInfo> implements IODVipDatingList {
    private long mMyUserId;
    private VipUser[] mVipUsers;

    public ODVipDatingList(int roomId, long myUserId) {
        super(
            10934,
            11604,
            roomId);

        mMyUserId = myUserId;
        // Gives each seat an empty user before any server data arrives.
        initEmptyInfo();
    }

    @Override
    protected void onReceiveVipSeatListPush(byte[] pushData) {
        try {
            DatingInfoPush push = DatingInfoPush.parseFrom(pushData);
            // Pushes for other rooms are dropped, and a push that fails to parse is logged and
            // ignored.
            if (push.roomId == mRoomId) {
                setVipSeatListData(push.essentialDatingInfo);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onReceiveVipSeatListDataResponse(byte[] rspData) {
        try {
            GetEssentialDatingInfoRsp rsp = GetEssentialDatingInfoRsp.parseFrom(rspData);

            // Returns true only when the reply parsed and carried dating info; a parse failure
            // falls through to false.
            if ((rsp != null) && (rsp.essentialDatingInfo != null)) {
                setVipSeatListData(rsp.essentialDatingInfo);
                return true;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected MessageNano buildGetVipSeatListRequest() {
        GetEssentialDatingInfoReq req = new GetEssentialDatingInfoReq();
        req.roomId = mRoomId;
        return req;
    }

    @Override
    protected IODVipSeat createVipSeat(int seatNo, int seatType) {
        return new ODVipSeat(seatNo, seatType);
    }

    @Override
    protected boolean onUpdateVipSeatList(EssentialDatingInfo data) {
        if (mStartSeq != data.startSeq) {
            mStartSeq = data.startSeq;
        }

        boolean changed = setGameStage(data.datingStage);
        // The |= operator always evaluates setVipUsers, even when the stage already changed, so
        // the seats are refreshed on every update.
        changed |= setVipUsers(data.vipUsers);

        // Posted on every update, changed or not, with the room id as payload.
        ODCommon.postODEvent(DATING_LIST_SEAT_RANK_UPDATED, Integer.valueOf(mRoomId));
        return changed;
    }


    /**
     * 通过Proto获取服务端的序列
     *
     * @param data
     * @return
     */
    @Override
    protected long getSeqFromVipSeatListData(EssentialDatingInfo data) {
        return data.essentialDatingInfoSeq;
    }


    /**
     * Only the first seat of type 3 is touched. If it already holds uid, nothing happens;
     * otherwise it gets a fresh VipUser for seat 0 and list observers are notified.
     */
    public void setHost(long uid) {
        for (IODVipSeat seat : mVipSeat) {
            // 座位类型3为主持座位
            if (seat.getSeatType() == 3) {
                ODVipSeat vipSeat = (ODVipSeat) seat;
                if (vipSeat.getUserId() != uid) {
                    VipUser user = new VipUser();
                    user.seatType = 3;
                    user.seatNo = 0;
                    user.uid = uid;
                    vipSeat.setVipUser(user);
                    notifyDatingListUpdate();
                } else {
                    return;
                }
                return;
            }
        }
    }

    private void initEmptyInfo() {
        setGameStage(0);

        VipUser user = new VipUser();
        // 给主持座位填充空位空麦的状态
        user.seatNo = 0;
        user.seatType = 3;
        user.uid = 0;

        ODVipSeat seat = (ODVipSeat) getVipSeat(user.seatNo, user.seatType, true);
        seat.setVipUser(user);

        VipUser[] vipUsers = new VipUser[8];
        // 给座位1-4填充空位空麦的状态
        for (int i = 0; i < 4; i++) {
            vipUsers[i] = new VipUser();
            vipUsers[i].seatNo = i + 1;
            vipUsers[i].seatType = 2;
        }

        // 给座位5-8填充空位空麦的状态
        for (int i = 4; i < 8; i++) {
            vipUsers[i] = new VipUser();
            vipUsers[i].seatNo = i + 1;
            vipUsers[i].seatType = 1;
        }

        setVipUsers(vipUsers);
    }

    @Override
    public long getStartSeq() {
        return mStartSeq;
    }

    public VipUser[] getVipUsers() {
        return mVipUsers;
    }

    /**
     * Returns true only when some guest seat's uid differs from the incoming one; rank and lover
     * changes reach seat observers through ODVipSeat instead of through this result.
     */
    private boolean setVipUsers(VipUser[] vipUsers) {
        VipUser[] oldVipUsers = mVipUsers;
        // Stored before the loop so getPairSeatNo and getSeatNoByUid search the new entries rather
        // than the previous ones.
        mVipUsers = vipUsers;
        boolean hasChanged = false;
        for (int i = 0; i < vipUsers.length; i++) {
            // Type 3 entries are skipped; the host seat is set only by initEmptyInfo and setHost.
            if (vipUsers[i].seatType != 3) {
                ODVipSeat seat = (ODVipSeat) getVipSeat(vipUsers[i].seatNo, vipUsers[i].seatType, true);
                hasChanged |= seat.getUserId() != vipUsers[i].uid;
                seat.setVipUser(vipUsers[i]);
                seat.setPairSeatNo(getPairSeatNo(vipUsers[i]));
                seat.setLoverSeatNo(getSeatNoByUid(vipUsers[i].loveUid));
                seat.setLover(vipUsers[i].loveUid);
            }
        }

        VipUser myVipUser = getMyVipUser();
        // Each seat gets the current user's own lover uid, or 0 when the current user is not in
        // the array.
        for (IODVipSeat seat : mVipSeat) {
            ((ODVipSeat) seat).setMyLover((myVipUser != null) ? myVipUser.loveUid : 0);
        }

        return hasChanged;
    }

    private boolean isMyInVipSeat() {
        if ((mVipUsers == null) || (mVipUsers.length == 0)) {
            return false;
        }

        long myUserId = ODCore.getSelfUserId();
        for (int i = 0; i < mVipUsers.length; i++) {
            if (mVipUsers[i].uid == myUserId) {
                return true;
            }
        }
        return false;
    }

    private VipUser getMyVipUser() {
        if ((mVipUsers == null) || (mVipUsers.length == 0)) {
            return null;
        }

        long myUserId = ODCore.getSelfUserId();
        for (int i = 0; i < mVipUsers.length; i++) {
            if (mVipUsers[i].uid == myUserId) {
                return mVipUsers[i];
            }
        }
        return null;
    }

    /**
     * 获取另一半配对的座位号
     *
     * @param vipUser
     * @return 座位号
     */
    private int getPairSeatNo(VipUser vipUser) {
        // An empty seat (uid 0 or below) or a user without a lover has no pair. Example: seat 1
        // holds uid 100 loving 200, and seat 5 holds uid 200 loving 100, which gives pair 5. If
        // seat 5 loved 300 instead, the pair would be 0, while getSeatNoByUid(200) would still
        // give 5.
        if ((vipUser.uid <= 0) || (vipUser.loveUid <= 0)) {
            return 0;
        }

        for (int i = 0; i < mVipUsers.length; i++) {
            if ((mVipUsers[i].uid > 0) &&
                    (mVipUsers[i].uid == vipUser.loveUid) &&
                    (mVipUsers[i].loveUid == vipUser.uid)) {
                return mVipUsers[i].seatNo;
            }
        }
        return 0;
    }

    /**
     * 获取恋人所在座位号
     *
     * @param loveUid
     * @return
     */
    private int getSeatNoByUid(long loveUid) {
        // 没有找到,给个默认的座位号
        for (int i = 0; i < mVipUsers.length; i++) {
            // Entries with uid 0 or below are skipped, so a loveUid of 0 yields 0 instead of
            // matching an empty seat.
            if ((mVipUsers[i].uid > 0) && (mVipUsers[i].uid == loveUid)) {
                return mVipUsers[i].seatNo;
            }
        }
        return 0;
    }
}

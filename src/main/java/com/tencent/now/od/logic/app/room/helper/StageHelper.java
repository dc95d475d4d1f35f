/*
 * Answers questions about the current room's stage, meaning its dating list of seats and its
 * waiting lists, and sends seat confirm or cancel requests. Most queries fetch the room from
 * ODRoom.getIODRoom() and return a neutral value (false, 0, 0L, -1, null or an empty list) unless
 * the room exists, its state equals 2 and the needed list is present. Only then do they scan
 * SeatInfo or WaitingUser entries, usually comparing uids with ODCore.getSelfUserId(). No state is
 * kept here: every call reads the room again, so results follow the room's latest data. The two
 * send methods serialise a ConfirmSeatReq and pass it to ODCSChannel with their own command
 * number, and the reply is handled by the given sink.
 */
package com.tencent.now.od.logic.app.room.helper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.ConfirmSeatReq;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.LogP0;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.waiting.RoomStageInfo;
import com.tencent.now.od.logic.waiting.SeatInfo;
import com.tencent.now.od.logic.waiting.WaitingUser;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线上排队
 */
public class StageHelper {
    private static final int AV_STATUS_TYPE_1 = 1;
    private static final int AV_STATUS_TYPE_2 = 2;
    private static final int AV_STATUS_TYPE_3 = 3;
    private static final int AV_STATUS_TYPE_4 = 4;
    private static final int STATUS_NOT_AUTH = 0;
    private static final Logger mLogger = LoggerFactory.getLogger(StageHelper.class);

    /**
     * 同意上台
     *
     * @param roomId roomId
     * @param uid uid
     */
    public static void agreeOnStage(int roomId, long uid, int listId, ODCSChannel.Sink sink) {
        // The uid argument appears only in this log line; the request itself carries just the room
        // id and the list id.
        LogP0.i("同意上台参数，roomId : " + roomId + " uid : " + uid + " listId : " + listId);
        ConfirmSeatReq req = new ConfirmSeatReq();
        req.roomId = roomId;
        req.listId = listId;
        ODCSChannel.Send(MessageNano.toByteArray(req), 10109, sink);
    }

    /**
     * 取消上台
     *
     * @param roomId roomId
     * @param uid uid
     */
    public static void cancelOnStage(int roomId, long uid, int listId, ODCSChannel.Sink sink) {
        ConfirmSeatReq req = new ConfirmSeatReq();
        req.roomId = roomId;
        req.listId = listId;
        // Builds the same request as agreeOnStage, so the two differ only in the command number,
        // 10110 here versus 10109.
        ODCSChannel.Send(MessageNano.toByteArray(req), 10110, sink);
    }

    /**
     * 自己是否在排队
     */
    public static boolean selfInWaitingList(int listType) {
        IODRoom room = ODRoom.getIODRoom();
        // This guard, repeated in most methods below, gives the neutral answer when there is no
        // room, the room state is not 2, or the waiting lists are absent.
        if (room == null || room.getState() != 2 || room.getWaitingLists() == null) {
            return false;
        }
        ArrayList<WaitingUser> userList = room.getWaitingLists().getList(listType);
        // Matches on uid equality with the logged-in user, so an empty queue gives false.
        for (WaitingUser user : userList) {
            if (user.mUid == ODCore.getSelfUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自己是否在麦上
     *
     * @return bool
     */
    public static boolean selfInDatingList() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return false;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return false;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        // A stage with no seats cannot contain self, so this returns before the loop.
        if (stageInfo.getData() == null || stageInfo.getData().isEmpty()) {
            return false;
        }
        ArrayList<SeatInfo> seatInfos = stageInfo.getData();
        for (SeatInfo info : seatInfos) {
            if (info.mUid == ODCore.getSelfUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like selfInDatingList() but the seat must also be in listId: self seated in list 1
     * gives true for 1 and false for 0.
     */
    public static boolean selfInDatingList(int listId) {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return false;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return false;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        if (stageInfo.getData() == null || stageInfo.getData().isEmpty()) {
            return false;
        }
        ArrayList<SeatInfo> seatInfos = stageInfo.getData();
        for (SeatInfo info : seatInfos) {
            if (info.mUid == ODCore.getSelfUserId() && info.mListId == listId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查看自己是否在某个座位类型上麦
     *
     * @param seatType 座位类型
     * @return 是否在麦
     */
    public static boolean selfInSeatTypeList(int seatType) {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return false;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return false;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        if (stageInfo.getData() == null || stageInfo.getData().isEmpty()) {
            return false;
        }
        ArrayList<SeatInfo> seatInfos = stageInfo.getData();
        for (SeatInfo info : seatInfos) {
            // Both the uid and the seat type must match on the same seat entry.
            if (info.mUid == ODCore.getSelfUserId() && info.mSeatType == seatType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 排队人数
     */
    public static int getWaitingListCount(int listType) {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getWaitingLists() == null) {
            return 0;
        }
        ArrayList<WaitingUser> userList = room.getWaitingLists().getList(listType);
        // This is the size of the room's live list, so an empty queue gives 0, the same value as a
        // failed guard.
        return userList.size();
    }

    /**
     * 上麦人数
     *
     * @return 上麦人数。
     */
    public static int getDatingListCount() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return 0;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return 0;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        if (stageInfo.getData() == null) {
            return 0;
        }
        // Counts every stage entry, including the first one, which getHostId treats as the host.
        return stageInfo.getData().size();
    }

    /**
     * 返回主播userId
     *
     * @return 主播uid, 房间异常返回0
     */

    public static long getHostId() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return 0L;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return 0L;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        // An empty seat list gives 0L, the same value as a missing room, so callers cannot tell
        // the two cases apart.
        if (stageInfo.getData() == null || stageInfo.getData().isEmpty()) {
            return 0L;
        }
        // 第一个是主播
        return stageInfo.getData().get(0).mUid;
    }

    /**
     * Does the same lookup as getHostId but returns the whole first SeatInfo, with null in the
     * cases where getHostId gives 0L.
     */
    public static SeatInfo getHostSeat() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return null;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return null;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();

        if (stageInfo.getData() == null || stageInfo.getData().isEmpty()) {
            return null;
        }
        // 第一个是主播
        return stageInfo.getData().get(0);
    }

    /**
     * 自己是否为第一个排队
     *
     * @return bool
     */
    public static boolean selfInWaitingListFirst(int listId) {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getWaitingLists() == null) {
            return false;
        }
        ArrayList<WaitingUser> list = room.getWaitingLists().getList(listId);
        // An empty queue has nobody first; otherwise only index 0 is compared with self.
        if (list.isEmpty()) {
            return false;
        }
        WaitingUser user = list.get(0);
        return user.mUid == ODCore.getSelfUserId();
    }

    /**
     * Returns a new list that holds the room's own SeatInfo objects, so adding or removing entries
     * leaves the room's data alone while edits to a SeatInfo are seen by the room; the result is
     * never null.
     */
    public static ArrayList<SeatInfo> getDatingList() {
        ArrayList<SeatInfo> seatInfos = new ArrayList<>();

        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return seatInfos;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return seatInfos;
        }
        seatInfos.addAll(room.getDatingList().getRoomStageInfo().getData());
        return seatInfos;
    }

    /**
     * Also returns a fresh, never-null list sharing the WaitingUser objects of the room's list for
     * listType.
     */
    public static ArrayList<WaitingUser> getWaitingList(int listType) {
        ArrayList<WaitingUser> waitingUsers = new ArrayList<>();

        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getWaitingLists() == null) {
            return waitingUsers;
        }
        waitingUsers.addAll(room.getWaitingLists().getList(listType));
        return waitingUsers;
    }

    public static int getStageLineAnchorCount() {
        List<SeatInfo> seatInfos = getDatingList();
        int count = 0;
        for (SeatInfo info : seatInfos) {
            // Counts seats of type 101 whose seat number is not 0: seats (101,0), (101,1) and
            // (101,2) give 2.
            if (info.mSeatNo != 0 && info.mSeatType == 101) {
                count++;
            }
        }
        return count;
    }

    /**
     * 是否有主播在主持位
     */
    public static boolean hasChiefAnchor() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return false;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        if (seatInfos == null) {
            return false;
        }
        for (SeatInfo info : seatInfos) {
            // A seat in list 0 counts only with a positive uid, so a seat whose uid is 0 or less
            // is passed over.
            if (info.mListId == 0 && info.mUid > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自己是否是主持位主播
     */
    public static boolean isSelfChiefAnchor() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2) {
            return false;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        if (seatInfos == null) {
            return false;
        }
        for (SeatInfo info : seatInfos) {
            // Besides list 0 and the self uid, the seat must not be a MaiXu seat, so self on a
            // MaiXu seat in list 0 gives false here but true from isSelfOnMaiXuSeat.
            if (info.mListId == 0
                && info.mUid == ODCore.getSelfUserId() && !info.isMaiXuSeat) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSelfLineAnchor() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2) {
            return false;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        if (seatInfos == null) {
            return false;
        }
        for (SeatInfo info : seatInfos) {
            // Same scan as isSelfChiefAnchor but for list 1, with no MaiXu check.
            if (info.mListId == 1
                && info.mUid == ODCore.getSelfUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自己是否在麦序主播上麦
     *
     * @return bool
     */
    public static boolean isSelfOnMaiXuSeat() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2) {
            return false;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        if (seatInfos == null) {
            return false;
        }
        for (SeatInfo info : seatInfos) {
            if (info.isMaiXuSeat && info.mUid == ODCore.getSelfUserId()) {
                return true;
            }
        }
        return false;
    }

    public static SeatInfo getSelfSeatInfo() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return null;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return null;
        }
        SeatInfo result = null;
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        List<SeatInfo> seatInfos = stageInfo.getData();
        if (seatInfos == null) {
            return null;
        }
        // There is no break, so when self appears on several seats the last match in stage order
        // is returned.
        for (SeatInfo seatInfo : seatInfos) {
            if (seatInfo.mUid == ODCore.getSelfUserId()) {
                result = seatInfo;
            }
        }
        return result;
    }

    public static int getSeatType1Count() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return 0;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return 0;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        int seatType1Cont = 0;
        for (SeatInfo info : seatInfos) {
            // Unlike getStageLineAnchorCount, seat number 0 is counted too: seats (101,0), (101,1)
            // and (101,2) give 3 here versus 2 there.
            if (info.mSeatType == 101) {
                seatType1Cont++;
            }
        }
        return seatType1Cont;
    }

    public static long getFreeModeAnchorUid() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return 0L;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return 0L;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        for (SeatInfo info : seatInfos) {
            // Returns the uid of the first type 101 seat in stage order, even when that uid is 0;
            // 0L also means no such seat.
            if (info.mSeatType == 101) {
                return info.mUid;
            }
        }
        return 0L;
    }

    public static boolean anchorInDatingList(long uid) {
        // Relies on getDatingList, which is empty when the guard fails, so a room that is not
        // ready gives false.
        ArrayList<SeatInfo> seatInfos = getDatingList();
        for (SeatInfo info : seatInfos) {
            if (info.mUid == uid) {
                return true;
            }
        }
        return false;
    }

    public static SeatInfo getFirstSeatInfo() {
        IODRoom room = ODRoom.getIODRoom();
        // Unlike the other lookups this one does not check the room state, so it answers even when
        // the state is not 2.
        if (room == null || room.getDatingList() == null) {
            return null;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return null;
        }
        // Narrows to seats of type 101, then picks seat number 0, the same seat hasStageAnchor
        // checks for a non-zero uid.
        List<SeatInfo> list = room.getDatingList().getRoomStageInfo().getDataBySeatType(101);
        for (SeatInfo info : list) {
            if (info.mSeatNo == 0) {
                return info;
            }
        }
        return null;
    }

    public static int getSelfWaitingListPos(int listId) {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getWaitingLists() == null) {
            return -1;
        }
        int pos = -1;

        // The list is fetched again on each pass and there is no break, so the last matching index
        // is kept: self at index 2 of [a, b, self] gives 2, and -1 means self is absent.
        for (int index = 0; index < room.getWaitingLists().getList(listId).size(); index++) {
            if (room.getWaitingLists().getList(listId).get(index).mUid == ODCore.getSelfUserId()) {
                pos = index;
            }
        }
        return pos;
    }

    public static void endAnchorLine(long uid, final RoomStageInfo.Callback callback) {
        IODRoom room = ODRoom.getIODRoom();
        // When this guard fails the method returns at once and the callback is never invoked.
        if (room == null || room.getDatingList() == null || room.getDatingList().getRoomStageInfo() == null
            || room.getState() != 2) {
            return;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();
        ArrayList<SeatInfo> seatInfos = stageInfo.getData();
        // seatNum stays 0 when uid holds no seat, and the last matching seat wins; setOffStage is
        // still called in that case with seat 0.
        int seatNum = 0;
        for (SeatInfo info : seatInfos) {
            if (info.mUid == uid) {
                seatNum = info.mSeatNo;
            }
        }
        // The off-stage request is handed to RoomStageInfo, which reports back through the
        // callback.
        stageInfo.setOffStage(uid, true, seatNum, callback);
    }

    public static boolean isLineQueueEnable() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getDatingList() == null || room.getDatingList().getRoomStageInfo() == null
            || room.getState() != 2) {
            return false;
        }
        RoomStageInfo stageInfo = room.getDatingList().getRoomStageInfo();

        // Gives true only when the line queue flag is exactly 0; any other value gives false.
        return stageInfo.getLineQueueFlag() == 0;
    }

    public static boolean hasStageAnchor() {
        IODRoom room = ODRoom.getIODRoom();
        if (room == null || room.getState() != 2 || room.getDatingList() == null) {
            return false;
        }
        if (room.getDatingList().getRoomStageInfo() == null) {
            return false;
        }
        List<SeatInfo> seatInfos = room.getDatingList().getRoomStageInfo().getData();
        for (SeatInfo info : seatInfos) {
            // All three must hold on one seat: type 101, seat number 0 and a non-zero uid.
            if (info.mSeatType == 101 && info.mSeatNo == 0 && info.mUid != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInDatingList(long selfUserId) {
        // Same scan as anchorInDatingList, for whatever uid is passed in.
        ArrayList<SeatInfo> list = getDatingList();
        for (SeatInfo info : list) {
            if (info.mUid == selfUserId) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Runtime component holding the current room's reporting context. Setters record the anchor, room,
 * referrer, type, mode, line type and link-mic state. While the in-room flag is set,
 * addRoomReportData copies these into a report bundle as string entries. clear, which onDestroy
 * also runs, drops the flag and resets the game type and link anchor.
 */
package com.tencent.now.framework.report;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

public class RoomReportMgr implements RuntimeComponent {
    public static final String Room_Anchor = "anchor";
    public static final String Room_RoomId = "roomid";
    public static final String Room_RefererId = "referer_id";
    public static final String Room_RoomType = "room_type";
    public static final String Room_RoomMode = "room_mode";
    public static final String Room_RoomLineType = "room_line_type";
    public static final int ROOMTYPE_EXT_ANCHOR_PK = 6;

    private boolean isInRoom;
    private long anchorUin;
    private int roomId;
    private int refererId;
    private int roomType;
    private int roomMode;
    private int roomLineType;
    private boolean isLinkMic;

    private long mEnterRoomTime;


    /**
     * Mutates and returns the same bundle. Anchor and room id are skipped when zero or negative,
     * e.g. a roomId of 0 adds no roomid key. Referrer, type and mode are always written, and line
     * type is written only while link-mic is on.
     */
    public Bundle addRoomReportData(Bundle bundle) {

        if (isInRoom) {
            if (anchorUin > 0) {
                bundle.putString(Room_Anchor, String.valueOf(anchorUin));
            }
            if (roomId > 0) {
                bundle.putString(Room_RoomId, String.valueOf(roomId));
            }

            bundle.putString(Room_RefererId, String.valueOf(refererId));
            bundle.putString(Room_RoomType, String.valueOf(roomType));
            bundle.putString(Room_RoomMode, String.valueOf(roomMode));

            if (isLinkMic) {
                bundle.putString(Room_RoomLineType, String.valueOf(roomLineType));
            }
        }
        return bundle;
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {
        clear();
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public void setAnchorUin(long anchorUin) {
        this.anchorUin = anchorUin;
    }

    public long getAnchorUin() {
        return anchorUin;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Widens the int room id to long.
     */
    public long getRoomId() {
        return roomId;
    }

    public void setEnterRoomTime(long enterRoomTime) {
        mEnterRoomTime = enterRoomTime;
    }

    /**
     * Elapsed milliseconds since the value passed to setEnterRoomTime, e.g. a current time of
     * 61000 minus an entry time of 1000 gives 60000. Before any call it is measured from zero, so
     * it equals the current epoch time.
     */
    public long getTimeInRoom() {
        return System.currentTimeMillis() - mEnterRoomTime;
    }

    public void setRefererId(int refererId) {
        this.refererId = refererId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public void setRoomLineType(int roomLineType) {
        this.roomLineType = roomLineType;
    }

    public void setLinkMic(boolean linkMic) {
        isLinkMic = linkMic;
    }

    private int roomGameType = 0;

    public void setRoomGameType(int mGameType) {
        LogUtil.i("RoomReportMgr", "enterroom setRoomGameType roomGameType=" + mGameType);
        roomGameType = mGameType;
    }

    public int getRoomGameType() {
        return roomGameType;
    }

    private long linkAnchorUid;

    public long getLinkAnchorUid() {
        return linkAnchorUid;
    }

    public void setLinkAnchorUid(long linkAnchorUid) {
        this.linkAnchorUid = linkAnchorUid;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    /**
     * Leaves anchor, room id, referrer, type, mode, line type, link-mic and enter time unchanged.
     * They are kept out of reports only by the flag, although getters such as getAnchorUin still
     * return them.
     */
    public void clear() {
        LogUtil.i("RoomReportMgr", "exitRoom clear");
        isInRoom = false;
        roomGameType = 0;
        linkAnchorUid = 0;
    }

}

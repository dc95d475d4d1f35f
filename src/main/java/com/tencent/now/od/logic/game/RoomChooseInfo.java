/*
 * Plain data holder whose public fields describe one room: id, anchor nickname, avatar URL and
 * name.
 */
package com.tencent.now.od.logic.game;

public class RoomChooseInfo {

    /**
     * 房间ID
     */
    public int roomId;

    /**
     * 主播昵称
     */
    public String anchorNick;

    /**
     * 主播头像URL
     */
    public String anchorAvatar;

    public String roomName;
}

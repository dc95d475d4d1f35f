/*
 * Event that carries what the user mini card needs: the user id, client type and anchor flag, plus
 * the anchor uin, extra data, source and room type. No constructor sets those last four, so the
 * caller must assign them.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.os.Bundle;

/**
 *
 * 显示小卡片的事件
 */
public class ShowUserMiniCardEvent extends BaseRoomEvent {
    public long uid;
    public int clientType;

    public boolean isAnchor;
    public Bundle mMiniData;

    public long anchorUin;  //当前主播用户id

    public int mFrom;

    public int mRoomType;

    /**
     * Leaves every field at its default (uid 0, isAnchor false, null bundle) for the caller to
     * fill.
     */
    public ShowUserMiniCardEvent() {}

    public ShowUserMiniCardEvent(long uin, boolean isAnchor, int clientType) {
        this.uid = uin;
        this.clientType = clientType;
        this.isAnchor = isAnchor;
    }

    /**
     * Same as the three-argument form with isAnchor set to false.
     */
    public ShowUserMiniCardEvent(long uin, int clientType) {
        this.uid = uin;
        this.clientType = clientType;
        this.isAnchor = false;
    }
}

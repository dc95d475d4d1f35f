/*
 * Event that carries an activity and the uin of the user whose info card is to be shown. The
 * constructor leaves type at 0.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.app.Activity;

/**
 *
 * 显示用户信息资料的事件
 */
public class ShowUserInfoCardEvent extends BaseRoomEvent {
    public Activity activity;
    public long uin;

    public ShowUserInfoCardEvent(Activity activity, long uin) {
        this.activity = activity;
        this.uin = uin;
    }
}

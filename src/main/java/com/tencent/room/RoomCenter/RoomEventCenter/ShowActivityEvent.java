/*
 * Event that asks a processor to open the activity picked by mActivityType, starting from
 * mActivity, with optional extras in mExtra.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.app.Activity;
import android.os.Bundle;

/**
 *
 * 显示一些leafapp层Activity事件
 */
public class ShowActivityEvent extends BaseRoomEvent {

    /**
     * 开发者中心
     */
    public static final int ACTIVITY_TYPE_DEVELOPER = 0x1001;
    /**
     * 用户中心
     */
    public static final int ACTIVITY_TYPE_USER_CENTER = 0x1002;

    public Bundle mExtra;
    public Activity mActivity;
    public int mActivityType;

    /**
     * Here type is the activity type, one of the ACTIVITY_TYPE codes. It is not the inherited
     * event type field, which stays 0.
     */
    public ShowActivityEvent(Bundle bundle, Activity activity, int type) {
        this.mExtra = bundle;
        this.mActivity = activity;
        this.mActivityType = type;
    }
}

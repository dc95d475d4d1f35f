/*
 * Settings holder for ExtRoomView: which layouts to inflate and which scroll gestures are allowed
 * (both off by default).
 */
package com.tencent.extroom.roomframework.room.view;

import com.tencent.extroom.R;

public class RoomViewConfig {
    public int parentLayoutId = R.layout.fragment_kroom_parent;
    public int contentLayoutId;
    public boolean isSupportVerticalGesture = false;
    public boolean isSupportHorizontalGesture = false;

}

/*
 * Event that hands a RoomContext and an EnterRoomEffectView to a processor. The constructor stores
 * both references and leaves type at 0.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import com.tencent.now.app.videoroom.enterroomeffect.EnterRoomEffectView;
import com.tencent.now.app.videoroom.logic.RoomContext;

// 将进入房间效果显示view注册给RoomContext
public class SetEnterRoomEffectView extends BaseRoomEvent {
    public RoomContext mRoomContext;
    public EnterRoomEffectView mView;

    public SetEnterRoomEffectView(RoomContext context, EnterRoomEffectView view) {
        this.mRoomContext = context;
        this.mView = view;
    }
}

/*
 * Room logic that adds nothing of its own: init only passes the context and room context on to
 * BaseRoomLogic.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class ODGameLogic extends BaseRoomLogic {

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
    }
}

/*
 * Plugin that creates ODTopWealthSeatLogic as its room logic and does nothing on
 * orientation-driven UI cleanup.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Description: 交友房间土豪位Plugin
 */
public class ODTopWealthSeatPlugin extends BaseBizPlugin<ODTopWealthSeatLogic> {

    @Override
    public void initPluginLogic() {
        createBizLogic(ODTopWealthSeatLogic.class);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

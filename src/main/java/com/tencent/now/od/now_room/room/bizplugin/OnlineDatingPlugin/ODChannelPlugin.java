/*
 * Plugin that only creates ODChannelLogic, where all the channel label behaviour lives;
 * orientation cleanup does nothing.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ODChannelPlugin extends BaseBizPlugin<ODChannelLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(ODChannelLogic.class);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

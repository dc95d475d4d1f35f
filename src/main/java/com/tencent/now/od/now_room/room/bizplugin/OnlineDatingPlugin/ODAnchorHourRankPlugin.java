/*
 * Plugin that only creates ODAnchorHourRankLogic, where all hourly rank behaviour lives;
 * orientation cleanup does nothing.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

// o点o直播间主持人时榜
public class ODAnchorHourRankPlugin extends BaseBizPlugin<ODAnchorHourRankLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(ODAnchorHourRankLogic.class);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

/*
 * Plugin that creates ODRoomNoticeLogic when its logic is initialised. The orientation cleanup
 * hook is empty, so the notice logic is not torn down there.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Room Notice Plugin
 */
public class ODRoomNoticePlugin extends BaseBizPlugin<ODRoomNoticeLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(ODRoomNoticeLogic.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }

}

/*
 * Plugin that creates ODExplicitNowIDLogic and destroys it on both orientation cleanup and room
 * exit; the remaining lifecycle hooks defer to the base class or do nothing.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.BaseBizPlugin;

@PushAllConfigAn(tag = "ODExplicitNowIDPlugin")
public class ODExplicitNowIDPlugin extends BaseBizPlugin<ODExplicitNowIDLogic> {
    @Override public void initPluginLogic() {
        createBizLogic(ODExplicitNowIDLogic.class);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    /**
     * A room switch leaves the logic as it is.
     */
    @Override public void onSwitchRoom(final int direction) {

    }

    /**
     * Empty: the logic is torn down through onExitRoom or onCleanRoomUIByOrientation instead.
     */
    @Override public void onDestroy() {

    }

    @Override public void onCleanRoomUIByOrientation() {
        destoryBizLogic();
    }

    @Override public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override public void onExitRoom() {
        destoryBizLogic();
    }

}

/*
 * Ties the guide logic to the room's lifetime: the logic is created on entering the room and
 * destroyed on exiting it. The other plugin hooks are empty.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gameguideplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class GameGuidePlugin extends BaseBizPlugin<GameGuideLogic> {
    @Override
    public void onCreate() {

    }

    @Override
    public void onEnterRoom() {
        createBizLogic(GameGuideLogic.class);
    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

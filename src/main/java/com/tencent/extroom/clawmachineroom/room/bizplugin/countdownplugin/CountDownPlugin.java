/*
 * Creates the countdown logic each time the room is entered and destroys it on exit. Creation,
 * orientation cleanup and plugin-logic init do nothing.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.countdownplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * <p>Description:
 * 倒数计时插件，让娃娃准备好
 */
public class CountDownPlugin extends BaseBizPlugin<CountDownLogic> {

    @Override
    public void onCreate() {

    }

    @Override
    public void onEnterRoom() {
        createBizLogic(CountDownLogic.class);
    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void initPluginLogic() {

    }
}

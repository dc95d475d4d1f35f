/*
 * Creates ChannelLogic when plugin logic is initialised and destroys it on orientation cleanup.
 * The other lifecycle overrides only defer to the base plugin.
 */
package com.tencent.now.app.room.bizplugin.channelplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 频道（频道列表 内推）
 */
public class ChannelPlugin extends BaseBizPlugin<ChannelLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(ChannelLogic.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onSwitchRoom(int type) {
        super.onSwitchRoom(type);
    }

    @Override
    public void onExitRoom() {
        super.onExitRoom();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        // Unlike the other callbacks here, this one skips the base implementation and destroys the
        // logic directly.
        destoryBizLogic();
    }
}

/*
 * Plugin that makes FmGameLogic its business logic through createBizLogic; its create, exit-room
 * and destroy overrides only call the base class, and orientation-driven UI cleanup is left empty.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Description:FM玩法插件
 */
public class FmGamePlugin extends BaseBizPlugin<FmGameLogic> {
    @Override
    public void initPluginLogic()
    {
        createBizLogic(FmGameLogic.class);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onExitRoom()
    {
        super.onExitRoom();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

/*
 * Plugin that makes FreePlayGameLogic its business logic and passes room entry to it, so the RTMP
 * player logic is rebuilt on each entry; its create, exit-room and destroy overrides only call the
 * base class.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * Description:自由玩法插件
 */
public class FreePlayGamePlugin extends BaseBizPlugin<FreePlayGameLogic> {
    @Override
    public void initPluginLogic()
    {
        createBizLogic(FreePlayGameLogic.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
        // The logic may not exist yet when room entry arrives, so the call is skipped rather than
        // dereferencing null.
        if(getLogic() != null){
            getLogic().onEnterRoom();
        }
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

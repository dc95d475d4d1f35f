package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * 执行房间uiCmd
 */
public interface ODUICommandDeliver {

    /**
     * 执行uiCmd
     *
     * @param uiCmd 要执行的命令
     */
    void doUICommand(BaseRoomUICmd uiCmd);
}

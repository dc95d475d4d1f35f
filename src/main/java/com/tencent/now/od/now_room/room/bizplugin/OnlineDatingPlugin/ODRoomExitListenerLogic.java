package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * 监听房间退出的Logic
 */
public class ODRoomExitListenerLogic extends BaseRoomLogic{
}

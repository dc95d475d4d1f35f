/*
 * On create, registers a room exit listener with the OD room. Any exception it reports becomes an
 * ON_AVROOM_DISCONNECT ODRoomCmd run through this plugin's executeUICommand. Its logic class adds
 * no behaviour.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

/**
 * 监听ODRoom退出功能
 */
public class ODRoomExitListenerPlugin extends BaseBizPlugin<ODRoomExitListenerLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(ODRoomExitListenerLogic.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ODRoom.getIODRoom().setOnRoomExitListener(new IODRoom.OnRoomExitListener() {
      @Override
      public void onException(Exception e) {
        // Only the disconnect code is passed on; the exception itself is not put in the command.
        ODRoomCmd cmd = new ODRoomCmd();
        cmd.cmd = ODRoomCmd.ON_AVROOM_DISCONNECT;
        executeUICommand(cmd);
      }
    });
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }
}

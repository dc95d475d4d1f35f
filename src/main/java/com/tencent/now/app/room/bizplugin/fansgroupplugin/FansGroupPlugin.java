/*
 * Plugs FansGroupLogic into the room's plugin lifecycle. The logic is created with a listener that
 * turns each open-fan-group callback into a FansGroupCmd run as a UI command, and it is destroyed
 * when the user leaves the room.
 */
package com.tencent.now.app.room.bizplugin.fansgroupplugin;

import com.tencent.now.app.room.bizplugin.uicmd.FansGroupCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

public class FansGroupPlugin extends BaseBizPlugin<FansGroupLogic> {
  @Override
  public void initPluginLogic() {
    createBizLogic(FansGroupLogic.class);

    // 告诉logic层，什么时候开启fansDialog等
    getLogic().setOpenFansDialogListener(new FansGroupLogic.OpenFansGroupListener() {
      @Override
      public void onOpenFansGroup() {
        FansGroupCmd cmd = new FansGroupCmd();
        cmd.cmd = 1;
        executeUICommand(cmd);
      }
    });
  }

  @Override
  public void onCreate() {
    super.onCreate();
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
  public void onCleanRoomUIByOrientation() {
  }

  @Override
  public void onExitRoom() {
    // Destroys the logic created in initPluginLogic when the user leaves the room.
    destoryBizLogic();
  }
}

/*
 * Routes RecordCmd UI commands to WaterMarkLogic. initPluginLogic creates the logic and registers
 * the executor. A command with cmd 0 passes true to updateWaterMarkVisibility, cmd 1 passes false,
 * and any other value is ignored. Both onExitRoom and onCleanRoomUIByOrientation unregister the
 * executor before destroying the logic. The getLogic null checks skip commands that arrive when no
 * logic exists.
 */
package com.tencent.now.app.room.bizplugin.watermarkplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "WaterMarkPlugin") public class WaterMarkPlugin
    extends BaseBizPlugin<WaterMarkLogic> {
  /**
   * Kept in a field so the same instance can be handed to unregisterUICommandExecutor.
   */
  UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
    @Override public void onExecute(RecordCmd reocrdStatusCmd) {
      if (reocrdStatusCmd.cmd == 0) {
        WaterMarkLogic logic = getLogic();
        if (logic != null) {
          logic.updateWaterMarkVisibility(true);
        }
      } else if (reocrdStatusCmd.cmd == 1) {
        WaterMarkLogic logic = getLogic();
        if (logic != null) {
          logic.updateWaterMarkVisibility(false);
        }
      }
    }
  };

  @Override public void initPluginLogic() {
    this.createBizLogic(WaterMarkLogic.class);
    this.registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
  }

  @Override public void onCreate() {
    super.onCreate();
  }

  @Override public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override public void onExitRoom() {
    this.unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    this.destoryBizLogic();
  }

  @Override public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    this.unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    this.destoryBizLogic();
  }
}

/*
 * Connects the privilege area logic to the room's UI command bus. initPluginLogic creates the
 * PrivilegeContentLogic and registers four executors, each turning one command type into a call on
 * that logic. Privilege events add content, a room user command toggles the tip, record commands
 * show or hide the block, and link-mic visibility commands raise the block or put it back. Leaving
 * the room, or cleaning the UI on an orientation change, destroys the logic and unregisters the
 * same four executors. This undoes everything initPluginLogic set up.
 */
package com.tencent.now.app.room.bizplugin.privilegecontentplugin;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.PrivilegeCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "PrivilegeContentPlugin")
public class PrivilegeContentPlugin extends BaseBizPlugin<PrivilegeContentLogic> {
  private UICmdExecutor<PrivilegeCmd> mPrivilegeUICmdExecutor = new UICmdExecutor<PrivilegeCmd>() {

    @Override
    public void onExecute(PrivilegeCmd cmd) {
      if (cmd == null) {
        return;
      }
      // Only command code 2 with a non-null event is handled; every other code is dropped.
      if (cmd.cmd == 2) {
        // 收到了等级特权事件
        if (cmd.privilegeEvent != null) {
          PrivilegeContentLogic logic = getLogic();
          if (logic != null) {
            logic.addPrivilegeContent(cmd.privilegeEvent);
          }
        }

      }
    }
  };

  private UICmdExecutor<RoomUserCmd> mRoomUserUICmdExecutor = new UICmdExecutor<RoomUserCmd>() {
    @Override
    public void onExecute(RoomUserCmd cmd) {
      if (cmd == null) {
        return;
      }
      // For code 2, the tip is shown exactly when RoomContext.isRankTop5 returns true for the
      // current account's uid, and hidden otherwise.
      if (cmd.cmd == 2) {
        PrivilegeContentLogic logic = getLogic();
        if (logic != null) {
          logic.showPrivilegeTip(getRoomContext().isRankTop5(AppRuntime.getAccount().getUid()));
        }
      }
    }
  };

  UICmdExecutor<RecordCmd> mRecordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void onExecute(RecordCmd cmd) {
      // Code 1 shows the privilege block and code 0 hides it; any other code changes nothing.
      if (cmd.cmd == 1) {
        PrivilegeContentLogic logic = getLogic();
        if (logic != null) {
          logic.setPriveilegeShow(true);
        }
      } else if (cmd.cmd == 0) {
        PrivilegeContentLogic logic = getLogic();
        if (logic != null) {
          logic.setPriveilegeShow(false);
        }
      }
    }
  };

  private UICmdExecutor<LinkMicViewVisibleCmd> mLinkMicViewVisibleCmd = new UICmdExecutor<LinkMicViewVisibleCmd>() {
    @Override
    public void onExecute(LinkMicViewVisibleCmd cmd) {
      PrivilegeContentLogic logic = getLogic();
      // Code 3 raises the block by the logic's fixed offset above its saved margin, and code 4
      // puts it back at that margin.
      if (cmd.cmd == 3) {
        if (logic != null) {
          logic.moveUpForLinkMicTruth(true);
        }
      } else if (cmd.cmd == 4) {
        if (logic != null) {
          logic.moveUpForLinkMicTruth(false);
        }
      }
    }
  };

  public PrivilegeContentPlugin() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void initPluginLogic() {
    // The logic is created before the executors are registered, and each executor still checks
    // getLogic() for null before using it.
    createBizLogic(PrivilegeContentLogic.class);
    registerUICommandExecutor(PrivilegeCmd.class, mPrivilegeUICmdExecutor);
    registerUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
    registerUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
    registerUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
  }


  @Override
  public void onDestroy() {
  }

  @Override
  public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    // Runs the same teardown as onExitRoom when the UI is rebuilt for a new orientation.
    destoryBizLogic();
    unregisterUICommandExecutor(PrivilegeCmd.class, mPrivilegeUICmdExecutor);
    unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
    unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
    unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
  }

  @Override
  public void onExitRoom() {
    destoryBizLogic();
    unregisterUICommandExecutor(PrivilegeCmd.class, mPrivilegeUICmdExecutor);
    unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
    unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
    unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);

  }

}

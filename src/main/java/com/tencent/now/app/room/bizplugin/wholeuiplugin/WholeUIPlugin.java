/*
 * Bridges a WholeUILogic and the room's UI command bus. onCreate creates the logic, gives it a
 * notifier that turns its callbacks into WholeUiCmd broadcasts, and registers three executors that
 * map incoming RecordCmd, WholeUiCmd and MediaPlayerCmd codes onto logic calls. isEnterRoom is set
 * by onEnterRoom and cleared by onDestroy. A close before entry also sends an early-exit quality
 * report. The executors are unregistered on exit room and on orientation cleanup, and onCreate is
 * the only place that registers them.
 */
package com.tencent.now.app.room.bizplugin.wholeuiplugin;

import android.os.Bundle;

import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.report.ReportTask;

@PushAllConfigAn(tag = "WholeUIPlugin")
public class WholeUIPlugin extends BaseBizPlugin<WholeUILogic> {

  /**
   * True from onEnterRoom until onDestroy; both close callbacks read it to decide whether to send
   * the early-exit report.
   */
  boolean isEnterRoom;
  /**
   * Handed to the logic in onCreate. Each callback builds a fresh WholeUiCmd with a fixed code and
   * broadcasts it through executeUICommand.
   */
  private WholeUILogic.OnLogicNotifer mLogicNotifer = new WholeUILogic.OnLogicNotifer() {
    @Override
    public void onCloseRoom() {
      // A close before onEnterRoom sends the report first; the close command is broadcast either
      // way.
      if (!isEnterRoom) {
        reportExitBeforeEnterRoom();
      }
      WholeUiCmd uiCmd = new WholeUiCmd();
      uiCmd.cmd = 1;
      executeUICommand(uiCmd);
    }

    @Override
    public void onTouchedCloseRoom() {
      if (!isEnterRoom) {
        reportExitBeforeEnterRoom();
      }
      WholeUiCmd uiCmd = new WholeUiCmd();
      uiCmd.cmd = 1;
      // Carries the same code 1 as onCloseRoom; only mIsTouched tells receivers that the close
      // came from a touch.
      uiCmd.mIsTouched = true;
      executeUICommand(uiCmd);
    }

    @Override
    public void onCtrlsShow(boolean show) {
      WholeUiCmd uiCmd = new WholeUiCmd();
      uiCmd.cmd = 5;
      uiCmd.ctrlhow = show;
      executeUICommand(uiCmd);
    }

    @Override
    public void onHonorGiftShow() {
      WholeUiCmd uiCmd = new WholeUiCmd();
      uiCmd.cmd = 7;
      executeUICommand(uiCmd);
    }
  };

  /**
   * Code 0 hides the logic's close button and code 1 shows it; other codes do nothing. Each branch
   * skips the call when getLogic() is null, for example when creation failed in onCreate.
   */
  UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void onExecute(RecordCmd cmd) {
      if (cmd.cmd == 0) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.hideCloseBtn();
        }
      } else if (cmd.cmd == 1) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.showCloseBtn();
        }
      }
    }
  };

  /**
   * Of all WholeUiCmd codes, only 4 is handled here; it passes the command's show and animation
   * flags straight to showCtrls.
   */
  UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
    @Override
    public void onExecute(WholeUiCmd uiCmd) {
      if (uiCmd.cmd == 4) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.showCtrls(uiCmd.containerShow, uiCmd.containeranimation);
        }
      }
    }
  };

  /**
   * A touch forwards its MotionEvent to the logic. Both first-frame variants hide the room
   * background, whether or not the room has been entered.
   */
  UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override
    public void onExecute(MediaPlayerCmd uiCmd) {
      if (uiCmd.cmd == MediaPlayerCmd.ON_PLAYER_TOUCHED) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.onMediaTouch(uiCmd.motionEvent);
        }
      } else if (uiCmd.cmd == MediaPlayerCmd.ON_FRIST_FRAME_READY) {
        if (getLogic() != null) {
          getLogic().hideRoomBkg();
        }
      } else if (uiCmd.cmd == MediaPlayerCmd.ON_FIRST_FRAME_READY_NOT_ENTER_ROOM) {
        if (getLogic() != null) {
          getLogic().hideRoomBkg();
        }
      }
    }
  };

  @Override
  public void onCreate() {
    // getLogic() only returns a logic after createBizLogic. If it is still null, the notifier and
    // background steps are skipped, but the executors below are still registered.
    createBizLogic(WholeUILogic.class);
    WholeUILogic logic = getLogic();
    if (logic != null) {
      logic.setLogicNotifer(mLogicNotifer);
      // The background is shown only on a fresh entry, not when the plugin is recreated for an
      // orientation or room switch.
      if (!(getRoomContext().mIsSwitchOrientation || getRoomContext().mIsSwitchRoom)) {
        logic.showRoomBkg();
      }
    }
    registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    // After an orientation switch, controls are shown at once with the same arguments onEnterRoom
    // uses, since onEnterRoom may not run again.
    if (getRoomContext().mIsSwitchOrientation) {
      if (getLogic() != null) {
        getLogic().showCtrls(true, false);
      }
    }
  }

  @Override
  public void onDestroy() {
    // The flag is cleared before the logic is destroyed, so a later lifecycle is counted as not
    // entered until onEnterRoom runs.
    isEnterRoom = false;
    destoryBizLogic();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    // Same three removals as onExitRoom; they stay unregistered until onCreate runs again.
    unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
  }

  @Override
  public void onEnterRoom() {

    isEnterRoom = true;

    // Controls are shown before the logic is told about entry.
    if (getLogic() != null) {
      getLogic().showCtrls(true, false);
      getLogic().onEnterRoom();
    }
  }

  @Override
  public void onExitRoom() {
    unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
  }

  @Override
  public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override
  public void onJoinRoomFail(int errCode, String errorBuf, String tipStr, String errPopMsg) {
    // A failed join hides the background and broadcasts code 3 with bJoinRoomSuc false and
    // bResetGallery true.
    if (getLogic() != null) {
      getLogic().hideRoomBkg();
    }
    WholeUiCmd wholeUiCmd = new WholeUiCmd();
    wholeUiCmd.cmd = 3;
    wholeUiCmd.bJoinRoomSuc = false;
    wholeUiCmd.bResetGallery = true;
    executeUICommand(wholeUiCmd);
  }

  @Override
  public void initPluginLogic() {
  }

  private void reportExitBeforeEnterRoom() {
    // Without a room context, neither report is sent.
    if (getRoomContext() != null) {
      new ReportTask().setTid("personal_live_liveroom_quality")
          .setModule(getRoomContext().isSelfLive() ? "HostQuality" : "VisitorQuality")
          .setAction("closeBeforeEnterRoom").addKeyValue("anchor", getRoomContext().getAnchorUin())
          .addKeyValue("roomid", getRoomContext().getMainRoomId())
          .addKeyValue("subroomid", getRoomContext().getSubRoomId())
          .addKeyValue("roomtype", getRoomContext().mRoomType)
          .send();

      // Time since RoomReportHelper recorded activity entry; for example, entry at 1000 ms and now
      // 3500 ms reports "2500".
      long timeConsume = System.currentTimeMillis() - RoomReportHelper.getEnterActivityTime();
      Bundle bundle = new Bundle();
      bundle.putString("op_name", "cancel_in_plugin");
      bundle.putString("timeconsume", String.valueOf(timeConsume));
      NowPluginProxy.dataReport(bundle);
    }
  }
}

/*
 * Biz plugin that creates a CooperateWaterMarkLogic and routes five kinds of UI commands to it.
 * The executors are registered in initPluginLogic and unregistered in onDestroy before the logic
 * is destroyed. Recording and official-room commands force the watermark and activity views hidden
 * or shown, and whole-UI commands toggle the activity controller and button. Link-mic commands
 * update the visibility and overlap flags. An orientation clean-up removes only the whole-UI and
 * the two link-mic executors, so recording and official-room commands still reach the logic.
 * Activity pause is the one lifecycle callback this class forwards.
 */
package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import android.view.View;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.OfficialRoomPendentCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 官方房间 水印，与activity 控制UI及逻辑。
 *
 */
@PushAllConfigAn(tag = "CooperateWaterMarkPlugin")
public class CooperateWaterMarkPlugin extends BaseBizPlugin<CooperateWaterMarkLogic> {

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void initPluginLogic() {
    // The logic must exist before any command arrives, since every executor goes through
    // getLogic().
    createBizLogic(CooperateWaterMarkLogic.class);

    registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    registerUICommandExecutor(LinkMicCmd.class, mLinkMicCmdExecutor);
    registerUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkVisibleCmd);
    registerUICommandExecutor(OfficialRoomPendentCmd.class, programCmdUICmdExecutor);
  }

  @Override
  public void onDestroy(){
    unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
    unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    unregisterUICommandExecutor(LinkMicCmd.class, mLinkMicCmdExecutor);
    unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkVisibleCmd);
    unregisterUICommandExecutor(OfficialRoomPendentCmd.class, programCmdUICmdExecutor);
    // The executors are removed first so that no command reaches the logic after it is destroyed.
    destoryBizLogic();
  }

  @Override
  public void onExitRoom(){

  }

  @Override
  public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override
  public void onCleanRoomUIByOrientation() {
    // RecordCmd and OfficialRoomPendentCmd executors stay registered after this clean-up.
    unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    unregisterUICommandExecutor(LinkMicCmd.class, mLinkMicCmdExecutor);
    unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkVisibleCmd);
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override
  public void onActivityPause() {
    super.onActivityPause();
    // Within this class, pause is the only activity callback passed to the logic; its resume and
    // stop handlers are not called from here.
    getLogic().onActivityPause();
  }

  UICmdExecutor<OfficialRoomPendentCmd> programCmdUICmdExecutor = new UICmdExecutor<OfficialRoomPendentCmd>() {
    @Override
    public void onExecute(OfficialRoomPendentCmd cmd) {
      // cmd 0 hides the watermark and the activity view, 1 shows both, and 2 passes on a mic-state
      // change. Any other value is ignored.
      if(cmd.cmd == 0){
        CooperateWaterMarkLogic logic = getLogic();
        if (logic != null) {
            logic.forceHide();
            logic.setmOperatingActivityControllerVisible(View.INVISIBLE);
        }
      } else if (cmd.cmd == 1){
        CooperateWaterMarkLogic logic = getLogic();
        if (logic != null) {
            logic.forceShow();
            logic.setmOperatingActivityControllerVisible(View.VISIBLE);
        }
      } else if (cmd.cmd == 2){
          // 官方房间上麦状态变化
          CooperateWaterMarkLogic logic = getLogic();
          if (logic != null) {
            // Copies the room id, anchor id and state into the info object that the logic hands to
            // the activity controller.
            OfficialPendentInfo officialInfo = new OfficialPendentInfo();
            officialInfo.roomid = cmd.roomid;
            officialInfo.anchorId = cmd.anchorid;
            officialInfo.micState = cmd.state;
            logic.changeOfficialMicstate(officialInfo);
          }

      }
    }
  };

  UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void onExecute(RecordCmd cmd) {
      // Uses the same mapping as the official-room executor for 0 and 1; any other value does
      // nothing.
      if(cmd.cmd == 0){
        CooperateWaterMarkLogic logic = getLogic();
        if (logic != null) {
            logic.forceHide();
            logic.setmOperatingActivityControllerVisible(View.INVISIBLE);
        }
      } else if (cmd.cmd == 1){
        CooperateWaterMarkLogic logic = getLogic();
        if (logic != null) {
            logic.forceShow();
            logic.setmOperatingActivityControllerVisible(View.VISIBLE);
        }
      }
    }
  };

  UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
    @Override
    public void onExecute(WholeUiCmd cmd) {
      // cmd 5 passes ctrlhow to showCtrl and 14 shows the activity button. cmd 13 hides the button
      // only under the link-mic overlap rule in show(false).
      if (cmd.cmd == 5){
        if (getLogic() != null){
          getLogic().showCtrl(cmd.ctrlhow);
        }
      } else if (cmd.cmd == 14) {
        if (getLogic() != null){
          getLogic().show(true);
        }
      }else if (cmd.cmd == 13) {
        if (getLogic() != null){
          getLogic().show(false);
        }
      }
    }


  };

  UICmdExecutor<LinkMicCmd> mLinkMicCmdExecutor = new UICmdExecutor<LinkMicCmd>() {
    @Override
    public void onExecute(LinkMicCmd cmd) {
      // cmd 0 marks the link-mic view visible and 1 marks it hidden. Only the flag changes; the
      // button updates on the next overlap command or show(false).
      if (cmd.cmd == 0){
        getLogic().recordLinkMicVisible(true);
      }else
      if (cmd.cmd == 1){
        getLogic().recordLinkMicVisible(false);
      }
    }
  };

  UICmdExecutor<LinkMicViewVisibleCmd> mLinkVisibleCmd = new UICmdExecutor<LinkMicViewVisibleCmd>() {

    @Override
    public void onExecute(LinkMicViewVisibleCmd cmd) {
      // cmd 9 or 1 records link-mic visible, and 10 or 2 records it hidden. cmd 11 and 12 set the
      // overlap flag and apply it at once: for example, 1 then 11 hides the activity button, and a
      // later 12 shows it again.
      if (cmd.cmd == 9
          || cmd.cmd == 1){
        getLogic().recordLinkMicVisible(true);
      } else if (cmd.cmd == 10
          || cmd.cmd == 2){
        getLogic().recordLinkMicVisible(false);
      }else if (cmd.cmd == 11){
        getLogic().linkMicMayOverLap(true);
      } else if (cmd.cmd == 12){
        getLogic().linkMicMayOverLap(false);
      }
    }
  };

}

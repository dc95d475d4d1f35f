/*
 * Hosts the status logic in the room plugin framework, turning its callbacks into UI commands and
 * routing commands from other plugins into it. onCreate creates the logic, attaches the notifier
 * and registers three executors. onEnterRoom hands the logic the room's status service, requests
 * the room state and checks whether the room is still open. onExitRoom destroys the logic and
 * unregisters the same executors.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.statusplugin;

import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueueCmd;
import com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class ClawMStatusplugin extends BaseBizPlugin<ClawMStatusLogic> {

  private ClawMStatusService mStatusService;

  /**
   * Wraps each byte array in a StatusNotifyCmd tagged by its source, so UI consumers can tell room
   * state, room push and catch-doll data apart. A room closure is sent instead as a WholeUiCmd
   * with cmd 15.
   */
  private ClawMStatusLogic.Notifer mNotifer = new ClawMStatusLogic.Notifer() {
    @Override
    public void onGetCurrentRoomState(byte[] data) {
      StatusNotifyCmd statusNotifyCmd = new StatusNotifyCmd();
      statusNotifyCmd.cmd = StatusNotifyCmd.ON_GET_CURRENT_ROOM_STATE;
      statusNotifyCmd.data = data;
      ClawMStatusplugin.this.executeUICommand(statusNotifyCmd);
    }

    @Override
    public void onGetRoomPushData(byte[] data) {
      StatusNotifyCmd statusNotifyCmd = new StatusNotifyCmd();
      statusNotifyCmd.cmd = StatusNotifyCmd.ON_GET_ROOM_PUSH_MSG;
      statusNotifyCmd.data = data;
      ClawMStatusplugin.this.executeUICommand(statusNotifyCmd);
    }

    @Override
    public void onGetPushCatchDollRoomData(byte[] data) {
      StatusNotifyCmd statusNotifyCmd = new StatusNotifyCmd();
      statusNotifyCmd.cmd = StatusNotifyCmd.ON_GET_CATCH_DOLL_ROOM;
      statusNotifyCmd.data = data;
      ClawMStatusplugin.this.executeUICommand(statusNotifyCmd);
    }

    @Override
    public void onRoomDestroied() {
      WholeUiCmd wholeUiCmd = new WholeUiCmd();
      wholeUiCmd.cmd = 15;
      ClawMStatusplugin.this.executeUICommand(wholeUiCmd);
    }
  };

  /**
   * NEED_UPDATE_ROOM_STATE triggers a fresh server query, and CHANGE_MYSELF_STATE writes
   * mySelfStatus directly; any other cmd value is ignored.
   */
  UICmdExecutor<StatusUpdateCmd> statusUpdateCmdUICmdExecutor = new UICmdExecutor<StatusUpdateCmd>() {
    @Override
    public void onExecute(StatusUpdateCmd object) {
      if (object.cmd == StatusUpdateCmd.NEED_UPDATE_ROOM_STATE) {
        if (getLogic() != null) {
          getLogic().getCurrentRoomState();
        }
      } else if (object.cmd == StatusUpdateCmd.CHANGE_MYSELF_STATE) {
        if (getLogic() != null) {
          getLogic().changeMyselfStatus(object.mySelfStatus);
        }
      }
    }
  };

  /**
   * cmd 7 carries room state response bytes, which are parsed without notifying the UI; cmd 8
   * carries a new sequence value.
   */
  UICmdExecutor<GameQueueCmd> gameQueueCmdUICmdExecutor = new UICmdExecutor<GameQueueCmd>() {
    @Override
    public void onExecute(GameQueueCmd object) {
      if (object.cmd == 7) {
        if (getLogic() != null) {
          getLogic().parseCurrentRoomFromOtherPlugin(object.data);
        }
      } else if (object.cmd == 8) {
        if (getLogic() != null) {
          getLogic().updateSeq(object.seq);
        }
      }
    }
  };

  /**
   * A result command with cmd 0 resets the local user to idle (0); other result commands leave the
   * status alone.
   */
  UICmdExecutor<ResultNotificationCmd> notifyResultCmdExecutor = new UICmdExecutor<ResultNotificationCmd>() {
    @Override
    public void onExecute(ResultNotificationCmd object) {
      if (object.cmd == 0) {
        if (getLogic() != null) {
          getLogic().changeMyselfStatus(0);
        }
      }
    }
  };

  @Override
  public void initPluginLogic() {

  }

  @Override
  public void onCreate() {
    // The notifier is attached right after creation so that pushes received before entering the
    // room can still be forwarded.
    createBizLogic(ClawMStatusLogic.class);
    if (getLogic() != null) {
      getLogic().setmNotifer(mNotifer);
    }
    registerUICommandExecutor(StatusUpdateCmd.class, statusUpdateCmdUICmdExecutor);
    registerUICommandExecutor(GameQueueCmd.class, gameQueueCmdUICmdExecutor);
    registerUICommandExecutor(ResultNotificationCmd.class, notifyResultCmdExecutor);
  }

  @Override
  public void onEnterRoom() {
    // The service is fetched on room entry, so any status change made before this point is dropped
    // by the logic.
    mStatusService = (ClawMStatusService) getRoomService(ClawMStatusService.class);
    if (getLogic() != null) {
      getLogic().setmStatusService(mStatusService);
    }
    // Runs after the service is attached, so the status parsed from the response can be stored.
    getLogic().getCurrentRoomState();
    getLogic().isRoomAvailable();
  }

  @Override
  public void onCleanRoomUIByOrientation() {

  }

  @Override
  public void onExitRoom() {
    // The logic is destroyed first, and then the executors that call into it are removed.
    destoryBizLogic();
    unregisterUICommandExecutor(StatusUpdateCmd.class, statusUpdateCmdUICmdExecutor);
    unregisterUICommandExecutor(GameQueueCmd.class, gameQueueCmdUICmdExecutor);
    unregisterUICommandExecutor(ResultNotificationCmd.class, notifyResultCmdExecutor);
  }
}

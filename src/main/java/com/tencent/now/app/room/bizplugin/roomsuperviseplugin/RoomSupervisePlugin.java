/*
 * Owns a RoomSuperviseLogic and turns its events into room UI commands. initPluginLogic creates
 * the logic, gives it the close-room notifier, registers the media-player command executor, and
 * adds a channel receiver for admin pushes (command 253). Both a kick-out reported by the logic
 * and a supervise command from the player become a WholeUiCmd with cmd 1 carrying the reason. An
 * admin push becomes a RoomAdminCmd and is then passed to the logic's onAdminChange. Exiting the
 * room or an orientation clean-up removes the executor and destroys the logic, while the admin
 * receiver is removed only in onDestroy.
 */
package com.tencent.now.app.room.bizplugin.roomsuperviseplugin;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.livechatcheck.RoomAdminPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomAdminCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.component.Component;

@PushAllConfigAn(tag = "RoomSupervisePlugin")
public class RoomSupervisePlugin extends BaseBizPlugin<RoomSuperviseLogic> {
  private static final String TAG = "RoomSupervisePlugin";

  @Override public void onCreate() {
    super.onCreate();
  }

  @Override public void onDestroy() {
    // Removes only the admin receiver; the logic and the executor are torn down in onExitRoom or
    // onCleanRoomUIByOrientation.
    Component.getChannel(true).removePushReceiver(mRoomAdminReceiver);
  }

  @Override public void initPluginLogic() {
    createBizLogic(RoomSuperviseLogic.class);
    // The notifier is attached only if creation produced a logic instance.
    if(getLogic() != null) {
      getLogic().setNotifer(mNotifer);
    }
    registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    Component.getChannel(true).addPushReceiver(mRoomAdminReceiver);
  }

  @Override public void onEnterRoom() {
    super.onEnterRoom();
  }

  //关闭直播间回调，显示关闭直播界面
  private RoomSuperviseLogic.RoomSuperviseLogicNotifer mNotifer
      = new RoomSuperviseLogic.RoomSuperviseLogicNotifer() {
    // Reached from the logic's kick-out handler; sends the same cmd 1 WholeUiCmd as the player
    // supervise path, carrying the reason note.
    @Override public void onCloseRoom(String msg) {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmd = 1;
      cmd.mOperReasonNote = msg;
      executeUICommand(cmd);
    }
  };

  @Override public void onExitRoom() {
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    destoryBizLogic();
  }

  @Override public void onFirstVideoFrame() {
    super.onFirstVideoFrame();
  }

  @Override public void onCleanRoomUIByOrientation() {
    // Same teardown as onExitRoom.
    unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    destoryBizLogic();
  }

  //收到播放器命令5时，关闭直播窗口
  UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override public void onExecute(MediaPlayerCmd cmd) {
      // Every other player command is ignored.
      if (MediaPlayerCmd.ON_PLAY_SUPERVISE == cmd.cmd) {
        WholeUiCmd wholeUiCmd = new WholeUiCmd();
        wholeUiCmd.cmd = 1;
        wholeUiCmd.mOperReasonNote = cmd.operReasonNote;
        executeUICommand(wholeUiCmd);
      }
    }
  };

  //监听房管push
  private Channel.PushReceiver mRoomAdminReceiver = new Channel.PushReceiver(
      253, new Channel.OnPush() {
    @Override
    public void onPush(int cmd, byte[] body, Bundle info) {
      LogUtil.i(TAG, "on receive admin change push");
      // The log line runs before this filter, so it also appears for pushes that are then dropped.
      if (cmd != 253 || getActivityContext() == null) {
        return;
      }
      RoomAdminPush.PushMsg_SetAdmin setAdminMsg
          = new RoomAdminPush.PushMsg_SetAdmin();
      try {
        setAdminMsg.mergeFrom(body);
        // For example, set_admin true yields a RoomAdminCmd with isAdmin true, and onAdminChange
        // then shows the admin dialog.
        boolean isAdmin = setAdminMsg.set_admin.get();
        String msg = setAdminMsg.msg.get().toStringUtf8();
        LogUtil.i(TAG, "on receive admin change push,msg=" + msg + ",isSetAdmin=" + isAdmin);

        RoomAdminCmd roomAdminCmd = new RoomAdminCmd();
        roomAdminCmd.isAdmin = isAdmin;
        roomAdminCmd.sig = setAdminMsg.sig.get().toByteArray();
        // The UI command is issued before the logic updates mIsRoomAdmin and shows its dialog or
        // toast.
        executeUICommand(roomAdminCmd);// 执行UI命令

        getLogic().onAdminChange(isAdmin, msg);
      } catch (InvalidProtocolBufferMicroException e) {
        e.printStackTrace();
      }
    }
  });
}

/*
 * Routes player and room events to ODShowErrorLogic and turns its tap callbacks back into UI
 * commands. initPluginLogic creates the logic, gives it the notifier and registers executors for
 * MediaPlayerCmd and ODRoomCmd; onDestroy unregisters both and destroys the logic. A play failure
 * shows the command's own error fields. Either first-frame signal calls showError with type 4,
 * empty text and autoHide. An AV room disconnect shows a fixed network error with type 6. Join
 * failures go to doJoinRoomFail.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * ODShowErrorPlugin
 * 处理播放器错误入口
 */
@PushAllConfigAn(tag = "ODShowErrorPlugin")
public class ODShowErrorPlugin extends BaseBizPlugin<ODShowErrorLogic> {
    /**
     * Bridges taps in the logic's error views to commands that other plugins execute.
     */
    private ODShowErrorLogic.OnLogicNotifer mNotifer = new ODShowErrorLogic.OnLogicNotifer() {
        @Override
        public void onReConnectMedia() {
            // A tap on a click-tip error becomes a reconnect request to the media player.
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            cmd.cmd = MediaPlayerCmd.ON_RECONNECT_MEDIA;
            executeUICommand(cmd);
        }

        @Override
        public void onCloseRoom() {
            WholeUiCmd cmd = new WholeUiCmd();
            // A tap on the error message box becomes a whole-UI command 1 marked as touched by the
            // user.
            cmd.cmd = 1;
            cmd.mIsTouched = true;
            executeUICommand(cmd);
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd command) {
            // The null check is repeated in both branches, so a null command is ignored.
            if (command != null && MediaPlayerCmd.ON_PLAY_FAIL == command.cmd) {
                ODShowErrorLogic logic = getLogic();
                if (logic != null) {
                    logic.showError(command.errCode, command.errMsg, command.errInfo, command.showType, command.autoHide);
                }
            } else if (command != null && (MediaPlayerCmd.ON_FRIST_FRAME_READY == command.cmd || MediaPlayerCmd.ON_FIRST_FRAME_READY_NOT_ENTER_ROOM == command.cmd)) {
                ODShowErrorLogic logic = getLogic();
                if (logic != null) {
                    logic.showError(0, "", "", 4, true);
                }
            }
        }
    };

    private UICmdExecutor<ODRoomCmd> mODRoomCmdExecutor = new UICmdExecutor<ODRoomCmd>() {
        @Override
        public void onExecute(ODRoomCmd command) {
            if (command.cmd == ODRoomCmd.ON_AVROOM_DISCONNECT) {
                ODShowErrorLogic logic = getLogic();
                if (logic != null) {
                    // The same network error text is passed as both message and detail, shown with
                    // type 6 and no auto-hide.
                    logic.showError(1, "网络异常，请尝试重新进房", "网络异常，请尝试重新进房", 6, false);
                }
            }
        }
    };

    @Override
    public void initPluginLogic() {
        createBizLogic(ODShowErrorLogic.class);
        ODShowErrorLogic logic = getLogic();
        if (logic != null) {
            // The notifier is set before the executors are registered, so an error shown by the
            // first command can already send tap commands.
            logic.setLogicNotifer(mNotifer);
        }
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        registerUICommandExecutor(ODRoomCmd.class, mODRoomCmdExecutor);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // onExitRoom is empty, so both executors stay registered after leaving the room until the
        // plugin is destroyed.
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        unregisterUICommandExecutor(ODRoomCmd.class, mODRoomCmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
    }

    @Override
    public void onJoinRoomFail(int errCode, String errMsg, String errTip, String errFullMsg) {
        ODShowErrorLogic logic = getLogic();
        if (logic != null) {
            // errTip becomes the displayed message and errFullMsg the detail for the debug alert.
            logic.doJoinRoomFail(errCode, errTip, errFullMsg);
        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }

}

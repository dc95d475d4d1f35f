/*
 * Feeds room errors into ShowErrorLogic and turns its callbacks into room-wide commands. The logic
 * is created in onCreate and destroyed in onDestroy rather than on room enter or exit, so those
 * empty handlers leave it in place. Play failures arrive as MediaPlayerCmd commands, join failures
 * through onJoinRoomFail, and activity stop and resume toggle the logic's background flag.
 */
package com.tencent.now.app.room.bizplugin.showerrorplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "ShowErrorPlugin")
public class ShowErrorPlugin extends BaseBizPlugin<ShowErrorLogic> {
    private ShowErrorLogic.OnLogicNotifer mNotifer = new ShowErrorLogic.OnLogicNotifer() {
        @Override
        public void onReConnectMedia() {
            MediaPlayerCmd cmd = new MediaPlayerCmd();
            // reconnect media
            cmd.cmd = MediaPlayerCmd.ON_RECONNECT_MEDIA;
            executeUICommand(cmd);
        }

        @Override
        public void onCloseRoom() {
            WholeUiCmd wholeUiCmd = new WholeUiCmd();
            // close room
            wholeUiCmd.cmd = 1;
            wholeUiCmd.mIsTouched = true;

            executeUICommand(wholeUiCmd);
        }
    };

    @Override
    public void onCreate() {
        createBizLogic(ShowErrorLogic.class);

        ShowErrorLogic cl = getLogic();
        if (cl != null) {
            cl.setLogicNotifer(mNotifer);
        }
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onEnterRoom() {

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        if (getLogic() != null) {
            getLogic().setBackground(false);
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();

        // Marks the logic as background so mode 0 errors are dropped until the next resume.
        if (getLogic() != null) {
            getLogic().setBackground(true);
        }
    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onDestroy() {
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onJoinRoomFail(int errorType, String title, String msg, String reportInfo) {
        ShowErrorLogic cl = getLogic();
        if (cl != null) {
            // The logic's title parameter receives msg and its message parameter receives
            // reportInfo; title is not forwarded.
            cl.doJoinRoomFail(errorType, msg, reportInfo);
        }
    }

    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor =
            new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            // play error
            if (cmd != null && MediaPlayerCmd.ON_PLAY_FAIL == cmd.cmd) {
                ShowErrorLogic cl = getLogic();
                if (cl != null) {
                    cl.showError(cmd.errCode, cmd.errMsg, cmd.errInfo, cmd.showType, cmd.autoHide);
                }
            }
        }
    };

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

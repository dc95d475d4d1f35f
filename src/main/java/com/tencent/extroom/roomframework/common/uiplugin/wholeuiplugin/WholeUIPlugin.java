/*
 * Hosts WholeUILogic and connects it to the room's UI command bus. onCreate creates the logic,
 * gives it a notifier that turns its callbacks into WholeUiCmd broadcasts, shows the room
 * background in official rooms, and registers executors for RecordCmd, WholeUiCmd and
 * MediaPlayerCmd. Those executors pass commands on to the logic, toggling the close button or the
 * controls and forwarding player touches. Entering the room hides the background and shows the
 * controls at once; exit and orientation clean-up unregister the executors, and onDestroy destroys
 * the logic.
 */
package com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class WholeUIPlugin extends BaseBizPlugin<WholeUILogic> {
    /**
     * Each callback builds a fresh WholeUiCmd and sends it through executeUICommand. The two close
     * callbacks share code 1 and differ only in mIsTouched, and onCtrlsShow sends code 5 with the
     * visibility in ctrlhow.
     */
    private WholeUILogic.OnLogicNotifer mLogicNotifer = new WholeUILogic.OnLogicNotifer() {
        @Override
        public void onCloseRoom() {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 1;
            executeUICommand(cmd);
        }

        @Override
        public void onTouchedCloseRoom() {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 1;
            cmd.mIsTouched = true;
            executeUICommand(cmd);
        }

        @Override
        public void onCtrlsShow(boolean bShow) {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 5;
            cmd.ctrlhow = bShow;
            executeUICommand(cmd);
        }

        @Override
        public void onHonorGiftShow() {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 7;
            executeUICommand(cmd);
        }
    };

    /**
     * Code 0 hides the close button and code 1 shows it. Other codes are ignored, and so is any
     * command that arrives while no logic exists.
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
     * Only code 4 is handled; it passes containerShow and containeranimation straight to
     * showCtrls. The logic's own report goes out as code 5, so it does not loop back into this
     * executor.
     */
    UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void onExecute(WholeUiCmd cmd) {
            if (cmd.cmd == 4) {
                WholeUILogic logic = getLogic();
                if (logic != null) {
                    logic.showCtrls(cmd.containerShow, cmd.containeranimation);
                }
            }
        }
    };

    UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(MediaPlayerCmd cmd) {
            if (cmd.cmd == MediaPlayerCmd.ON_PLAYER_TOUCHED) {
                WholeUILogic logic = getLogic();
                if (logic != null) {
                    logic.onMediaTouch(cmd.motionEvent);
                }
            }
        }
    };

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {
        // createBizLogic must come before getLogic. If no logic results, the notifier and
        // background steps are skipped, but the executors are still registered.
        createBizLogic(WholeUILogic.class);
        WholeUILogic logic = getLogic();
        if (logic != null) {
            logic.setLogicNotifer(mLogicNotifer);

            // Only official rooms call showRoomBkg here; for other room types, the background is
            // not touched at creation.
            boolean isWatchingRoom = getRoomContext().mRoomType == RoomContext.ROOM_TYPE_OFFICIAL;
            if (isWatchingRoom) {
                // 显示房间背景
                logic.showRoomBkg();
            }
        }
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    }

    @Override
    public void onDestroy() {
        // Only the logic is destroyed here; the executors are removed in onExitRoom and
        // onCleanRoomUIByOrientation.
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    }

    @Override
    public void onEnterRoom() {
        if (getLogic() != null) {
            getLogic().hideRoomBkg();
            // On entry the controls appear without animation, right after the background is
            // hidden.
            getLogic().showCtrls(true, false);
        }
    }

    @Override
    public void onExitRoom() {
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
    }

    @Override
    public void onJoinRoomFail(int i, String s, String s1, String s2) {
        // A join failure broadcasts code 3 with bJoinRoomSuc false and bResetGallery true to any
        // executor registered for WholeUiCmd.
        WholeUiCmd cmd = new WholeUiCmd();
        cmd.cmd = 3;
        cmd.bJoinRoomSuc = false;
        cmd.bResetGallery = true;
        executeUICommand(cmd);
    }
}

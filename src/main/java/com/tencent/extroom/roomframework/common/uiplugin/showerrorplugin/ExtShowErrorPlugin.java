/*
 * Extends the base error-display plugin so that link-mic commands carried by ExtRoomAVUICmd become
 * pause or recover messages on the shared ShowErrorLogic. Its executor is registered in onCreate
 * and removed in onDestroy, each time after the superclass call. The orientation clean-up, enter
 * and exit hooks do nothing, and a join failure is passed on to the superclass.
 */
package com.tencent.extroom.roomframework.common.uiplugin.showerrorplugin;

import com.tencent.extroom.roomframework.common.uiplugin.uicmd.ExtRoomAVUICmd;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorLogic;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class ExtShowErrorPlugin extends ShowErrorPlugin {

    /**
     * Only three ExtRoomAVUICmd codes are handled; any other code, such as the first-frame or stop
     * codes, passes through with no effect. Each branch checks the logic for null, so a command
     * that arrives while no logic exists is dropped silently.
     */
    private UICmdExecutor<ExtRoomAVUICmd> mLinkMicCmd = new UICmdExecutor<ExtRoomAVUICmd>() {
        @Override
        public void onExecute(ExtRoomAVUICmd cmd) {
            ShowErrorLogic logic = getLogic();
            if (cmd.cmd == ExtRoomAVUICmd.LINKMIC_USER_LEAVE) {
                if (logic != null) {
                    // The leave tip depends on room type: karaoke rooms and official rooms each
                    // get their own text, while any other room type keeps the empty string and
                    // still calls showError with it.
                    String tips = "";
                    if (getRoomContext().mRoomType == RoomContext.ROOM_TYPE_KSONG) {
                        tips = "K歌人暂时离开，马上回来";
                    } else if (getRoomContext().mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
                        tips = "主播暂时离开，马上回来";
                    }
                    logic.showError(0, tips, "video pause", 1, false);
                }
            } else if (cmd.cmd == ExtRoomAVUICmd.LINKMIC_USER_COME) {
                if (logic != null) {
                    // Recovery passes an empty tip and a different numeric argument from the two
                    // pause branches.
                    logic.showError(0, "", "video recover", 4, false);
                }
            } else if (cmd.cmd == ExtRoomAVUICmd.LINMIC_ANCHOR_IS_COMING) {
                if (logic != null) {
                    logic.showError(0, "主播正在火速赶来", "video pause", 1, false);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // onDestroy removes this same executor instance, so mLinkMicCmd must not be reassigned
        // between onCreate and onDestroy.
        registerUICommandExecutor(ExtRoomAVUICmd.class, mLinkMicCmd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterUICommandExecutor(ExtRoomAVUICmd.class, mLinkMicCmd);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onEnterRoom() {

    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onJoinRoomFail(int reqtype, String extInfo, String retTip, String extmsg) {
        super.onJoinRoomFail(reqtype, extInfo, retTip, extmsg);
    }

}

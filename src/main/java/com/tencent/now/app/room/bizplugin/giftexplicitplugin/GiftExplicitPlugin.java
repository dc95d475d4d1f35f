/*
 * Creates GiftExplicitLogic and routes two kinds of UI command to it. initPluginLogic creates the
 * logic and registers both executors. onExitRoom and onCleanRoomUIByOrientation each destroy the
 * logic and unregister both executors, so the executors look the logic up with getLogic and skip
 * the call when it is null.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MissionRedPacketUiCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Gift
 */
@PushAllConfigAn(tag = "GiftExplicitPlugin")
public class GiftExplicitPlugin extends BaseBizPlugin<GiftExplicitLogic> {

    /**
     * The logic is created here rather than in onEnterRoom, which only calls the base.
     */
    @Override public void initPluginLogic() {
        createBizLogic(GiftExplicitLogic.class);
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        registerUICommandExecutor(MissionRedPacketUiCmd.class, MissionRedPacketUiCmdExecutor);
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override public void onExitRoom() {
        destoryBizLogic();
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(MissionRedPacketUiCmd.class, MissionRedPacketUiCmdExecutor);
    }

    @Override public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    /**
     * Performs the same teardown as onExitRoom.
     */
    @Override public void onCleanRoomUIByOrientation() {
        destoryBizLogic();
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        unregisterUICommandExecutor(MissionRedPacketUiCmd.class, MissionRedPacketUiCmdExecutor);
    }

    /**
     * cmd 0 hides the gift control and level row, and cmd 1 shows them; other values are ignored.
     */
    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override public void onExecute(RecordCmd cmd) {

            if (cmd.cmd == 0) {
                GiftExplicitLogic logic = getLogic();
                if (logic != null) {
                    logic.hide();
                }
            } else if (cmd.cmd == 1) {
                GiftExplicitLogic logic = getLogic();
                if (logic != null) {
                    logic.show();
                }
            }
        }
    };

    /**
     * cmd 1 hides the level hint and cmd 2 shows it; any other value, including 0, does nothing.
     */
    UICmdExecutor<MissionRedPacketUiCmd> MissionRedPacketUiCmdExecutor = new UICmdExecutor<MissionRedPacketUiCmd>() {
        @Override public void onExecute(MissionRedPacketUiCmd cmd) {

            if (cmd.cmd == 1) {
                GiftExplicitLogic logic = getLogic();
                if (logic != null) {
                    logic.hideLevel();
                }
            } else if (cmd.cmd == 2) {
                GiftExplicitLogic logic = getLogic();
                if (logic != null) {
                    logic.showLevel();
                }
            }
        }
    };
}

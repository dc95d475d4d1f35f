/*
 * Keeps ODRoom's user count in step with RoomUserCmd commands. initPluginLogic creates the logic,
 * sets the count to 0 and registers the executor. Leaving the room unregisters the executor, and
 * orientation cleanup both unregisters it and destroys the logic.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * Room User Count Plugin
 */
public class ODRoomUserCountPlugin extends BaseBizPlugin<ODRoomUserCountLogic> {

    /**
     * 命令执行者
     */
    private UICmdExecutor<RoomUserCmd> mRoomUserUICmdExecutor = cmd -> {
        if (cmd == null) {
            return;
        }
        // Only command value 1 carries a count. Other values, and null commands, change nothing.
        switch (cmd.cmd) {
            case 1: {
                ODRoomUserCountLogic logic = getLogic();
                // getLogic can return null after destoryBizLogic, so the update is skipped then.
                if (logic != null) {
                    logic.refreshOnlineNum((int) cmd.allUserCount);
                }
                break;
            }
            default: {
                break;
            }
        }
    };

    @Override
    public void initPluginLogic() {
        createBizLogic(ODRoomUserCountLogic.class);
        ODRoomUserCountLogic logic = getLogic();
        if (logic != null) {
            // Starts the room at a count of 0 before any user command arrives.
            logic.refreshOnlineNum(0);
        }

        // 注册命令以及执行者
        registerUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
    }

    @Override
    public void onExitRoom() {
        super.onExitRoom();

        // 在这里进行命令的反注册
        unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        super.onCleanRoomUIByOrientation();

        // 在这里销毁命令
        unregisterUICommandExecutor(RoomUserCmd.class, mRoomUserUICmdExecutor);
        destoryBizLogic();
    }
}

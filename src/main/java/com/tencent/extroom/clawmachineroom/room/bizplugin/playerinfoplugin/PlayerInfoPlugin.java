/*
 * Wraps PlayerInfoLogic for the room framework. Entering the room creates the logic and installs a
 * Notifier that turns each start-game notice into a PlayerInfoCmd carrying START_GAME and the
 * player's info, which is then executed as a UI command. Leaving the room clears the notifier and
 * destroys the logic, and the other lifecycle hooks are empty.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.playerinfoplugin;

import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.wawaji.WawajiBinsessProto;

/**
 * 人物状态相关的 Plugin
 * 这个类只精简地展现当前房间情况，不在该 Plugin 做具体操作
 */

public class PlayerInfoPlugin extends BaseBizPlugin<PlayerInfoLogic> {
    private ClawMStatusService mClawMStatusService;
    @Override
    public void onCreate() {

    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onEnterRoom() {
        createBizLogic(PlayerInfoLogic.class);
        mClawMStatusService = (ClawMStatusService)getRoomService(ClawMStatusService.class);
        getLogic().setNotifier(new PlayerInfoLogic.Notifier() {
            @Override
            public void onStartGame(WawajiBinsessProto.PlayerInfo playerInfo) {
                PlayerInfoCmd cmd = new PlayerInfoCmd();
                cmd.cmd = PlayerInfoCmd.START_GAME;
                cmd.playerInfo = playerInfo;
                executeUICommand(cmd);
            }
        });
    }

    @Override
    public void onExitRoom() {
        if(getLogic() != null) {
            // Detached before the logic is destroyed so start-game notices no longer reach this
            // plugin.
            getLogic().setNotifier(null);
        }
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

}

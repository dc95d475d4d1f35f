/*
 * Connects the result logic to the room UI. On entering a room it creates ResultNotificationLogic
 * and installs a callback. The callback turns each decoded result into a ResultNotificationCmd and
 * dispatches it through executeUICommand. On exit the callback is detached before the logic is
 * destroyed.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.wawaji.WawajiBinsessProto;

public class ResultNotificationPlugin extends BaseBizPlugin<ResultNotificationLogic> {

    @Override
    public void onCreate() {
    }

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onEnterRoom() {
        createBizLogic(ResultNotificationLogic.class);
        // The callback is attached only if creation produced a logic instance.
        if (getLogic() != null) {
            getLogic().setNotifer(notifer);
        }
    }

    ResultNotificationLogic.Notifer notifer = new ResultNotificationLogic.Notifer() {

        @Override
        public void notifyResult(boolean result, int freeChance, WawajiBinsessProto.PlayerInfo playerInfo) {

            ResultNotificationCmd cmd = new ResultNotificationCmd();
            cmd.playerInfo = playerInfo;
            cmd.freeChance = freeChance;
            // A true result maps to SUCCESS and a false one to FAIL; this callback sets no other
            // code.
            if (result) {
                cmd.cmd = ResultNotificationCmd.SUCCESS;
            } else {
                cmd.cmd = ResultNotificationCmd.FAIL;
            }
            executeUICommand(cmd);
        }

    };

    @Override
    public void onExitRoom() {
        if (getLogic() != null) {
            // Detaching first means a push that arrives during teardown reaches a null callback,
            // not the UI.
            getLogic().setNotifer(null);
        }
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }
}

/*
 * Creates BusinessActLogic when plugin logic is initialised and registers a WholeUiCmd executor.
 * Only cmd 5 is acted on: it shows or hides the activity controls according to containerShow. On
 * room exit or orientation cleanup, the executor is unregistered before the logic is destroyed, so
 * later commands are not routed to a destroyed logic.
 */
package com.tencent.now.app.room.bizplugin.businessactplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "BusinessActPlugin")
public class BusinessActPlugin extends BaseBizPlugin<BusinessActLogic> {



    @Override
    public void initPluginLogic() {
        createBizLogic(BusinessActLogic.class);
        registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        destoryBizLogic();
    }




    UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void onExecute(WholeUiCmd cmd) {
            // Every other cmd value, such as the cmd 1 sent by the beginner guide plugin, is
            // ignored here. The null check covers commands that arrive while no logic exists.
            if (cmd.cmd == 5) {
                if (getLogic() != null) {
                    getLogic().showCtrl(cmd.containerShow);
                }
            }
        }
    };

    public void onEnterRoom() {
        super.onEnterRoom();
    }

    public void onExitRoom() {
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        destoryBizLogic();
    }
}

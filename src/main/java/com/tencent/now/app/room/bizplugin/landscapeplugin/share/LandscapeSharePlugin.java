/*
 * Controls the lifetime of the share logic. The logic is created when the plugin is created and
 * when the room is entered, and destroyed on orientation-driven UI cleanup and on room exit. After
 * each creation the plugin attaches one shared listener. Each dialog show then sends a whole-UI
 * command that hides the container and leaves the system bar alone.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

public class LandscapeSharePlugin extends BaseBizPlugin<LandscapeShareLogic> {
    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {
        createBizLogic(LandscapeShareLogic.class);
        // getLogic may return null if no logic was created, so the listener is attached only when
        // a logic exists.
        if (getLogic() != null) {
            getLogic().setOnShareDialogShownListener(onShareDialogShownListener);
        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        destoryBizLogic();
    }

    @Override
    public void onEnterRoom() {
        createBizLogic(LandscapeShareLogic.class);
        if (getLogic() != null) {
            getLogic().setOnShareDialogShownListener(onShareDialogShownListener);
        }
    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The same listener instance is reused for every logic this plugin creates.
     */
    LandscapeShareLogic.OnShareDialogShownListener onShareDialogShownListener = new LandscapeShareLogic.OnShareDialogShownListener() {
        @Override
        public void onShow() {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 4;
            cmd.containerShow = false;
            cmd.hideSystemBar = false;
            executeUICommand(cmd);

            executeUICommand(cmd);
        }
    };
}

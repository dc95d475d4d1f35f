/*
 * Hosts LandscapeResolutionLogic for the room. On both onCreate and onEnterRoom it creates the
 * logic and attaches a listener. When the resolution dialog is shown, that listener sends a
 * WholeUiCmd with cmd 4 and both containerShow and hideSystemBar false. The plugin destroys the
 * logic on room exit and on orientation cleanup.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 给横屏清晰度切换用的bizplugin
 */

public class LandscapeResolutionPlugin extends BaseBizPlugin<LandscapeResolutionLogic>
{

    LandscapeResolutionLogic.OnResolutionDialogShownListener onResolutionDialogShownListener =
            new LandscapeResolutionLogic.OnResolutionDialogShownListener() {
                @Override
                public void onShow() {
                    WholeUiCmd wholeUiCmd = new WholeUiCmd();
                    wholeUiCmd.cmd = 4;
                    wholeUiCmd.containerShow = false;
                    wholeUiCmd.hideSystemBar = false;
                    executeUICommand(wholeUiCmd);
                    executeUICommand(wholeUiCmd);
                }
            };
    @Override
    public void initPluginLogic()
    {

    }

    @Override
    public void onCreate()
    {
        // onEnterRoom repeats these steps, so the listener is attached to whatever logic getLogic
        // returns after each creation.
        createBizLogic(LandscapeResolutionLogic.class);
        if (getLogic() != null)
            getLogic().setOnResolutionDialogShownListener(onResolutionDialogShownListener);
    }

    @Override
    public void onEnterRoom()
    {
        createBizLogic(LandscapeResolutionLogic.class);
        if (getLogic() != null)
            getLogic().setOnResolutionDialogShownListener(onResolutionDialogShownListener);
    }

    @Override
    public void onExitRoom()
    {
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        destoryBizLogic();
    }
}

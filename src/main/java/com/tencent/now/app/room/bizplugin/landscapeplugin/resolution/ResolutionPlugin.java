/*
 * Creates ResolutionLogic on onCreate and registers an executor for ResolutionCmd; a command with
 * cmd 1 opens the resolution dialog, and other values are ignored. onEnterRoom does nothing. Room
 * exit destroys the logic and unregisters the executor. Orientation cleanup destroys only the
 * logic and leaves the executor registered, and the executor checks getLogic for null before use.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.uicmd.ResolutionCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class ResolutionPlugin extends BaseBizPlugin<ResolutionLogic>
{
    private static final String TAG = "Resolution";

    private UICmdExecutor<ResolutionCmd> mResolutionCmdExecutor = new UICmdExecutor<ResolutionCmd>()
    {

        @Override
        public void onExecute(ResolutionCmd uiCmd)
        {
            LogUtil.i(TAG, "recv ResolutionCmd");
            // Only command value 1 opens the dialog; every other value returns at once after the
            // log line.
            if (uiCmd.cmd != 1)
                return;
            if (getLogic() != null) {
                getLogic().showResolutionDialog();
            }
        }

    };

    @Override
    public void initPluginLogic()
    {

    }

    @Override
    public void onCreate()
    {
        createBizLogic(ResolutionLogic.class);
        registerUICommandExecutor(ResolutionCmd.class, mResolutionCmdExecutor);
    }

    @Override
    public void onEnterRoom()
    {
    }

    @Override
    public void onExitRoom()
    {
        destoryBizLogic();
        unregisterUICommandExecutor(ResolutionCmd.class, mResolutionCmdExecutor);
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        destoryBizLogic();
    }

}

/*
 * Plugin that creates the claw machine operator logic and builds its bottom bar in onCreate. It
 * clears the operation listener before building, and destroys the logic on room exit.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.clawmoperatorplugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;

public class ClawMOperatorPlugin extends BaseBizPlugin<ClawMOperatorLogic> {

    private ClawMOperatorLogic mClawMOperatorLogic;

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onCreate() {
        createBizLogic(ClawMOperatorLogic.class);
        mClawMOperatorLogic = getLogic();
        // No listener is set, and build then fills the bar; build runs only once until the logic
        // is uninitialized.
        mClawMOperatorLogic.setListener(null);
        mClawMOperatorLogic.build();
    }

    @Override
    public void onEnterRoom() {

    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }
}

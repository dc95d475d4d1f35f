/*
 * Creates ODExitRoomLogic and routes its UI commands into this plugin's executeUICommand;
 * onDestroy cuts that link after the base destroy has run.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ODExitRoomPlugin extends BaseBizPlugin<ODExitRoomLogic> {

    @Override public void initPluginLogic() {
        createBizLogic(ODExitRoomLogic.class);
        ODExitRoomLogic logic = getLogic();
        // Only a logic that getLogic actually returns receives the deliverer.
        if (logic != null) {
            logic.setCommandDeliver(new ODUICommandDeliver() {
                @Override
                public void doUICommand(BaseRoomUICmd cmd) {
                    executeUICommand(cmd);
                }
            });
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ODExitRoomLogic logic = getLogic();
        if (logic != null) {
            // Once cleared, the logic drops any later exit command instead of passing it to this
            // plugin after its destroy.
            logic.unSetCommandDeliver();
        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

}

/*
 * Creates the audio/video state tips logic and gives it a deliverer, so any UI command that logic
 * issues is run through this plugin's executeUICommand.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

// 展示音视频状态提示
public class ODAVStateTipsPlugin extends BaseBizPlugin<ODAVStateTipsLogic> {

    @Override
    public void initPluginLogic() {
        createBizLogic(ODAVStateTipsLogic.class);
        ODAVStateTipsLogic logic = getLogic();
        // getLogic can return null, so the deliverer is attached only when a logic instance
        // exists.
        if(logic != null){
            logic.setODUICommandDeliver(new ODUICommandDeliver() {
                @Override
                public void doUICommand(BaseRoomUICmd cmd) {
                    executeUICommand(cmd);
                }
            });
        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }


}

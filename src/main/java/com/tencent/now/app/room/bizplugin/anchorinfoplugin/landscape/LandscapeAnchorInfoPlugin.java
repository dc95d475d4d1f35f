/*
 * Wires the landscape anchor-info logic into the room plugin framework. onCreate creates the logic
 * and registers an executor for AnchorInfoCmd. Leaving the room, or clearing the room UI on an
 * orientation change, unregisters that executor and destroys the logic. The executor handles only
 * command 1, which passes the follow flag to the logic.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.landscape;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorInfoCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "LandscapeAnchorInfoPlugin")
public class LandscapeAnchorInfoPlugin extends BaseBizPlugin<LandscapeAnchorInfoLogic> {
    private final String TAG = "LandscapeAnchorInfoPlugin";
    public LandscapeAnchorInfoPlugin() {
        super();
    }

    @Override
    public void onCreate() {
        // Setup happens here rather than in initPluginLogic, which is left empty.
        doInit();
    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstVideoFrame() {
    }

    @Override
    public void onEnterRoom() {
    }

    @Override
    public void onExitRoom() {
        doDestroy();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        doDestroy();
    }


    private void doInit() {
        createBizLogic(LandscapeAnchorInfoLogic.class);
        registerUICommandExecutor(AnchorInfoCmd.class, mAnchorInfoUICmdExecutor);
    }

    private void doDestroy() {
        // Unregistering before destroying means a command that arrives during teardown finds no
        // executor instead of reaching a destroyed logic.
        unregisterUICommandExecutor(AnchorInfoCmd.class, mAnchorInfoUICmdExecutor);
        destoryBizLogic();
    }

    private UICmdExecutor<AnchorInfoCmd> mAnchorInfoUICmdExecutor = new UICmdExecutor<AnchorInfoCmd>() {

        @Override
        public void onExecute(AnchorInfoCmd cmd) {
            // Commands other than 1 are ignored, and getLogic can be null once doDestroy has run,
            // hence the checks below.
            if(cmd == null){
                return;
            }
            // 1: 关注状态变化
            if (1 == cmd.cmd) {
                LandscapeAnchorInfoLogic logic = getLogic();
                if (logic != null) {
                    logic.refreshFollowAnchor(cmd.bFollow);
                }
            }
        }
    };
}

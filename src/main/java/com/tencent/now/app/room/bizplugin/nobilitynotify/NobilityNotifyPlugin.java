/*
 * Plugin that creates NobilityNotifyLogic and maps RecordCmd UI commands onto it: cmd 0 hides the
 * scrolling notice, cmd 1 shows it, and any other value is ignored. The executor is registered in
 * initPluginLogic. Both room exit and the orientation-driven clean of the room UI unregister it
 * and destroy the logic, so any new teardown path must keep that pairing.
 */
package com.tencent.now.app.room.bizplugin.nobilitynotify;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn(tag = "NobilityNotifyPlugin")
public class NobilityNotifyPlugin extends BaseBizPlugin<NobilityNotifyLogic> {
    @Override
    public void initPluginLogic() {
        createBizLogic(NobilityNotifyLogic.class);
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();

    }

    @Override
    public void onExitRoom() {
        // Unregistering before destroying the logic keeps a late RecordCmd from being routed to a
        // logic that is being torn down.
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
            if (cmd.cmd == 0) {
                NobilityNotifyLogic bizLogic = getLogic();
                if (bizLogic != null) {
                    bizLogic.hide();
                }
            } else if (cmd.cmd == 1) {
                NobilityNotifyLogic bizLogic = getLogic();
                if (bizLogic != null) {
                    bizLogic.show();
                }
            }
        }
    };

    @Override
    public void onCleanRoomUIByOrientation() {
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        destoryBizLogic();
    }

}

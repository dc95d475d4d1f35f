/*
 * Hosts AvInfoLogic in the plugin framework. initPluginLogic creates the logic and registers an
 * executor for RecordCmd. Room exit and orientation cleanup both unregister the executor and
 * destroy the logic. The executor turns command 0 into hide and 1 into show, and ignores other
 * values; the remaining lifecycle hooks defer to the base class.
 */
package com.tencent.now.app.room.bizplugin.avinfoplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * @Description test plugin
 */
@PushAllConfigAn(tag = "AvInfoPlugin")
public class AvInfoPlugin extends BaseBizPlugin<AvInfoLogic> {

    @Override
    public void initPluginLogic() {
        createBizLogic(AvInfoLogic.class);
        registerUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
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
        // Same teardown as onExitRoom, so the logic is rebuilt only through initPluginLogic.
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onEnterRoom() {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom() {
        unregisterUICommandExecutor(RecordCmd.class, recordCmdUICmdExecutor);
        destoryBizLogic();
    }

    UICmdExecutor<RecordCmd> recordCmdUICmdExecutor =new UICmdExecutor<RecordCmd>() {
        @Override
        public void onExecute(RecordCmd cmd) {
            // 0: 隐藏信息, 1: 显示信息
            if(cmd.cmd == 0 ){
                // getLogic is null once the logic has been destroyed, so each branch checks before
                // calling.
                if(getLogic()!=null){
                    getLogic().hide();
                }
            }else if(cmd.cmd == 1){
                if(getLogic()!=null){
                    getLogic().show();
                }
            }
        }
    };
}

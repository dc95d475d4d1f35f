/*
 * Binds BeginnerGuideLogic to the room plugin lifecycle. The logic is created on room entry, and
 * also on create when the room context flags an orientation switch. It is destroyed on exit or on
 * orientation cleanup. Each time it is created, the logic's countdown callback is turned into a
 * WholeUiCmd with cmd 1 and mIsTouched set, and run through the plugin's UI command path.
 */
package com.tencent.now.app.room.bizplugin.beginnerguideplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 新手指引插件
 */
@PushAllConfigAn(tag = "BeginnerGuidePlugin")
public class BeginnerGuidePlugin extends BaseBizPlugin<BeginnerGuideLogic>{

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {
        // Without the orientation-switch flag, creation is left to onEnterRoom.
        if (getRoomContext().mIsSwitchOrientation) {
            createBizLogic(BeginnerGuideLogic.class);
            // The null check guards the listener hookup in case createBizLogic yielded no logic.
            if (getLogic() != null) {
                getLogic().setOnBeginnerGuideLogicListener(new BeginnerGuideLogic.OnBeginnerGuideLogicListener() {
                    @Override
                    public void onCountDownExitRoom() {
                        WholeUiCmd cmd = new WholeUiCmd();
                        cmd.cmd = 1;
                        cmd.mIsTouched = true;
                        executeUICommand(cmd);
                    }
                });
            }
        }

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterRoom() {
        createBizLogic(BeginnerGuideLogic.class);
        if (getLogic() != null) {
            getLogic().setOnBeginnerGuideLogicListener(new BeginnerGuideLogic.OnBeginnerGuideLogicListener() {
                @Override
                public void onCountDownExitRoom() {
                    WholeUiCmd cmd = new WholeUiCmd();
                    cmd.cmd = 1;
                    cmd.mIsTouched = true;
                    executeUICommand(cmd);
                }
            });
        }
    }

    @Override
    public void onExitRoom() {
        destoryBizLogic();
    }

    @Override
    public void onSwitchRoom(int type) {
        // Only type 0 hides the beginner guide and cancels its pending show; the exit-guide reset
        // below runs for every type.
        if (getLogic() != null && type == 0) {
            getLogic().hideBeginnerGuide();
        }
        if (getLogic() != null) {
            getLogic().onSwitchRoom();
        }
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        destoryBizLogic();
    }




}

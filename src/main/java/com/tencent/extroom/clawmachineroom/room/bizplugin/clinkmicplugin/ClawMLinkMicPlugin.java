/*
 * Connects the camera-switch button to the link-mic service. On room entry the plugin takes the
 * logic made in onCreate, gives it a click callback, hides the button through init and starts the
 * service's player. Each click asks the service to switch camera, flips the value in one shared
 * command object between 0 and 1, and sends that same object out as a UI command.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.clinkmicplugin;

import com.tencent.extroom.clawmachineroom.room.plugincmds.SwitchCameraCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 连麦插件管理类.
 * 负责和直播间的连麦进行管理,用于刷新view使用
 */
public class ClawMLinkMicPlugin extends BaseBizPlugin<ClawMLinkMicLogic>{

    private ClawMLinkMicService mClawMLinkMicService;
    private ClawMLinkMicLogic mClawMLinkMicLogic;

    SwitchCameraCmd mUiCmd = new SwitchCameraCmd();

    /**
     * 业务信息接收类
     */
    private ClawMLinkMicLogic.ViewCallBack mViewCallBack = new ClawMLinkMicLogic.ViewCallBack() {
        @Override
        public void onClick(int resId) {
            mClawMLinkMicService.switchCamera(getRoomContext());
            // A value of 0 becomes 1 and any other value becomes 0, so successive clicks
            // alternate, e.g. 0, 1, 0.
            if(mUiCmd.cmd == 0){
                mUiCmd.cmd = 1;
            }else{
                mUiCmd.cmd = 0;
            }

            executeUICommand(mUiCmd);
        }
    };

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCreate() {
        mClawMLinkMicService = new ClawMLinkMicService();
        createBizLogic(ClawMLinkMicLogic.class);
    }

    @Override
    public void onEnterRoom() {
        // The logic exists only because onCreate created it. The callback is set before init so
        // that the listener attached there has a target.
        mClawMLinkMicLogic = getLogic();
        mClawMLinkMicLogic.setmViewCallBack(mViewCallBack);
        mClawMLinkMicLogic.init();
        // The service player is initialized after the view, so switchCamera does nothing until
        // room entry.
        mClawMLinkMicService.init(getRoomContext());
    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onCleanRoomUIByOrientation() {
    }

}

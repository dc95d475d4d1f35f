/*
 * Reports free-data failures and ties the lifetime of FreeFlowLogic to the room. The media-player
 * executor is registered in onCreate and removed in onDestroy, so it reports play failures for the
 * whole life of the plugin. The logic itself is created on entering each room and destroyed on
 * exiting it.
 */
package com.tencent.now.app.room.bizplugin.freeflowplugin;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.report.ReportTask;

/**
 * 直播间免流量业务控制，主要是处理 直播模式与免流量的一些联系
 *
 */
@PushAllConfigAn(tag = "FreeFlowPlugin")
public class FreeFlowPlugin extends BaseBizPlugin<FreeFlowLogic>
{

    /**
     * 免流量的打开录像失败， 上报
     */
    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
    {
        // Only ON_PLAY_FAIL commands are reported. obj1 is 0 on Wi-Fi and the carrier value
        // otherwise, obj2 is 1 when free data is on, and obj3 is the player error code.
        @Override public void onExecute(MediaPlayerCmd cmd)
        {
            // 开播失败时上报
            if (cmd != null && MediaPlayerCmd.ON_PLAY_FAIL == cmd.cmd)
            {
                new ReportTask().setModule("free_flow").setAction("start_live_failed")
                        .addKeyValue("obj1", NetworkUtil.isWiFi() ? 0 : DeviceUtils.getCarrier())
                        .addKeyValue("obj2", FreeFlowExternalUtils.isFreeFlow() ? 1 : 0)
                        .addKeyValue("obj3", cmd.errCode) // 错误码
                        .send();
            }
        }
    };

    @Override public void initPluginLogic()
    {
    }

    @Override public void onCreate()
    {
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    }

    @Override public void onDestroy()
    {
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
    }

    @Override public void onEnterRoom()
    {
        createBizLogic(FreeFlowLogic.class);
    }

    @Override public void onExitRoom()
    {
        destoryBizLogic();
    }

    /**
     * Sends the same network and free-data fields as the play-failure report, with the join error
     * code as obj3; errMsg, url and msg are not sent.
     */
    @Override public void onJoinRoomFail(int errCode, String errMsg, String url, String msg)
    {
        new ReportTask().setModule("free_flow").setAction("enter_room_failed")
                .addKeyValue("obj1", NetworkUtil.isWiFi() ? 0 : DeviceUtils.getCarrier())
                .addKeyValue("obj2", FreeFlowExternalUtils.isFreeFlow() ? 1 : 0)
                .addKeyValue("obj3", errCode).send();
    }

    @Override public void onCleanRoomUIByOrientation()
    {

    }
}

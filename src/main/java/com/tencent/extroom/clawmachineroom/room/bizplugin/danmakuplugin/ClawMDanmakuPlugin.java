/*
 * Connects room events to the danmaku logic. Nothing is set up until the first video frame. At
 * that point the logic is created, a chat listener is added to the room's chat service, and
 * executors for result and player-info UI commands are registered. Chat events, result commands 2
 * and 3, and player-info command 0 are passed to the logic. Exit and orientation cleanup undo
 * these steps and destroy the logic.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.danmakuplugin;

import com.tencent.extroom.clawmachineroom.room.bizplugin.playerinfoplugin.PlayerInfoCmd;
import com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.ChatService;

public class ClawMDanmakuPlugin extends BaseBizPlugin<ClawMDanmakuLogic> {
    private OnChatListener mOnChatListner = new OnChatListener() {

        @Override
        public void onChat(ChatEvent event) {
            // getLogic is checked on every event because the logic exists only between the first
            // video frame and cleanup.
            ClawMDanmakuLogic logic = getLogic();
            if (logic != null) {
                logic.addChatEvent(event);
            }
        }
    };

    UICmdExecutor<ResultNotificationCmd> notifyResultCmdExecutor = new UICmdExecutor<ResultNotificationCmd>() {
        @Override
        public void onExecute(ResultNotificationCmd cmd) {
            // Value 2 is reported as a catch and 3 as a miss; any other value is ignored.
            if(cmd.cmd ==2){
                if (getLogic() != null) {
                    getLogic().handleResultNotify(cmd.playerInfo,true);
                }
            }else if(cmd.cmd ==3){
                if (getLogic() != null) {
                    getLogic().handleResultNotify(cmd.playerInfo,false);
                }
            }

        }
    };

    UICmdExecutor<PlayerInfoCmd> playerInfoCmdUICmdExecutor = new UICmdExecutor<PlayerInfoCmd>() {
        @Override
        public void onExecute(PlayerInfoCmd cmd) {
            // Only value 0 is treated as a game start; other values are ignored.
            if(cmd.cmd ==0){
                if (getLogic() != null) {
                    getLogic().handleStartNotify(cmd.playerInfo);
                }
            }
        }
    };

    @Override
    public void initPluginLogic() {
    }

    @Override
    public void onFirstVideoFrame() {
        // The logic is created before the listener and executors are attached, so the first
        // delivered event already has a target.
        initLogic();
        registerChatService();
        registerUICommandExecutor(ResultNotificationCmd.class, notifyResultCmdExecutor);//抓取结果通知
        registerUICommandExecutor(PlayerInfoCmd.class, playerInfoCmdUICmdExecutor);//玩家上机通知
    }

    @Override
    public void onCreate() {
    }


    @Override
    public void onEnterRoom() {
    }

    @Override
    public void onExitRoom() {
        // Teardown runs in the reverse order of setup: deliveries stop before the logic is
        // destroyed.
        unregisterChatService();
        unregisterUICommandExecutor(ResultNotificationCmd.class, notifyResultCmdExecutor);
        unregisterUICommandExecutor(PlayerInfoCmd.class, playerInfoCmdUICmdExecutor);
        destoryBizLogic();
    }

    @Override
    public void onCleanRoomUIByOrientation() {
        // Same teardown as onExitRoom, so no listener or executor stays attached to a destroyed
        // logic.
        unregisterChatService();
        unregisterUICommandExecutor(ResultNotificationCmd.class, notifyResultCmdExecutor);
        unregisterUICommandExecutor(PlayerInfoCmd.class, playerInfoCmdUICmdExecutor);
        destoryBizLogic();
    }




    private void initLogic() {
        createBizLogic(ClawMDanmakuLogic.class);
        ClawMDanmakuLogic logic =  getLogic();
    }



    private void registerChatService() {
        // If the service is absent, both registering and unregistering do nothing.
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null) {
            chatService.addChatListener(mOnChatListner);
        }

    }

    private void unregisterChatService() {
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null) {
            chatService.delChatListener(mOnChatListner);
        }

    }


}

/*
 * Connects GameQueueLogic to the room's UI command bus. onCreate builds the logic, registers three
 * executors and gives the logic a Notifer, which turns each logic event into a GameQueueCmd sent
 * on the bus. onEnterRoom fetches the status service and passes it to the logic; until then,
 * leave-queue requests do nothing. onExitRoom destroys the logic and unregisters all three
 * executors. Incoming UPDATE_QUEUE_UI refreshes the room state. A ResultNotificationCmd with cmd 0
 * leaves the queue and refreshes, and a WholeUiCmd with cmd 1 only leaves the queue.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin;

import com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class GameQueuePlugin extends BaseBizPlugin<GameQueueLogic> {
    private final String TAG = "GameQueuePlugin";
    private final int PLAY_AGAIN = -1;
    /**
     * Only UPDATE_QUEUE_UI is handled; every other GameQueueCmd, including the ones this plugin
     * sends, is ignored here.
     */
    UICmdExecutor<GameQueueCmd> gameQueueCmdExecutor = new UICmdExecutor<GameQueueCmd>() {
        @Override
        public void onExecute(GameQueueCmd gameQueueCmd) {
            if(gameQueueCmd.cmd == GameQueueCmd.UPDATE_QUEUE_UI){
                // The logic can be null before onCreate has built it or after onExitRoom has
                // destroyed it.
                if(getLogic() != null) {
                    getLogic().getCurrentRoomState();
                }
            }
        }
    };

    private ClawMStatusService mStatusService;

    /**
     * Each callback wraps its event in a GameQueueCmd with the matching constant. The data array
     * is passed on as the same reference. updateNetSeq sends nothing.
     */
    GameQueueLogic.Notifer mNotifer = new GameQueueLogic.Notifer() {
        @Override
        public void notifyStartControllGame(String playId, String playUrl) {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.NOTIFY_START_CONTROLL_GAME;
            cmd.playId = playId;
            cmd.playUrl = playUrl;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

        @Override
        public void notifyKickout() {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.KICK_OUT_BY_SERVER;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

        @Override
        public void onShowConfirmDialog() {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.SHOW_CONFIRM_GAME_DIALOG;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

        @Override
        public void onGiveupGame() {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.GIVE_UP_GAME;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

        @Override
        public void updateNetSeq(long seq) {

        }

        @Override
        public void needShowOperatorBlock() {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.NEED_SHOW_OPERATOR_BLOCK;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

        @Override
        public void onGetNewRoomState(byte[] data) {
            GameQueueCmd cmd = new GameQueueCmd();
            cmd.cmd = GameQueueCmd.ON_GET_NEW_ROOM_STATE;
            cmd.data = data;
            GameQueuePlugin.this.executeUICommand(cmd);
        }

    };

    UICmdExecutor<ResultNotificationCmd> notifyResultCmdExecutor = new UICmdExecutor<ResultNotificationCmd>() {
        @Override
        public void onExecute(ResultNotificationCmd cmd) {
            // Any cmd value other than 0 is ignored.
            if(cmd.cmd == 0){
                if(getLogic() != null) {
                    getLogic().sendLeaveQueueMsg();
                    getLogic().getCurrentRoomState();
                }
            }
        }
    };

    UICmdExecutor<WholeUiCmd> baseRoomUICmdExecutor = new UICmdExecutor<WholeUiCmd>() {

        @Override
        public void onExecute(WholeUiCmd cmd) {
            if(cmd.cmd == 1){
                if(getLogic() != null) {
                    getLogic().sendLeaveQueueMsg();
                }
            }
        }
    };


    @Override
    public void onCreate() {
        createBizLogic(GameQueueLogic.class);
        this.registerUICommandExecutor(GameQueueCmd.class,this.gameQueueCmdExecutor);
        this.registerUICommandExecutor(ResultNotificationCmd.class,this.notifyResultCmdExecutor);
        // The Notifer is attached only when createBizLogic produced a logic; without it, logic
        // events have nowhere to go.
        if(null != getLogic()) {
            this.getLogic().setmNotifer(this.mNotifer);
        }
        this.registerUICommandExecutor(WholeUiCmd.class, this.baseRoomUICmdExecutor);
    }



    @Override
    public void onEnterRoom() {
        // Fetched on entering the room rather than in onCreate; sendLeaveQueueMsg in the logic
        // checks it for null.
        this.mStatusService = (ClawMStatusService) getRoomService(ClawMStatusService.class);
        if(null != getLogic()) {
            this.getLogic().setmStatusService(this.mStatusService);
        }
    }

    @Override
    public void initPluginLogic() {

    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onExitRoom() {
        // The logic is destroyed first; the executors stay registered until the lines below run,
        // and their null checks on getLogic() cover that gap.
        this.destoryBizLogic();;
        this.unregisterUICommandExecutor(GameQueueCmd.class,gameQueueCmdExecutor);
        this.unregisterUICommandExecutor(ResultNotificationCmd.class,notifyResultCmdExecutor);
        this.unregisterUICommandExecutor(WholeUiCmd.class,this.baseRoomUICmdExecutor);
    }


}

/*
 * Hosts WholeUILogic in the room plugin framework and translates UI commands from other plugins
 * into calls on it. onCreate creates the logic, registers three command executors and shows the
 * background unless only the orientation changed. onEnterRoom shows the controls, installs the
 * ViewCallBack and fetches the status service that getState reads. Result, game-queue and
 * media-player commands switch between the bottom block and the catch-control block and hide the
 * background once video frames arrive; onExitRoom destroys the logic and unregisters the
 * executors.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.wholeuiplugin;

import com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin.GameQueueCmd;
import com.tencent.extroom.clawmachineroom.service.ClawMStatusService;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class WholeUIPlugin extends BaseBizPlugin<WholeUILogic>
{
    private WholeUILogic mWholeUILogic;
    /**
     * The close flow needs mClawMStatusService, which is only set in onEnterRoom, so this callback
     * depends on that having run.
     */
    private WholeUILogic.ViewCallBack mViewCallBack = new WholeUILogic.ViewCallBack() {
        @Override
        public void getState() {
            if(mWholeUILogic != null) {
                mWholeUILogic.setSelfCurrentStatus(mClawMStatusService.mUserStatusManager.getmSelfCurrentStatus());
            }
        }

        @Override
        public void onCloseRoom() {
            WholeUiCmd cmd = new WholeUiCmd();
            // A WholeUiCmd with cmd 1 is how this plugin asks the room to close.
            cmd.cmd = 1;
            executeUICommand(cmd);
        }
    };
    private ClawMStatusService mClawMStatusService;

    @Override
    public void initPluginLogic()
    {

    }

    @Override
    public void onJoinRoomFail(int errorType, String errorMsg, String from, String extraData)
    {
        if(getLogic() != null)
        {
            getLogic().hideRoomBkg();
        }
    }

    @Override
    public void onCreate()
    {
        // Registration follows logic creation, so executors that check getLogic find it from the
        // first command onward.
        createBizLogic(WholeUILogic.class);

        registerUICommandExecutor(com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd.class, notifyResultCmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        registerUICommandExecutor(GameQueueCmd.class, gameQueueCmdUICmdExecutor);

        // On an orientation switch the room is recreated and the background is not shown again.
        if(getLogic() != null && !getRoomContext().mIsSwitchOrientation)
        {
            getLogic().showRoomBkg();
        }
    }

    @Override
    public void onEnterRoom()
    {
        if(getLogic() != null)
        {
            getLogic().showCtrls(true, false);
        }
        // The callback is wired to the logic instance that exists at room entry.
        mWholeUILogic = getLogic();
        mWholeUILogic.setmViewCallBack(mViewCallBack);
        mClawMStatusService = (ClawMStatusService) getRoomService(ClawMStatusService.class);
    }

    @Override
    public void onCleanRoomUIByOrientation() {

    }

    @Override
    public void onExitRoom()
    {
        // The logic is destroyed before the executors are removed; the executors that null-check
        // getLogic tolerate a late command in between.
        destoryBizLogic();

        unregisterUICommandExecutor(com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd.class, notifyResultCmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        unregisterUICommandExecutor(GameQueueCmd.class, gameQueueCmdUICmdExecutor);
    }

    UICmdExecutor<com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd> notifyResultCmdExecutor
            = new UICmdExecutor<com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd>()
    {
        @Override
        public void onExecute(com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin.ResultNotificationCmd cmd)
        {
            // cmd 0 returns to the bottom block and hides the catch controls; cmd 1 does the
            // reverse. Other values are ignored.
            if(cmd.cmd == 0)
            {
                if(getLogic() != null)
                {
                    getLogic().showBottomBlock();
                    getLogic().hideCtrBlock();
                }
            }
            else if(cmd.cmd == 1)
            {
                getLogic().hideBottomBlock();
                getLogic().showCtrlock();
            }
        }
    };

    UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor
            = new UICmdExecutor<MediaPlayerCmd>()
    {
        @Override
        public void onExecute(MediaPlayerCmd cmd)
        {
            // Touches go to the gesture logic, while both first-frame events hide the placeholder
            // background, whether or not the room has been entered.
            if(cmd.cmd == MediaPlayerCmd.ON_PLAYER_TOUCHED)
            {
                WholeUILogic logic = getLogic();
                if(logic == null)
                {
                    return;
                }
                logic.onMediaTouch(cmd.motionEvent);
            }
            else if(cmd.cmd == MediaPlayerCmd.ON_FRIST_FRAME_READY)
            {
                if(getLogic() != null)
                    getLogic().hideRoomBkg();
            }
            else if(cmd.cmd == MediaPlayerCmd.ON_FIRST_FRAME_READY_NOT_ENTER_ROOM)
            {
                if(getLogic() != null)
                    getLogic().hideRoomBkg();
            }
        }
    };

    UICmdExecutor<GameQueueCmd> gameQueueCmdUICmdExecutor
            = new UICmdExecutor<GameQueueCmd>()
    {
        @Override
        public void onExecute(GameQueueCmd cmd)
        {
            // Only queue commands 3 and 6 act, resetting the view to the bottom block with the
            // catch controls hidden, as result cmd 0 does.
            if(cmd.cmd == 3 || cmd.cmd == 6)
            {
                if(getLogic() != null)
                {
                    getLogic().showBottomBlock();
                    getLogic().hideCtrBlock();
                }
            }
        }
    };
}

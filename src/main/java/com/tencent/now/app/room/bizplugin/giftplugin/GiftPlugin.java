/*
 * Connects the room's gift logic to UI commands and room events. On initialization it creates a
 * GiftLogic, registers four command executors, hands the logic a data proxy built from the gift
 * service and listens for dialog state. Commands and events are routed into the logic to open the
 * gift dialog, toggle gift views or react to touches and orientation changes. Exiting the room and
 * clearing the UI for an orientation change tear down identically, so every handler null-checks
 * getLogic().
 */
package com.tencent.now.app.room.bizplugin.giftplugin;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.bizplugin.uicmd.GiftCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.app.videoroom.ShowGiftDialogEvent;

/**
 * 直播间礼物插件
 */
@PushAllConfigAn(tag = "GiftPlugin")
public class GiftPlugin extends BaseBizPlugin<GiftLogic> implements GiftLogic.OnGiftDialogStateListener
{
    /**
     * A GiftCmd with code 4 opens the gift dialog preselecting the command's gift id; the second
     * argument is Integer.MIN_VALUE, the same value the other dialog paths use for an unset id.
     */
    private UICmdExecutor<GiftCmd> mUICmdExecutor = new UICmdExecutor<GiftCmd>()
    {
        @Override
        public void onExecute(GiftCmd cmd)
        {
            if (cmd.cmd == 4 && getLogic() != null)
            {
                getLogic().showGiftDialog(cmd.mSelectIdGiftId, Integer.MIN_VALUE);
            }
        }
    };

    /**
     * Assigned in onCreate and null before that; it is passed into GiftDataHelper when the logic
     * is set up.
     */
    private GiftService mGiftService;

    @Override
    public void initPluginLogic()
    {
        // The logic must exist here because the two getLogic() calls below dereference it without
        // a null check.
        createBizLogic(GiftLogic.class);

        registerUICommandExecutor(GiftCmd.class, mUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        registerUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);

        getLogic().initWithDataProxy(new GiftDataHelper(mGiftService).getDataHelper());
        getLogic().setOnGiftDialogStateListener(this);
    }


    @Override
    public void onShow(boolean showOrNot)
    {

    }

    @Override
    public void onCreate()
    {
        // Assigned before super.onCreate so the service is already set for anything the base class
        // starts from there.
        mGiftService = (GiftService) getRoomService(GiftService.class);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onFirstVideoFrame()
    {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        // Same teardown as onExitRoom: the logic is destroyed and all four executors and the event
        // subscriptions are removed, after which getLogic() may return null.
        destoryBizLogic();
        unregisterUICommandExecutor(GiftCmd.class, mUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        mOperatorEvent.removeAll();
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom()
    {
        destoryBizLogic();
        unregisterUICommandExecutor(GiftCmd.class, mUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mediaCmdUICmdExecutor);
        unregisterUICommandExecutor(WholeUiCmd.class, wholeCmdUICmdExecutor);
        mOperatorEvent.removeAll();
    }

    /**
     * Passes the visibility straight to the customized gift view, and does nothing once the logic
     * is gone.
     */
    @Override
    public void onSwitchRoom(int visibility)
    {
        if (getLogic() != null)
        {
            getLogic().setCustomizedGiftShowViewVisibility(visibility);
        }
    }

    @Override
    public void onSwitchNextRoom()
    {
        super.onSwitchNextRoom();

        if (getLogic() != null)
        {
            getLogic().showCtrls(false);
        }
    }

    /**
     * Code 3 shows and code 2 hides all gift views; other codes are ignored.
     */
    private UICmdExecutor<RecordCmd> mRecordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>()
    {
        @Override
        public void onExecute(RecordCmd cmd)
        {
            if (cmd.cmd == 3)
            {
                GiftLogic logic = getLogic();
                if (logic != null)
                {
                    logic.setAllGiftViewVisible(true);
                }
            }
            else if (cmd.cmd == 2)
            {
                GiftLogic logic = getLogic();
                if (logic != null)
                {
                    logic.setAllGiftViewVisible(false);
                }
            }
        }
    };

    /**
     * Forwards player touches to the logic and maps the two orientation changes onto
     * onScreenOriChange: true for landscape to portrait, false for portrait to landscape.
     */
    private UICmdExecutor<MediaPlayerCmd> mediaCmdUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
    {
        @Override
        public void onExecute(MediaPlayerCmd cmd)
        {
            if (cmd.cmd == MediaPlayerCmd.ON_PLAYER_TOUCHED)
            {
                GiftLogic logic = getLogic();
                if (logic != null)
                {
                    logic.onMediaTouch(cmd.motionEvent);
                }
            }
            else if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_LANDSCAPE_TO_PORTRAIT)
            {
                GiftLogic logic = getLogic();
                if (logic != null)
                {
                    logic.onScreenOriChange(true);
                }
            }
            else if (cmd.cmd == MediaPlayerCmd.ON_SCREEN_POTRIT_TO_LANDSCAPE)
            {
                GiftLogic logic = getLogic();
                if (logic != null)
                {
                    logic.onScreenOriChange(false);
                }
            }
        }
    };

    /**
     * On code 7 the animation controls and all gift views are shown again, but only when both the
     * logic and its animation controller exist.
     */
    UICmdExecutor<WholeUiCmd> wholeCmdUICmdExecutor = new UICmdExecutor<WholeUiCmd>()
    {
        @Override
        public void onExecute(WholeUiCmd cmd)
        {
            if (cmd.cmd == 7)
            {
                GiftLogic logic = getLogic();
                if (logic != null && logic.getShowGiftAnimationController() != null)
                {
                    logic.getShowGiftAnimationController().showCtrls(true);
                    logic.setAllGiftViewVisible(true);
                }
            }
        }
    };

    /**
     * Hiding the plugin broadcasts a WholeUiCmd with code 14 through the command bus instead of
     * changing gift views directly.
     */
    @Override
    public void onHide()
    {
        WholeUiCmd cmd = new WholeUiCmd();
        cmd.cmd = 14;
        executeUICommand(cmd);
    }

    /**
     * Subscriptions for three events that open the gift dialog; removeAll in both teardown paths
     * releases them.
     */
    private Eventor mOperatorEvent = new Eventor()
            .addOnEvent(new OnEvent<OperatorEvent>()
            {
                @Override
                public void onRecv(OperatorEvent event)
                {
                    // Only operator events of type 4 open the dialog; -0x80000000 is the same int
                    // as Integer.MIN_VALUE, so both arguments are that value.
                    if (event.type != 4)
                    {
                        return;
                    }

                    if (getLogic() != null)
                    {
                        getLogic().showGiftDialog(-0x80000000, Integer.MIN_VALUE);
                    }
                }
            }).addOnEvent(new OnEvent<LinkMicGiftEvent>()
            {
                @Override
                public void onRecv(LinkMicGiftEvent event)
                {
                    if (getLogic() == null || event == null)
                    {
                        return;
                    }

                    // Link-mic gifting hands its whole bundle to the bundle overload of
                    // showGiftDialog.
                    getLogic().showGiftDialog(event.bundle);
                }
            }).addOnEvent(new OnEvent<ShowGiftDialogEvent>()
            {
                @Override
                public void onRecv(ShowGiftDialogEvent event)
                {
                    if (getLogic() == null || event == null)
                    {
                        return;
                    }

                    // The gift id stays at Integer.MIN_VALUE while the event's selected gift type
                    // is passed as the second argument.
                    getLogic().showGiftDialog(-0x80000000, event.selectGiftType);
                }
            });
}

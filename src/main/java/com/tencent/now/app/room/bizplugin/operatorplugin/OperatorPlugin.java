/*
 * Binds an OperatorLogic to the room's UI command bus in both directions. initPluginLogic creates
 * and builds the logic with mOperationListener attached, then registers four executors that
 * forward incoming commands to it: link-mic open, chat background, popup on the extension button
 * and view rebuild. The logic calls back through the listener. The listener turns each callback
 * into an outgoing UI command or, once a low-stream event has been seen, into a clarity dialog.
 * Leaving the room or clearing the UI for orientation detaches the listener, destroys the logic
 * and unregisters executors, and report sends ReportTask entries for the dialog's view and its
 * download click.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

import android.text.TextUtils;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.VideoResolutionplugin.LowStreamEvent;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorMoreCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorOpenLinkCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AudienceRequestLinkmicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicShowPopupOnExtCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MoreButtonCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ResolutionCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialog;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.VideoClarityChangeDialogForGameRoom;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

@PushAllConfigAn(tag = "OperatorPlugin")
public class OperatorPlugin extends BaseBizPlugin<OperatorLogic> implements VideoClarityChangeDialog.OnClickDownLoadListener
{

    /**
     * Holds the LowStreamEvent subscription added in onCreate; onDestroy calls removeAll so the
     * handler stops firing once the plugin is gone.
     */
    Eventor eventor = new Eventor();
    /**
     * Starts false and is set true by the LowStreamEvent handler; nothing in this class sets it
     * back. It decides whether tapping the resolution entry opens the clarity dialog or sends a
     * ResolutionCmd.
     */
    boolean isLowStream = false;

    @Override
    public void initPluginLogic()
    {
        // The logic must be created before getLogic can return it, and it is given its listener
        // before build is called.
        createBizLogic(OperatorLogic.class);
        OperatorLogic logic = getLogic();
        logic.setListener(this.mOperationListener);
        logic.build();

        // Executors are registered only after the logic exists, since each of them calls getLogic
        // when a command arrives.
        registerUICommandExecutor(AnchorOpenLinkCmd.class, this.mAnchorStartLinkCmd);
        registerUICommandExecutor(ChatViewCmd.class, this.mChatViewCmd);
        registerUICommandExecutor(LinkMicShowPopupOnExtCmd.class, this.mShowPopupOnShareBtnCmd);
        registerUICommandExecutor(OperatorCmd.class, this.mOperatorCmd);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        eventor.addOnEvent(new OnEvent<LowStreamEvent>()
        {
            @Override
            public void onRecv(LowStreamEvent event)
            {
                isLowStream = true;
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        eventor.removeAll();
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom()
    {
        // Guarded on the logic so teardown runs only while a logic is present. The listener is
        // cleared before the logic is destroyed, and the four executors unregistered here are the
        // ones registered in initPluginLogic.
        final OperatorLogic logic = getLogic();
        if (logic != null)
        {
            logic.setListener(null);
            destoryBizLogic();

            unregisterUICommandExecutor(AnchorOpenLinkCmd.class, this.mAnchorStartLinkCmd);
            unregisterUICommandExecutor(ChatViewCmd.class, this.mChatViewCmd);
            unregisterUICommandExecutor(LinkMicShowPopupOnExtCmd.class, this.mShowPopupOnShareBtnCmd);
            unregisterUICommandExecutor(OperatorCmd.class, this.mOperatorCmd);
        }
    }

    @Override
    public void onFirstVideoFrame()
    {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        // Teardown for an orientation-driven UI clear. It detaches the listener, destroys the
        // logic and unregisters the link-mic, chat and popup executors, under the same guard as
        // onExitRoom.
        final OperatorLogic logic = getLogic();
        if (logic != null)
        {
            logic.setListener(null);
            destoryBizLogic();
            unregisterUICommandExecutor(AnchorOpenLinkCmd.class, this.mAnchorStartLinkCmd);
            unregisterUICommandExecutor(ChatViewCmd.class, this.mChatViewCmd);
            unregisterUICommandExecutor(LinkMicShowPopupOnExtCmd.class, this.mShowPopupOnShareBtnCmd);
        }
    }

    private UICmdExecutor<AnchorOpenLinkCmd> mAnchorStartLinkCmd = new UICmdExecutor<AnchorOpenLinkCmd>()
    {
        @Override
        public void onExecute(AnchorOpenLinkCmd cmd)
        {
            // A null command is ignored; otherwise its cmd value is logged under the show_more tag
            // and passed unchanged to onLinkMicOpen.
            if (cmd == null)
            {
                return;
            }
            LogUtil.i("show_more", "receive link mic open/close cmd, cmd = " + cmd.cmd);
            getLogic().onLinkMicOpen(cmd.cmd);
        }
    };

    private UICmdExecutor<ChatViewCmd> mChatViewCmd = new UICmdExecutor<ChatViewCmd>()
    {
        @Override
        public void onExecute(ChatViewCmd cmd)
        {
            if (cmd == null)
            {
                return;
            }
            // Only cmd 5 is acted on, passing vipResId from the command's chat event as the new
            // chat background; other values are ignored.
            if (cmd.cmd == 5)
            {
                getLogic().changeChatBackground(cmd.mChatEvent.vipResId);
            }
        }
    };

    private UICmdExecutor<LinkMicShowPopupOnExtCmd> mShowPopupOnShareBtnCmd = new UICmdExecutor<LinkMicShowPopupOnExtCmd>()
    {
        @Override
        public void onExecute(LinkMicShowPopupOnExtCmd cmd)
        {
            if (cmd == null)
            {
                return;
            }
            // The logic is checked first so that a command arriving while no logic is present does
            // nothing.
            if (getLogic() != null)
            {
                getLogic().linkMicShowPopupOnExtBtn(cmd.cmd);
            }
        }
    };

    private UICmdExecutor<OperatorCmd> mOperatorCmd = new UICmdExecutor<OperatorCmd>()
    {
        @Override
        public void onExecute(OperatorCmd cmd)
        {
            // Only cmd 1 with a non-empty viewName leads to rebuildViews, and only while a logic
            // exists; TextUtils.isEmpty treats null and "" alike.
            if (cmd.cmd == 1)
            {
                if (!TextUtils.isEmpty(cmd.viewName))
                {
                    if (getLogic() != null)
                    {
                        getLogic().rebuildViews(cmd.viewPosition, cmd.viewName);
                    }
                }
            }
        }
    };

    /**
     * Turns the logic's callbacks into outgoing UI commands; every command sent from here has cmd
     * set to 1.
     */
    private OperatorLogic.OperationListener mOperationListener = new OperatorLogic.OperationListener()
    {
        @Override
        public void operator()
        {
            AnchorMoreCmd cmd = new AnchorMoreCmd();
            cmd.cmd = 1;
            executeUICommand(cmd);
        }

        @Override
        public void operator(int resource)
        {
            // Dispatches on the resource id passed by the logic. The link-mic menu layout sends an
            // AudienceRequestLinkmicCmd, the resolution dialog layout goes to the branch below,
            // and any other id does nothing.
            if (resource == R.id.linkmic_menu_layout)
            {
                AudienceRequestLinkmicCmd cmd = new AudienceRequestLinkmicCmd();
                cmd.cmd = 1;
                executeUICommand(cmd);
            }
            else if (resource == R.layout.dialog_resolution)
            {
                // In low-stream mode the game-room clarity dialog is shown with the main room id
                // and anchor uin instead of sending a ResolutionCmd. The plugin registers as the
                // dialog's download listener so a download click reaches onClickDownLoad. Without
                // a room context, neither the dialog nor the low_definition_view report happens.
                if (isLowStream)
                {
                    if (getRoomContext() != null)
                    {
                        VideoClarityChangeDialog dialog =
                                VideoClarityChangeDialogForGameRoom.newInstance(getRoomContext().getMainRoomId(),
                                        getRoomContext().getAnchorUin());
                        dialog.setmOnClickDownLoadListener(OperatorPlugin.this);
                        dialog.show(getActivity().getFragmentManager(), "");

                        report("low_definition_view");
                    }
                }
                else
                {
                    // Outside low-stream mode, the resolution panel is requested with show set to
                    // true.
                    ResolutionCmd cmd = new ResolutionCmd();
                    cmd.cmd = 1;
                    cmd.show = true;
                    executeUICommand(cmd);
                }
            }
        }

        @Override
        public void operatorPopup(final boolean isShow, int mHeight)
        {
            // Forwards the popup's visibility and height unchanged in a MoreButtonCmd.
            MoreButtonCmd cmd = new MoreButtonCmd();
            cmd.cmd = 1;
            cmd.isShow = isShow;
            cmd.mHeight = mHeight;
            executeUICommand(cmd);
        }
    };

    @Override
    public void onClickDownLoad()
    {
        // Pairs with the low_definition_view report sent when the dialog was shown.
        report("low_definition_click");
    }

    private void report(String action)
    {
        // Builds one kandian_now_room event for the given action. timestr is whole seconds, so
        // 5999 ms gives "5". An empty or null city is replaced by a fixed placeholder text, and
        // roomid and anchor fall back to 0 when there is no room context.
        ReportTask reportTask = new ReportTask();
        reportTask.setModule("kandian_now_room")
                .setAction(action)
                .addKeyValue("obj1", getRoomType())
                .addKeyValue("timestr", String.valueOf(System.currentTimeMillis() / 1000))
                .addKeyValue("uin", AppRuntime.getAccount().getUid())
                .addKeyValue("platform", "Android")
                .addKeyValue("position",
                        TextUtils.isEmpty(getCity()) ? "定位失败"
                                : getCity())
                .addKeyValue("roomid", getRoomContext() != null ? getRoomContext().getMainRoomId() : 0L)
                .addKeyValue("anchor", getRoomContext() != null ? getRoomContext().getAnchorUin() : 0L);
        reportTask.send();
    }

    private String getCity()
    {
        // Returns "" when either the room context or its locationInfo is missing, which report
        // then replaces with its placeholder.
        if (getRoomContext() != null && getRoomContext().locationInfo != null)
        {
            return getRoomContext().locationInfo.getCity();
        }

        return "";
    }

    private int getRoomType()
    {
        // Checks run in a fixed order and the first match wins: a dating room gives 4, AV content
        // type 3 gives 2, an anchor label equal to the fixed string below gives 3, and anything
        // else gives 1. For example, a dating room whose content type is 3 still reports 4.
        if (getRoomContext() != null && getRoomContext().mRoomType == RoomContext.ROOM_TYPE_DATING)
        {
            return 4;
        }
        if (getRoomContext() != null
                && getRoomContext().mRoomContextNew != null
                && getRoomContext().mRoomContextNew.mAVInfo != null
                && getRoomContext().mRoomContextNew.mAVInfo.mContentType == 3)
        {
            return 2;
        }
        if (getRoomContext() != null
                && getRoomContext().mRoomContextNew != null &&
                getRoomContext().mRoomContextNew.mAnchorLables != null &&
                !getRoomContext().mRoomContextNew.mAnchorLables.isEmpty())
        {
            for (String str : getRoomContext().mRoomContextNew.mAnchorLables)
            {
                if (str.equals("户外"))
                {
                    return 3;
                }
            }
        }
        return 1;
    }
}

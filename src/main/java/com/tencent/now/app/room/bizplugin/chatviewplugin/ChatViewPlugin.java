/*
 * Connects a room's chat display logic to the room's chat service and its UI command bus. Incoming
 * chat events and commands from the player, link-mic, recording, room-user, whole-UI and
 * input-method sources are turned into calls on the logic, such as adding a message, hiding the
 * input box, resizing the output view or toggling visibility. In the other direction, the logic's
 * notifier turns clicks, sent text and privilege or VIP changes into outgoing UI commands or
 * ChatService calls. initPluginLogic must run first to create the logic and wire the listener and
 * the seven executors. onExitRoom and onCleanRoomUIByOrientation undo that same wiring and then
 * destroy the logic.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.ChatInputMethodCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.PrivilegeCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.helper.GiftDataHelper;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.usercredit.UserCreditManager;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;

/**
 * Chat view plugin, responsible feed chat msg to view logic
 */
@PushAllConfigAn(tag = "ChatViewPlugin")
public class ChatViewPlugin extends BaseBizPlugin<ChatViewLogic>
{
    private GiftService mGiftService;

    /**
     * Registered with ChatService in initPluginLogic and removed on exit or orientation cleanup;
     * the null check drops events that arrive while no logic exists.
     */
    private OnChatListener mOnChatListner = new OnChatListener()
    {
        @Override
        public void onChat(ChatEvent event)
        {
            ChatViewLogic logic = getLogic();
            if (logic != null)
            {
                logic.addChatEvent(event);
            }
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mMediaUICmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
    {
        @Override
        public void onExecute(MediaPlayerCmd cmd)
        {
            // Only ACTION_UP closes the input control, so one tap on the player hides it once
            // instead of on every down or move event.
            if (cmd != null && MediaPlayerCmd.ON_PLAYER_TOUCHED == cmd.cmd)
            {
                if (cmd.motionEvent != null && MotionEvent.ACTION_UP == cmd.motionEvent.getAction())
                {
                    ChatViewLogic logic = getLogic();
                    if (logic != null)
                    {
                        logic.hideInputCtrl();
                    }
                }
            }
            else if (cmd != null && MediaPlayerCmd.ON_CHAT_EVENT == cmd.cmd)
            {
                // A null chatContent is ignored, so the logic only receives non-null content.
                if (cmd.chatContent != null)
                {
                    ChatViewLogic logic = getLogic();
                    if (logic != null)
                    {
                        logic.onChatEvent(cmd.chatContent);
                    }
                }
            }
        }
    };

    private UICmdExecutor<ChatViewCmd> mChatUICmdExecutor = new
            UICmdExecutor<ChatViewCmd>()
            {
                @Override
                public void onExecute(ChatViewCmd cmd)
                {
                    // Values 1 and 3 are handled here; the 2 and 5 commands this plugin sends from
                    // its notifier below fall to default and are ignored by this executor.
                    switch (cmd.cmd)
                    {
                        case 1:
                            if (cmd.mChatEvent != null)
                            {
                                ChatViewLogic logic = getLogic();
                                if (logic != null)
                                {
                                    logic.addChatEvent(cmd.mChatEvent);
                                }
                            }
                            break;
                        case 3:
                            ChatViewLogic logic = getLogic();
                            if (logic != null)
                            {
                                logic.hideInputCtrl();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    private UICmdExecutor<RoomUserCmd> roomUserCmdUICmdExecutor = new
            UICmdExecutor<RoomUserCmd>()
            {
                @Override
                public void onExecute(RoomUserCmd cmd)
                {
                    // Only command 2 makes the logic call changeRes; every other RoomUserCmd value
                    // is ignored.
                    if (cmd.cmd == 2)
                    {
                        ChatViewLogic logic = getLogic();
                        if (logic != null)
                        {
                            logic.changeRes();
                        }
                    }
                }
            };


    private UICmdExecutor<LinkMicViewVisibleCmd> mLinkMicViewVisibleCmd = new
            UICmdExecutor<LinkMicViewVisibleCmd>()
            {
                @Override
                public void onExecute(LinkMicViewVisibleCmd cmd)
                {
                    // Mapping to updateOutputChatView: 1 and 4 give (true, false), 3 gives (true,
                    // true) and 2 gives (false, false); per the log text, 1 shrinks the output
                    // view and 2 restores its original size. Other values do nothing.
                    ChatViewLogic logic = getLogic();
                    if (cmd.cmd == 1)
                    {
                        if (logic != null)
                        {
                            LogUtil.e("LinkMic", "receive LINK_MIC_VIEW_SHOW msg, "
                                    + "just set output chat view small");
                            logic.updateOutputChatView(true, false);
                        }
                    }
                    else if (cmd.cmd == 2)
                    {
                        if (logic != null)
                        {
                            /* close linkmic view */
                            LogUtil.e("LinkMic", "receive LINK_MIC_VIEW_CLOSE msg, "
                                    + "just set output chat view origin");
                            logic.updateOutputChatView(false, false);
                        }
                    }
                    else if (cmd.cmd == 3)
                    {
                        if (logic != null)
                        {
                            logic.updateOutputChatView(true, true);
                        }
                    }
                    else if (cmd.cmd == 4)
                    {
                        if (logic != null)
                        {
                            logic.updateOutputChatView(true, false);
                        }
                    }

                }
            };

    private UICmdExecutor<ChatInputMethodCmd> mChatInputVisibleCmd = new UICmdExecutor<ChatInputMethodCmd>()
    {
        @Override
        public void onExecute(ChatInputMethodCmd cmd)
        {
            // Values 1 and 2 come from mShower below, which reports the soft keyboard state, so
            // the danmaku select view is shown while the IME is open and hidden once it closes.
            if (cmd.cmd == 1)
            {
                if (getLogic() != null)
                {
                    getLogic().setODDanmakuSelectViewVisible(true);
                }
            }
            else if (cmd.cmd == 2)
            {
                if (getLogic() != null)
                {
                    getLogic().setODDanmakuSelectViewVisible(false);
                }
            }
        }
    };

    private UICmdExecutor<WholeUiCmd> mWholeUiCmd= new UICmdExecutor<WholeUiCmd>()
    {
        @Override
        public void onExecute(WholeUiCmd cmd)
        {
            // Only command 11 is acted on, and it passes hideOrShowDanmaku straight to the
            // hideOrShowComboGift hook as its hide flag.
            if (cmd.cmd == 11)
            {
                hideOrShowComboGift(cmd.hideOrShowDanmaku);
            }
        }
    };

    /**
     * hide or show combo gift; does nothing here, subclasses override it
     */
    protected void hideOrShowComboGift(boolean hide)
    {

    }

    /**
     * The logic hands this callback to InputChatCtrl; instead of updating the view directly, it
     * broadcasts a ChatInputMethodCmd (1 when the IME opens, 2 when it closes), so every executor
     * registered for that command, including mChatInputVisibleCmd, sees the change.
     */
    private InputChatCtrl.OnInputMethodShower mShower = new InputChatCtrl.OnInputMethodShower()
    {
        @Override
        public void onInputMethod(boolean IMEOpened)
        {
            if (IMEOpened)
            {
                ChatInputMethodCmd cmd = new ChatInputMethodCmd();
                cmd.cmd = 1;
                executeUICommand(cmd);
            }
            else
            {
                ChatInputMethodCmd cmd = new ChatInputMethodCmd();
                cmd.cmd = 2;
                executeUICommand(cmd);
            }
        }
    };

    @Override
    public void initPluginLogic()
    {
        mGiftService = (GiftService) getRoomService(GiftService.class);
        // Protected hook that subclasses can override to create a different logic; it must run
        // before any getLogic call below.
        onCreateChatViewLogic();
        ChatViewLogic logic = getLogic();
        if (logic != null)
        {
            logic.setLogicNotifer(mLogicNotifer);
        }
        // The gift data proxy is built from a second GiftService lookup wrapped in GiftDataHelper.
        getLogic().setGiftDataProxy(new GiftDataHelper((GiftService)
                getRoomService(GiftService.class)).getDataHelper());
        getLogic().setOnInputMethodShower(mShower);
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null)
        {
            chatService.addChatListener(mOnChatListner);
            // History is fetched at most once per RoomContext and only for the two normal room
            // types; the flag is set right after the fetch, so a later initPluginLogic on the same
            // context skips it.
            if (!getRoomContext().mHasFetchHistoryMsg
                    && (getRoomContext().mRoomType == RoomContext.ROOM_TYPE_NORMAL || RoomContext.ROOM_TYPE_NORMAL_ROOM == getRoomContext().mRoomType))
            {
                chatService.fetchRecentMessage();
                getRoomContext().mHasFetchHistoryMsg = true;
            }
        }

        // The same seven class and executor pairs are unregistered in onExitRoom and
        // onCleanRoomUIByOrientation, so any executor added here must also be removed in both
        // places.
        registerUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        registerUICommandExecutor(RoomUserCmd.class, roomUserCmdUICmdExecutor);
        registerUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        registerUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
        registerUICommandExecutor(WholeUiCmd.class, mWholeUiCmd);
        registerUICommandExecutor(ChatInputMethodCmd.class, mChatInputVisibleCmd);
    }

    /**
     * create Logic class
     */
    protected void onCreateChatViewLogic()
    {
        // Default logic type; the class passed here decides what getLogic returns afterwards.
        createBizLogic(ChatViewLogic.class);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onEnterRoom()
    {
        super.onEnterRoom();
    }

    @Override
    public void onExitRoom()
    {
        // The chat listener is removed first so no more chat events are pushed to the logic while
        // it is being torn down.
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null)
        {
            chatService.delChatListener(mOnChatListner);
        }
        unregisterUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        unregisterUICommandExecutor(RoomUserCmd.class, roomUserCmdUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmd);
        unregisterUICommandExecutor(ChatInputMethodCmd.class, mChatInputVisibleCmd);
        // The logic is destroyed last, after every listener and executor that could call into it
        // has been removed.
        destoryBizLogic();
    }

    @Override
    public void onFirstVideoFrame()
    {
        super.onFirstVideoFrame();
    }

    @Override
    public void onCleanRoomUIByOrientation()
    {
        // Same teardown as onExitRoom: the listener and all seven executors are removed and the
        // logic is destroyed.
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null)
        {
            chatService.delChatListener(mOnChatListner);
        }
        unregisterUICommandExecutor(ChatViewCmd.class, mChatUICmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUICmdExecutor);
        unregisterUICommandExecutor(RoomUserCmd.class, roomUserCmdUICmdExecutor);
        unregisterUICommandExecutor(RecordCmd.class, mRecordCmdUICmdExecutor);
        unregisterUICommandExecutor(LinkMicViewVisibleCmd.class, mLinkMicViewVisibleCmd);
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmd);
        unregisterUICommandExecutor(ChatInputMethodCmd.class, mChatInputVisibleCmd);
        destoryBizLogic();
    }

    @Override
    public void onActivityResume()
    {
        super.onActivityResume();
        // 查询用户实名认证信息
        UserCreditManager.queryPhoneAuthState(true);
    }

    /**
     * Installed on the logic in initPluginLogic; it is the only path from logic events back to the
     * command bus and ChatService.
     */
    private ChatViewLogic.OnChatViewLogicNotifer mLogicNotifer = new ChatViewLogic
            .OnChatViewLogicNotifer()
    {

        @Override
        public void onOutputViewClick()
        {
            // Broadcasts ChatViewCmd 2, which other plugins may handle; this plugin's own
            // ChatViewCmd executor ignores it.
            ChatViewCmd chatViewCmd = new ChatViewCmd();
            chatViewCmd.cmd = 2;
            executeUICommand(chatViewCmd);
        }

        @Override
        public void onAddPrivilegeContent(PrivilegeEvent privilegeEvent)
        {
            // A null privilege event is dropped, so PrivilegeCmd 2 is only sent with a non-null
            // payload.
            if (privilegeEvent == null)
            {
                return;
            }
            PrivilegeCmd cmd = new PrivilegeCmd();
            cmd.cmd = 2;
            cmd.privilegeEvent = privilegeEvent;
            executeUICommand(cmd);
        }

        @Override
        public void onSendMessage(String message)
        {
            // The service is looked up on each send, and the message is silently dropped if no
            // ChatService is available.
            ChatService chatService = (ChatService) getRoomService(ChatService.class);
            if (chatService != null)
            {
                chatService.say(message);
            }
        }

        @Override
        public void onVipChange(int res)
        {
            // The VIP resource id travels in the vipResId field of a fresh ChatEvent inside
            // ChatViewCmd 5; for example, res 7 sends a command with cmd 5 and mChatEvent.vipResId
            // 7.
            ChatViewCmd chatViewCmd = new ChatViewCmd();
            chatViewCmd.cmd = 5;
            chatViewCmd.mChatEvent = new ChatEvent();
            chatViewCmd.mChatEvent.vipResId = res;
            executeUICommand(chatViewCmd);
        }
    };


    private UICmdExecutor<RecordCmd> mRecordCmdUICmdExecutor = new UICmdExecutor<RecordCmd>()
    {

        @Override
        public void onExecute(RecordCmd cmd)
        {

            // Command 0 sets INVISIBLE, which hides the output chat control but keeps its layout
            // space; command 1 makes it VISIBLE again, and other values leave it unchanged.
            if (cmd.cmd == 0)
            {
                if (getLogic() != null) getLogic().setmOutputChatCtrlVisible(View.INVISIBLE);
            }
            else if (cmd.cmd == 1)
            {
                if (getLogic() != null) getLogic().setmOutputChatCtrlVisible(View.VISIBLE);
            }

        }
    };
}

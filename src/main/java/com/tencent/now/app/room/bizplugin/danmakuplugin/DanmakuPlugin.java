/*
 * Connects room chat to DanmakuLogic. initPluginLogic creates the logic, gives it the notifer, and
 * opens two feeds into addChatEvent: a ChatService listener and a ChatViewCmd executor. When the
 * user toggles the overlay, the notifer sends a WholeUiCmd with cmd 11, records mDanmakuHidden,
 * and registers or unregisters the chat listener. Leaving the room, or cleaning UI on an
 * orientation change, removes both feeds and destroys the logic.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin;

import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.serivce.ChatService;

public class DanmakuPlugin
        extends BaseBizPlugin<DanmakuLogic> {
    /**
     * Forwards every chat event unfiltered; it receives nothing while hidden only because the
     * notifer unregisters it.
     */
    private OnChatListener mOnChatListner = new OnChatListener() {
        public void onChat(final ChatEvent event) {
            final DanmakuLogic logic = getLogic();
            if (logic != null) {
                logic.addChatEvent(event);
            }
        }
    };
    /**
     * Only commands with cmd 1 and a non-null event are forwarded, and none at all while
     * mDanmakuHidden is true.
     */
    private UICmdExecutor<ChatViewCmd> mChatUICmdExecutor = new UICmdExecutor<ChatViewCmd>() {
        public void onExecute(ChatViewCmd cmd) {
            if ((cmd.cmd == 1)
                    && (cmd.mChatEvent != null)
                    && !mDanmakuHidden) {
                DanmakuLogic logic = getLogic();
                if (null != logic) {
                    logic.addChatEvent(cmd.mChatEvent);
                }
            }
        }
    };
    private DanmakuLogic.Notifer notifer = new DanmakuLogic.Notifer() {
        public void hideOrShowDanmaku(boolean hideOrShowDanmaku) {
            WholeUiCmd cmd = new WholeUiCmd();
            cmd.cmd = 11;
            cmd.hideOrShowDanmaku = hideOrShowDanmaku;
            // The argument means visible, so the hidden flag is its inverse: true gives hidden
            // false and re-registers the chat listener.
            mDanmakuHidden = !hideOrShowDanmaku;
            executeUICommand(cmd);
            if (hideOrShowDanmaku) {
                registerChatService();
            } else {
                unregisterChatService();
            }
        }
    };

    private boolean mDanmakuHidden = false;

    public void initPluginLogic() {
        createBizLogic(DanmakuLogic.class);
        DanmakuLogic logic = getLogic();
        if (logic != null) {
            logic.setNotifer(this.notifer);
        }
        // Resets the hidden flag so that a fresh logic starts out showing and receiving chat.
        mDanmakuHidden = false;
        registerChatService();
        registerUICommandExecutor(ChatViewCmd.class, this.mChatUICmdExecutor);
    }

    public void onCreate() {
        super.onCreate();
    }

    public void onEnterRoom() {
        super.onEnterRoom();
    }

    /**
     * Removes both feeds before destroying the logic, so no event arrives for a destroyed logic
     * through these paths.
     */
    public void onExitRoom() {
        unregisterChatService();
        unregisterUICommandExecutor(ChatViewCmd.class, this.mChatUICmdExecutor);
        destoryBizLogic();
    }

    public void onFirstVideoFrame() {
        super.onFirstVideoFrame();
    }

    public void onCleanRoomUIByOrientation() {
        unregisterChatService();
        unregisterUICommandExecutor(ChatViewCmd.class, this.mChatUICmdExecutor);
        destoryBizLogic();
    }

    private void registerChatService() {
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null) {
            chatService.addChatListener(this.mOnChatListner);
        }
    }

    private void unregisterChatService() {
        ChatService chatService = (ChatService) getRoomService(ChatService.class);
        if (chatService != null) {
            chatService.delChatListener(this.mOnChatListner);
        }
    }
}

package com.tencent.huiyin.message.logic;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.conversation.service.ChatMessageCenter;
import com.tencent.huiyin.conversation.service.NewMessageAdapter;
import com.tencent.huiyin.message.constant.MessageConstants;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.message.RedDotChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message red dot: the number of unread system notices. Listeners hear the new count when a
 * notice arrives, when the notices are deleted and when the red dot is cleared.
 */
public class RedDotManager {
    private final List<RedDotChangeListener> listeners = new CopyOnWriteArrayList<>();

    private final NewMessageAdapter noticeCallback = new NewMessageAdapter() {
        @Override
        public void onNewMessage(TIMMessage msg) {
            notifyChange(hasMessageRedDot());
        }

        @Override
        public void onLocalMessageDelete(long uid) {
            notifyChange(hasMessageRedDot());
        }
    };

    public void onCreate() {
        Falco.getSingleton(ChatMessageCenter.class).addChatMessageListener(MessageConstants.UID_SYSTEM_NOTICE, noticeCallback);
    }

    public void onDestroy() {
        Falco.getSingleton(ChatMessageCenter.class).removeChatMessageListener(MessageConstants.UID_SYSTEM_NOTICE, noticeCallback);
        listeners.clear();
    }

    public int hasMessageRedDot() {
        return (int) Falco.getSingleton(PrivateMessageProvider.class).getUnreadMessage(MessageConstants.UID_SYSTEM_NOTICE);
    }

    /** Marks every system notice read. */
    public void clearMessageRedDot() {
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                String.valueOf(MessageConstants.UID_SYSTEM_NOTICE))).setReadMessage(null, null);
        notifyChange(0);
    }

    public void addRedDotChangeListener(RedDotChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRedDotChangeListener(RedDotChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChange(int count) {
        for (RedDotChangeListener l : listeners) {
            l.onStatusChange(count);
        }
    }
}

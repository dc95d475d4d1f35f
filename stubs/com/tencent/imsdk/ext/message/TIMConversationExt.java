/* Stand-in for the Tencent IM SDK: local message store of a conversation (read state, history, delete). */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMLocalStore;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Marks every message up to and including last (all when null) as read. */
    public void setReadMessage(TIMMessage last, TIMCallBack cb) {
        TIMLocalStore.setRead(conversation, last);
        if (cb != null) {
            TIMLocalStore.post(cb::onSuccess);
        }
    }

    public long getUnreadMessageNum() {
        return TIMLocalStore.unread(conversation);
    }

    /** Up to count messages older than last (newest when null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> list = TIMLocalStore.older(conversation, count, last);
        TIMLocalStore.post(() -> cb.onSuccess(list));
    }

    public void deleteLocalMessage(final TIMCallBack cb) {
        TIMLocalStore.clear(conversation);
        if (cb != null) {
            TIMLocalStore.post(cb::onSuccess);
        }
    }
}

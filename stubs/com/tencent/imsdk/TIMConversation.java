/* Stand-in for the Tencent IM SDK: a conversation holding its local messages, oldest first. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * sendMessage passes on only the joined text of a message's TIMTextElem elements and drops every
 * other element, such as custom data, unlike the Tencent IM SDK, which sends all elements of the
 * message.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Sends through the backend stand-in as command "im.send.<peer>" with the message's text. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        msg.conversation = this;
        msg.self = true;
        msg.sender = TIMManager.getInstance().getLoginUser();
        synchronized (messages) {
            messages.add(msg);
        }
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        backend.Backend.deliver("im.send." + peer, text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8),
                new TIMValueCallBack<byte[]>() {
                    @Override
                    public void onError(int code, String desc) {
                        msg.status = TIMMessageStatus.SendFail;
                        cb.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        msg.status = TIMMessageStatus.SendSucc;
                        cb.onSuccess(msg);
                    }
                });
    }

    List<TIMMessage> snapshot() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}

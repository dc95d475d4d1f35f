/*
 * Receives ChatMessageCenter events: arriving messages, changed messages, and local deletions
 * keyed by uid.
 */
package com.tencent.huiyin.conversation.service;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息处理的回调接口
 */
public interface NewMessageCallback {

    void onNewMessage(TIMMessage msg);

    void onMessageChange(TIMMessage msg);

    void onLocalMessageDelete(long uid);

}

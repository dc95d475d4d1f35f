package com.tencent.huiyin.conversation.service;

import com.tencent.imsdk.TIMMessage;

/**
 * No-op implementation of every NewMessageCallback method, so subclasses override only the events
 * they need.
 */
public class NewMessageAdapter implements NewMessageCallback {

    public NewMessageAdapter() {

    }

    @Override
    public void onNewMessage(TIMMessage msg) {

    }

    @Override
    public void onMessageChange(TIMMessage msg) {

    }

    @Override
    public void onLocalMessageDelete(long uid) {

    }

}

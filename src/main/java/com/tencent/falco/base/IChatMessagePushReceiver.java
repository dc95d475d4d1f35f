package com.tencent.falco.base;

/**
 * It is a message service about chat
 */

public interface IChatMessagePushReceiver extends IService {
    /**
     * Takes no arguments, so the message content is not passed in.
     */
    void onChatMessage();
}

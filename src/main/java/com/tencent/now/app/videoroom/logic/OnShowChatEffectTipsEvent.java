/*
 * Builds a ready-made ChatEvent whose message holds the chat effect hint string from resources,
 * typed as chat_effect_message, with fixed status and event values.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.room.R;

/**
 * 主播开聊天特效时显示提示语
 *
 */
public class OnShowChatEffectTipsEvent {
    public ChatEvent mChatEvent = new ChatEvent();
    public OnShowChatEffectTipsEvent(){
            mChatEvent.status=1;
            mChatEvent.event=8199;
            ChatMessage message = new ChatMessage();
            RoomUser speaker = new RoomUser();
            // The speaker gets an empty name rather than being left out, so the message still has
            // a speaker object.
            speaker.setName("");
            message.setSpeaker(speaker);
            message.setContent(StringUtil.getStringById(R.string.chat_effect_hint));
            message.setType(ChatMessage.Type.chat_effect_message);
            mChatEvent.content = message;
    }
}

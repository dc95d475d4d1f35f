/*
 * Wraps a ChatEvent built for the current user's room-entry tip. The constructor copies name, uin,
 * medal info and client type from the User into a new RoomUser. It attaches the given effect as
 * that user's label list, then places the user as speaker of a user_enter_tip ChatMessage that
 * becomes the event's content.
 */
package com.tencent.now.app.room.events;

import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.ArrayList;
import java.util.List;

public class SelfUserEnterRoomLabelEvent {
  public ChatEvent chatevent;

  public SelfUserEnterRoomLabelEvent(User user, EnterRoomEffect.EffectElement effectElement) {
    chatevent = new ChatEvent();
    // Every instance gets these same fixed status and event codes.
    chatevent.status = 1;
    chatevent.event = 8195;
    ChatMessage chatMessage = new ChatMessage();
    RoomUser enterRoomUser = new RoomUser();
    enterRoomUser.setName(user.getName());
    enterRoomUser.setUin(user.getUin());
    enterRoomUser.setMedalInfo(user.medalInfo);
    enterRoomUser.setClientType(user.clientType);
    // The list always holds exactly the one effect passed in, even when it is null.
    List<EnterRoomEffect.EffectElement> labelEffectList = new ArrayList<>();
    labelEffectList.add(effectElement);
    enterRoomUser.setLabelEffect(labelEffectList);
    chatMessage.setSpeaker(enterRoomUser);
    chatMessage.setType(ChatMessage.Type.user_enter_tip);
    chatevent.content = chatMessage;
  }
}

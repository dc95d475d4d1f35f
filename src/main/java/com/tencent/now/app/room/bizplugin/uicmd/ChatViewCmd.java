/*
 * Chat view command type with codes 1 to 5 and one chat event payload. Its ON_INPUT_METHOD_SHOW is
 * 4, while ChatInputMethodCmd gives the same name the value 1, so a code only means something
 * together with its class.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.hy.module.room.ChatEvent;
import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ChatViewCmd extends BaseRoomUICmd {

	public static final int ON_CHAT = 1;

	public static final int ON_CLICK = 2;

	public static final int ON_HIDE_INPUT = 3;

	public static final int ON_INPUT_METHOD_SHOW = 4;

	public static final int ON_VIP = 5;

	/**
	 * Event payload; it is null unless the sender sets it.
	 */
	public ChatEvent mChatEvent;
	
}

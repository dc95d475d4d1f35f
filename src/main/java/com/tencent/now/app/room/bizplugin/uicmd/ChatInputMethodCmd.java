/*
 * Command type for input-method events, with codes 1 to 4. It also carries a bottom height and a
 * text payload, which the sender fills according to the code it posts.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class ChatInputMethodCmd extends BaseRoomUICmd {
    public static final int ON_INPUT_METHOD_SHOW = 1;
    public static final int ON_INPUT_METHOD_HIDE = 2;
    public static final int ON_SEND_MSG = 3;
    public static final int ON_INPUT_MODE = 4;

    /**
     * Height defaults to 0 when the sender does not set it.
     */
    public int BottomHeight = 0;

    //内容
    public String sendContent;
}

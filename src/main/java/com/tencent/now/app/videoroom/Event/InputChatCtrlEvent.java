package com.tencent.now.app.videoroom.Event;

/**
 * 输入聊天模块 的 自定义事件
 **/

public class InputChatCtrlEvent {

    /**
     * type takes one of these values, and content is left null unless the caller sets it.
     */
    public static final int TYPE_SEND_MSG   = 0;
    public static final int TYPE_ON_INPUT_MODE = 1;

    /**
     *  事件类型
     */
    public int type;

    /**
     * 聊天内容
     */
    public String content;

    /**
     * 构造
     * @param _type 事件类型
     */
    public InputChatCtrlEvent(int _type)
    {
        type = _type;
    }

}

/*
 * Plain value holder carrying a window height and a chat-view flag, both set through the
 * constructor.
 */
package com.tencent.misc.widget;

public class BottomHeightEvent {
    //当前活动的窗口高度
    public int windowHeight = 0;

    public Boolean isChatViewShow = false;

    public BottomHeightEvent(int windowHeight, Boolean isChatViewShow) {
        this.windowHeight = windowHeight;
        this.isChatViewShow = isChatViewShow;
    }

}

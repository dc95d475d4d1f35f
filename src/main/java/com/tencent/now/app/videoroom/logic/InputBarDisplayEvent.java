/*
 * Event carrying whether the input bar should be shown, true, or hidden, false.
 */
package com.tencent.now.app.videoroom.logic;

/**
 * 对应inputbar的显隐事件
 */

public class InputBarDisplayEvent {
    /**
     * 当false时，隐藏inputbar， 当true时显示inputbar
     */
    public boolean isShowInputBar = false;

    public InputBarDisplayEvent(boolean isShowInputBar) {
        this.isShowInputBar = isShowInputBar;
    }
}

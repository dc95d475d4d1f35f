/*
 * Callbacks for the float window being shown, hidden and finally hidden.
 */
package com.tencent.now.app.room.floatwindow.listener;

public interface LifecycleListener {

    //进入后台，显示回到主页窗口
    void onShow();

    //从后台切回前台，隐藏悬浮窗
    void onHide();

    //悬浮窗真正隐藏
    void onPostHide();

}

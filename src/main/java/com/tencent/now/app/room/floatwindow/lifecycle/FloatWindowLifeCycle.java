/*
 * Base for float-window visibility sources: subclasses attach in init, detach in uninit, and call
 * the notify methods, which post a show event carrying true (show) or false (hide).
 */
package com.tencent.now.app.room.floatwindow.lifecycle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;

/**
 * 处理悬浮窗的显示隐藏通知
 */
public abstract class FloatWindowLifeCycle {

    public FloatWindowLifeCycle() {
    }

    abstract public void init();

    abstract public void uninit();

    public void notifyWindowShow() {
        EventCenter.post(new FloatWindowComponent.FloatWindowShowEvent(true));
    }

    public void notifyWindowHide() {
        EventCenter.post(new FloatWindowComponent.FloatWindowShowEvent(false));
    }

}

/*
 * Callbacks for a gift animation being ready, ending or cancelled.
 */
package com.tencent.now.app.videoroom.widget;

/**
 * 动画播放接口,提供整体方案
 */
public interface IGiftAnimation {
    void animViewReady();
    void animationEnd();
    void animationCancel();
}

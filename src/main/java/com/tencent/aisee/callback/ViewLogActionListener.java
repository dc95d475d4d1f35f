/*
 * Callback that ViewLogActivity notifies each time it starts loading local logs.
 */
package com.tencent.aisee.callback;

/**
 * 查看本地日志的动作监听
 */
public interface ViewLogActionListener {
    void onViewLogAction();
}

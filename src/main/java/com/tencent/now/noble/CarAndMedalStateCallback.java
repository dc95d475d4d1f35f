/*
 * Receives an item id and its new in-use state after a toggle.
 */
package com.tencent.now.noble;

/**
 * <p>回调接口，用于统一通知管理使用状态</p>
 */
public interface CarAndMedalStateCallback {
    void callback(int id, boolean state);

}

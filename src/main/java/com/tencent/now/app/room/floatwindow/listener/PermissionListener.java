/*
 * Callbacks reporting whether a float-window permission request succeeded or failed.
 */
package com.tencent.now.app.room.floatwindow.listener;

public interface PermissionListener {

    void onSuccess();

    void onFail();
}

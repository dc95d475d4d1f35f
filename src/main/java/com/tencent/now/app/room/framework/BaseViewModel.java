/*
 * View model contract: create with a mode and room view, then destroy.
 */
package com.tencent.now.app.room.framework;

import android.view.View;

public interface BaseViewModel {
    void create(int mode, View liveRoomView);

    void destroy();
}

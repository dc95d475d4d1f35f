package com.tencent.now.app.roommgr.logic;

import android.os.Bundle;

/**
 * Callback of {@link RoomManager}: the enter result as built by {@link RoomResultHelper}.
 */
public interface IRoomResultListener {
    void onEnterRoom(Bundle ret, Bundle extra);

    void onExitRoom();
}

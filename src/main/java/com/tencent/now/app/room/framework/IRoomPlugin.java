/*
 * Contract for room plugins: the room object callbacks plus playback start, orientation, activity
 * results and a back-press hook returning a boolean.
 */
package com.tencent.now.app.room.framework;

import android.content.Intent;
import android.os.Bundle;

/**
 * 直播间插件
 */
public interface IRoomPlugin extends IRoomObject {
    /**
     * 播放时调用
     */
    void onAVPlay();

    void onLandScape(boolean isLand);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * onActivityCreated
     * @param savedInstanceState  savedInstanceState
     */
    @Deprecated
    void onActivityCreated(Bundle savedInstanceState);

    boolean onBackPressed();
}

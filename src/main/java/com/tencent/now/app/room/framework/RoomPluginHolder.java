/*
 * Extends the room-object holder with plugin-only events: back press, orientation change, activity
 * creation and result, and AV playback. Each event is forwarded to every registered plugin.
 */
package com.tencent.now.app.room.framework;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 插件Holder
 * 负责插件生命周期管理、查找与事件通知分发
 */
public class RoomPluginHolder extends RoomObjectHolder<IRoomPlugin>
{
    /**
     * 通知所有插件返回键事件，始终返回true
     *
     * @return boolean 是否拦截
     */
    public boolean onBackPressed() {
        // Each plugin is notified and any result it gives is ignored, so true is returned even
        // when no plugin is registered.
        for (Map.Entry<Integer, IRoomPlugin> entry : mObjs.entrySet()) {
            entry.getValue().onBackPressed();
        }
        return true;
    }

    public void onLandScape(boolean bLandScape) {
        for (Map.Entry<Integer, IRoomPlugin> entry : mObjs.entrySet()) {
            entry.getValue().onLandScape(bLandScape);
        }
    }

    /**
     * activity create做的事情
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        for (Map.Entry<Integer, IRoomPlugin> entry : mObjs.entrySet()) {
            entry.getValue().onActivityCreated(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<Integer, IRoomPlugin> entry : mObjs.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAVPlay() {
        for (Map.Entry<Integer, IRoomPlugin> entry : mObjs.entrySet()) {
            entry.getValue().onAVPlay();
        }
    }
}

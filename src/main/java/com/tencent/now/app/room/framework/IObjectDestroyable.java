package com.tencent.now.app.room.framework;

/**
 * If your class has any resource need recycle
 * Implements this interface
 * In case of memory leak
 */
public interface IObjectDestroyable {
    /**
     * RecycleResource
     */
    void onDestroy();
}

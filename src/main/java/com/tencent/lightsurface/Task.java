/*
 * Callback run with the engine, a sprite and a time value, plus a shouldClear query.
 */
package com.tencent.lightsurface;

import com.tencent.lightsurface.sprite.Sprite;

public interface Task {
    void task(BaseAniEngine engine, Sprite sprite, long times);

    boolean shouldClear();
}

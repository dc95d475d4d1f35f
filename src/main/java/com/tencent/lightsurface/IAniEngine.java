/*
 * Contract between the engine and its users. It covers starting and cancelling sprites, paint and
 * clear-color setup, creating and removing views, lifecycle hooks and per-sprite task updates,
 * plus a listener told when the engine starts and stops.
 */
package com.tencent.lightsurface;

import android.graphics.Paint;
import android.widget.FrameLayout;

import com.tencent.lightsurface.sprite.Sprite;

public interface IAniEngine {

    void setPaint(Paint paint);

    boolean isSpecialVersion();

    void fireEngineStart();

    void fireEngineEnd();

    void stopEngine();

    boolean startSprite(Sprite sprite);

    void cancelSprite(Sprite sprite);

    /**
     * 设置清楚前的背景。
     *
     * @param color
     */
    void setClearColor(int color);

    void initView(FrameLayout.LayoutParams flp);

    void initView();

    void removeViews();

    /**
     * BaseAniEngine calls this on the render thread once per sprite per frame, after that sprite's
     * animators have run.
     */
    void updateSpriteTasks(final Sprite sprite, long times);

    void resume();

    public interface EngineListener {

        void onEngineStop(IAniEngine engine);

        void onEngineStart(IAniEngine engine);
    }
}

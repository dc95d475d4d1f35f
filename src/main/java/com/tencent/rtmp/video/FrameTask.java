/*
 * First tick of a render loop, posted by requestRender; its body matches DelayedFrameTask, which
 * it posts 1 ms later to keep the loop going until quitting is set.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

final class FrameTask implements Runnable {
    final GLRenderThread owner;

    FrameTask(GLRenderThread outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        if (!owner.quitting) {
            // 循环
            if (null != owner.handler)
                owner.handler.postDelayed(new DelayedFrameTask(owner), 1);

            // 未处于渲染状态
            synchronized (owner) {
                if (!owner.rendering) {
                    owner.frameCount = 0;
                    owner.lastFrameTimeNs = System.nanoTime();
                    return;
                }
            }

            // 根据帧率决定是否跳过
            long interval = System.nanoTime() - owner.lastFrameTimeNs;
            long frameIntervel = owner.frameCount * 1000 * 1000 * 1000 / owner.frameRate;
            if (interval < frameIntervel) {
                return;
            }

            // After FrameRateTask zeroes the base, interval equals the current nanoTime, so this
            // stores roughly the current time as the new base.
            if (owner.lastFrameTimeNs == 0) {
                owner.lastFrameTimeNs = interval;
            } else if (interval > 1000 * 1000 * 1000) {
                // A gap of more than one second restarts the count, so frames are not drawn on
                // every 1 ms tick to catch up.
                owner.frameCount = 0;
                owner.lastFrameTimeNs = System.nanoTime();
            }

            owner.frameCount++;

            // When customDrawTask is set it replaces the clear, draw and present steps; nothing
            // else is drawn or swapped on this tick.
            if (owner.customDrawTask != null) {
                owner.customDrawTask.run();
                return;
            }

            // 背景色清为黑色
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // 绘制纹理
            if (null != owner.renderer) {
                owner.renderer.drawFrame(owner.textureId);
            }

            // 显示到Surface画面上
            if (owner.windowSurface != null) {
                long timestamp = System.nanoTime();

                if (owner.frameTimeListener != null) {
                    owner.frameTimeListener.onFrame(timestamp);
                }

                owner.windowSurface.setPresentationTime(timestamp);
                owner.windowSurface.swapBuffers2();
            }
        }
    }

}

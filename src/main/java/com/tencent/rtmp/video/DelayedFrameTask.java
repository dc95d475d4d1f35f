/*
 * One tick of the render loop, run on the owner's handler thread: it reposts a fresh copy 1 ms
 * later until quitting is set, then, if rendering is on and the frame-rate budget allows, clears
 * to black, draws the texture and presents it. The pacing state frameCount and lastFrameTimeNs
 * lives on the owner, is shared with FrameTask and is reset by FrameRateTask.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

final class DelayedFrameTask implements Runnable {
    final GLRenderThread owner;

    DelayedFrameTask(GLRenderThread outer) {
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
                // rendering is written by setRendering from other threads under this same monitor;
                // while it is off, pacing keeps restarting from the current time.
                if (!owner.rendering) {
                    owner.frameCount = 0;
                    owner.lastFrameTimeNs = System.nanoTime();
                    return;
                }
            }

            // 根据帧率决定是否跳过
            long interval = System.nanoTime() - owner.lastFrameTimeNs;
            // At 25 fps with frameCount 5 the next frame is due 5 * 1e9 / 25 = 200,000,000 ns
            // after the base, so a tick 150 ms after the base returns without drawing.
            long frameIntervel = owner.frameCount * 1000 * 1000 * 1000 / owner.frameRate;
            if (interval < frameIntervel) {
                return;
            }

            if (owner.lastFrameTimeNs == 0) {
                owner.lastFrameTimeNs = interval;
            } else if (interval > 1000 * 1000 * 1000) {
                owner.frameCount = 0;
                owner.lastFrameTimeNs = System.nanoTime();
            }

            owner.frameCount++;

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

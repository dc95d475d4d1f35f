/*
 * Applies a new frame rate on the render thread, clamped to 1..30 (0 becomes 1, 60 becomes 30),
 * and restarts frame pacing by zeroing the base time and the frame count.
 */
package com.tencent.rtmp.video;

final class FrameRateTask implements Runnable {
    final GLRenderThread owner;
    final int frameRate;

    FrameRateTask(GLRenderThread outer, int fps) {
        owner = outer;
        frameRate = fps;
    }

    @Override
    public final void run() {
        owner.frameRate = frameRate;
        if (owner.frameRate <= 0) {
            owner.frameRate = 1;
        } else if (owner.frameRate > 30) {
            owner.frameRate = 30;
        }
        owner.lastFrameTimeNs = 0;
        owner.frameCount = 0;
    }

}

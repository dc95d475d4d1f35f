/*
 * Tears down render-thread resources in order: the custom draw hook, the renderer, the window
 * surface, then the EGL core it was built on. Each is nulled, so running this again does nothing.
 */
package com.tencent.rtmp.video;

final class ReleaseTask implements Runnable {
    final GLRenderThread owner;

    ReleaseTask(GLRenderThread outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        owner.customDrawTask = null;

        if (owner.renderer != null) {
            owner.renderer.release();
            owner.renderer = null;
        }

        if (owner.windowSurface != null) {
            owner.windowSurface.release();
            owner.windowSurface = null;
        }

        if (owner.eglCore != null) {
            owner.eglCore.release();
            owner.eglCore = null;
        }
    }

}

/*
 * Posted by GLRenderThread.stop from another thread: runs the wrapped release task on the render
 * thread, then notifies the thread waiting on quitLock.
 */
package com.tencent.rtmp.video;

final class QuitTask implements Runnable {
    final GLRenderThread owner;
    final Runnable task;

    QuitTask(GLRenderThread renderThread, Runnable runnable) {
        owner = renderThread;
        task = runnable;
    }

    @Override
    public final void run() {
        task.run();
        // 唤醒等待退出的线程
        synchronized (owner.quitLock) {
            owner.quitLock.notify();
        }
    }


}

/*
 * Called once the manager's task queue has been drained.
 */
package com.tencent.mininow.asynctask;

public interface IAsyncTaskObserver {
    void onFinish();
}

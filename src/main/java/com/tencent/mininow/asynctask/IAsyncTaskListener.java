/*
 * Signals that one task is done, so the manager can start the next.
 */
package com.tencent.mininow.asynctask;

public interface IAsyncTaskListener {
    void onComplete();
}

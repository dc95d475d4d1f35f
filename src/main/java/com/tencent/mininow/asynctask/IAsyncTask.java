/*
 * Unit of work that must report completion through the given listener.
 */
package com.tencent.mininow.asynctask;

public interface IAsyncTask {
    void doTask(IAsyncTaskListener listener);
}

/*
 * Runs queued IAsyncTask items one after another in FIFO order on the default UI thread. Each task
 * is posted only after the previous one calls onComplete on its listener. If a task never calls
 * onComplete, the chain stops there and the observer is never told. For example, with tasks A and
 * B queued, doTask runs A; A's onComplete runs B; B's onComplete finds the queue empty and calls
 * onFinish.
 */
package com.tencent.mininow.asynctask;

import com.tencent.component.core.thread.ThreadCenter;

import java.util.LinkedList;
import java.util.Queue;

public class AsyncTaskManager {
    Queue<IAsyncTask> mTasklist = new LinkedList<>();
    IAsyncTaskObserver mOuterObserver;
    public AsyncTaskManager() {

    }

    public AsyncTaskManager registerObserver(IAsyncTaskObserver observer) {
        mOuterObserver = observer;
        return this;
    }

    public AsyncTaskManager addTask(IAsyncTask task) {
        mTasklist.offer(task);

        return this;
    }

    public void doTask() {
        final IAsyncTask task = mTasklist.poll();
        // Reaching an empty queue is the only path to onFinish, and calling doTask with nothing
        // queued fires it at once.
        if (task == null) {
            if (mOuterObserver != null){
                mOuterObserver.onFinish();
            }
            return;
        }
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                task.doTask(new IAsyncTaskListener() {
                    @Override
                    public void onComplete() {
                        doTask();
                    }
                });
            }
        });
    }
}

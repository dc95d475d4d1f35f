/*
 * Shows queued Toasts one at a time. enqueueToast adds a toast under a lock and calls
 * showToastIfNeed, which shows the head of the queue; after a fixed delay it clears the busy flag
 * and shows the next toast. All callers share one queue through the static instance, and the delay
 * runs on a Handler bound to the looper of the thread that first loads this class.
 */
package com.tencent.falco.widget.toast;

import android.os.Handler;
import android.widget.Toast;

import com.tencent.component.core.thread.ThreadCenter;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 生产者消费者模型，处理Toast
 */
class QQToastConsumer implements ThreadCenter.HandlerKeyable {

  /* 每个Toast显示后等待的时长（毫秒），之后才显示队列中的下一个 */
  private static final int LENGTH_SHORT = 2500;
  private static final int LENGTH_LONG = 4000;

  private static final QQToastConsumer sInstance = new QQToastConsumer();
  private Queue<Toast> mQueue = new ArrayDeque<Toast>();
  private volatile boolean mIsShowingToast = false;
  private final Object mLock = new Object();
  private Handler mHandler = new Handler();

  private QQToastConsumer() {

  }

  static QQToastConsumer getInstance() {
    return sInstance;
  }

  void enqueueToast(Toast toast) {
    synchronized (mLock) {
      mQueue.add(toast);
    }

    showToastIfNeed();
  }

  private void showToastIfNeed() {
    if (mIsShowingToast) {
      return;
    }

    synchronized (mLock) {
      Toast toastToShow = mQueue.poll();
      if (toastToShow != null) {
        mIsShowingToast = true;
        toastToShow.show();
        // The gap is 2500 ms for LENGTH_SHORT and 4000 ms otherwise, counted from show() no matter
        // when the toast actually hides.
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            mIsShowingToast = false;
            showToastIfNeed();
          }
        }, toastToShow.getDuration() == Toast.LENGTH_SHORT ? LENGTH_SHORT : LENGTH_LONG);
      }
    }
  }
}

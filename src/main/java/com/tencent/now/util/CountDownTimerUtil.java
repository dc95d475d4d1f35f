/*
 * An abstract countdown driven by Handler messages. start records a deadline from elapsedRealtime
 * and posts the first message. Each message works out the time left, then calls onTick and
 * reschedules itself, or calls onFinish once the deadline has passed. cancel sets a flag and
 * removes pending messages, and the handler checks that flag under the same monitor.
 * setHasLastTick decides whether a shorter final tick is reported.
 */
package com.tencent.now.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerUtil {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;
    private boolean mHasLastTick = false;
    private static final int MSG = 1;


    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void setHasLastTick(boolean hasLastTick){
        mHasLastTick = hasLastTick;
    }

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized CountDownTimerUtil start() {
        mCancelled = false;
        // A non-positive duration calls onFinish at once, on the caller's thread.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * A Handler built with no Looper binds to the constructing thread's Looper, so instances must
     * be created on a thread that has one.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerUtil.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    if (mHasLastTick) {
                        onTick(millisLeft);
                    }
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // The delay subtracts the time onTick took: 250 ms of work with a 1000 ms
                    // interval gives 750. If onTick took 2300 ms, -1300 is raised by whole
                    // intervals to 700, so missed ticks are skipped.
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}

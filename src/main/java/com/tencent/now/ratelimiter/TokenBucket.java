/*
 * A single-token gate that hands out one turn at a time to queued listeners. register appends a
 * listener and consume gives the token to the oldest waiting listener if it is free. Taking the
 * token posts a UI-thread timer that frees it after TIME_OUT. An early releaseToken cancels that
 * timer, frees the token and serves the next listener. The lock guards the queue and the token
 * hand-off in consume.
 */
package com.tencent.now.ratelimiter;

import com.tencent.component.core.thread.ThreadCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TokenBucket implements ThreadCenter.HandlerKeyable {

    /**
     * Delay in milliseconds (8000) after which a held token is freed automatically.
     */
    private static final int TIME_OUT = 8 * 1000;//8s恢复
    private static TokenBucket instance;
    /**
     * True while no listener holds the token.
     */
    private boolean token = true;


    private Runnable releaseTokenRunnable = new Runnable() {
        @Override
        public void run() {
            releaseToken();
        }
    };

    public interface TokenListener {
        void onReleaseToken();
    }

    //单例，令牌，与消费接口。暂没设计令牌限定。
    private List<TokenListener> tokenListeners = new ArrayList<>();

    private Lock lock = new ReentrantLock();

    public static TokenBucket getInstance() {
        if (instance == null) {
            synchronized (TokenBucket.class) {
                if (instance == null) {
                    instance = new TokenBucket();
                }
            }
        }
        return instance;
    }

    public void register(TokenListener tokenListener) {
        this.consume(tokenListener);
    }


    /**
     * Called only from consume under the lock; taking the token also arms the automatic release.
     */
    private boolean acquireToken() {
        if (token) {
            token = false;
            ThreadCenter.postDefaultUITask(releaseTokenRunnable, TIME_OUT);
            return true;
        } else {
            return false;
        }
    }

    public void releaseToken() {
        // Removing the pending timer first keeps an old timeout from freeing the token during the
        // next holder's turn.
        ThreadCenter.removeDefaultUITask(releaseTokenRunnable);
        token = true;
        consume(null);
    }

    private void consume(TokenListener tokenListener) {
        try {
            lock.lock();
            if (tokenListener != null) {
                tokenListeners.add(tokenListener);
            }
            // If two listeners register back to back, the first is called at once and the second
            // waits until releaseToken or the timeout.
            if (tokenListeners.size() > 0 && acquireToken()) {
                // The lock is reentrant, so the callback can call register or releaseToken on the
                // same thread without blocking.
                tokenListeners.get(0).onReleaseToken();
                tokenListeners.remove(0);
            }
        } finally {
            lock.unlock();
        }
    }

    public void destory() {
        // Only waiting listeners are dropped; the token flag is not reset here.
        tokenListeners.clear();
        ThreadCenter.clear(this);
    }
}

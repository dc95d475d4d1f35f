/*
 * An Observer for uploads that maps onNext to onSuccess and onError to onFailure, and adds
 * onProgress for percentages. Completion does nothing.
 */
package com.tencent.aisee.proguard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ProgressCallback<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Callers pass bytes written first and the total second: 512 of 2048 gives 512 * 100 / 2048 =
     * 25. The second argument must not be zero.
     */
    public void updateProgress(long total, long now) {
        onProgress((int) (total * 100 / now));
    }

    public abstract void onSuccess(T body);

    public abstract void onFailure(Throwable e);

    public abstract void onProgress(int progress);
}

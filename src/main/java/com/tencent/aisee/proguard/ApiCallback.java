/*
 * Adapts an RxJava Observer so that subclasses only implement onStart and onFinish: the
 * subscription goes to onStart, and completion or any error calls onFinish. Emitted values are
 * ignored unless onNext is overridden. Errors are sorted into network ones (HTTP status, connect,
 * timeout) and all others, and both kinds only print the stack trace.
 */
package com.tencent.aisee.proguard;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class ApiCallback<R> implements Observer<R> {
    @Override
    public void onSubscribe(Disposable b) {
        onStart(b);
    }

    @Override
    public void onNext(R t) {

    }

    @Override
    public void onError(Throwable throwable) {
        // onFinish runs first, so the subclass sees the request end on both error paths.
        onFinish();
        if (throwable instanceof HttpException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException) {
            handleNetworkError(throwable);
        } else { //均视为服务器其他的错误
            handleUnknownError(throwable);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    private void handleNetworkError(Throwable e) {
        e.printStackTrace();
    }

    private void handleUnknownError(Throwable e) {
        e.printStackTrace();
    }

    public abstract void onStart(Disposable d);

    public abstract void onFinish();

}

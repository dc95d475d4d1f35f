package com.tencent.hy.common.thread;

/** A Runnable that runs with the parameter last pushed to it. */
public abstract class ParamRunnable<T> implements Runnable {

    private T param;

    public void pushParam(T param) {
        this.param = param;
    }

    public abstract void runWithParam(T param);

    @Override
    public void run() {
        runWithParam(param);
    }
}

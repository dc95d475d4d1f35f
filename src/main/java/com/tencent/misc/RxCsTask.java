/*
 * Wraps a single CS request in an RxJava Observable. cmd() fixes the command pair, and one
 * create() call then builds the CsTask and returns the stream. The request is sent when the
 * Observable is subscribed. A reply emits the payload, raw or parsed into rspClz, and then
 * completes. A timeout emits CsTimeOutException, and a server error emits CsErrorException.
 * Disposing the subscription cancels the CsTask. Each instance holds one task, so a second create
 * on the same instance throws.
 */
package com.tencent.misc;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.now.framework.channel.CsTask;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 将CS请求转化为rxJava形式
 * <p>
 * ------------------------------------------------
 * <p>
 * 使用方法:
 * RxCsTask.cmd(cmd,subcmd)
 * .create(req方式)
 * .map(...消息转换)
 * .subscribe(...处理结果, ...异常处理)
 */
public class RxCsTask {
    private int cmd;
    private int subcmd;
    /**
     * Set by the first create call; later create calls check it to refuse reuse.
     */
    private CsTask mInternalTask;

    private RxCsTask(int cmd, int subcmd) {
        this.cmd = cmd;
        this.subcmd = subcmd;
    }

    public static RxCsTask cmd(int cmd, int subcmd) {
        return new RxCsTask(cmd, subcmd);
    }

    public Observable<byte[]> create(final byte[] req) {
        ObjectHelper.requireNonNull(req, "req is null");
        if (mInternalTask != null) {
            throw new RuntimeException("can't create RxCsTask twice!");
        }
        mInternalTask = new CsTask();
        // Retries are turned off, so every failure reaches the subscriber directly as an error
        // instead of being retried inside CsTask.
        mInternalTask.cmd(cmd).subcmd(subcmd).retryOnError(0);
        // Callbacks are attached and send runs inside the subscribe lambda, so nothing goes on the
        // wire until something subscribes. Each subscription reuses the same mInternalTask.
        return Observable.create(emitter -> {
            mInternalTask.onTimeout(() -> {
                        emitter.onError(new CsTimeOutException());
                    }
            ).onError((code, msg) -> {
                emitter.onError(new CsErrorException(code, msg));
            }).onRecv((bs) -> {
                // A reply produces exactly one item, followed immediately by completion.
                emitter.onNext(bs);
                emitter.onComplete();
            }).send(req);
            // Disposing the subscription cancels the underlying CsTask through this cancellable.
            emitter.setCancellable(() ->
                    RxCsTask.this.mInternalTask.cancel()
            );
        });
    }

    /**
     * Delegates to the byte[] overload, so the create-once rule applies here too.
     */
    public Observable<byte[]> create(final MessageMicro req) {
        ObjectHelper.requireNonNull(req, "req is null");
        return create(req.toByteArray());
    }

    public <T extends MessageMicro> Observable<T> create(final MessageMicro req, Class<T> rspClz) {
        ObjectHelper.requireNonNull(req, "req is null");
        if (mInternalTask != null) {
            throw new RuntimeException("can't create RxCsTask twice!");
        }
        mInternalTask = new CsTask();
        mInternalTask.cmd(cmd).subcmd(subcmd).retryOnError(0);
        return Observable.create(emitter -> {
            mInternalTask.onTimeout(() -> {
                        emitter.onError(new CsTimeOutException());
                    }
            ).onError((code, msg) -> {
                emitter.onError(new CsErrorException(code, msg));
            }).onRecv((bs) -> {
                try {
                    // rspClz must be instantiable through newInstance with no arguments. Any
                    // failure, whether in construction or in mergeFrom, reaches the subscriber
                    // through onError instead of being thrown.
                    emitter.onNext((T) rspClz.newInstance().mergeFrom(bs));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }).send(req.toByteArray());
            emitter.setCancellable(() ->
                    RxCsTask.this.mInternalTask.cancel()
            );
        });
    }

    /**
     * The code and msg fields keep the raw server values, which RxCsError passes to
     * onNetworkError.
     */
    public static class CsErrorException extends RuntimeException {
        public int code;
        public String msg;

        CsErrorException(int code, String msg) {
            super("code:" + code + ",error:" + msg);
            this.code = code;
            this.msg = msg;
        }
    }

    public static class CsTimeOutException extends RuntimeException {
        CsTimeOutException() {
            super("CsTimeOut!!!");
        }
    }
}

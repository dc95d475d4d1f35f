/*
 * Builds one request fluently and sends it through the IBinaryLegacyRequestSender service, with
 * cmd and subcmd as the route and the bytes as the payload. send starts a timer on the main
 * looper. The answer, the failure and the timer each post their work to that looper, where the
 * finished flag lets only the first of them call a callback. cancel clears the callbacks, so
 * whatever finishes later calls nothing.
 */
package com.tencent.now.framework.channel;

import android.os.Handler;
import android.os.Looper;

import com.tencent.beacon.IBeaconService;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.now.app.userverify.UserBeatFilter;

/**
 * cs任务
 */
public class CsTask {

    /**
     * 命令字
     */
    public int cmd;

    /**
     * 子命令字
     */
    public int subcmd;

    /**
     * 服务命令字
     */
    public String strcmd;

    /**
     * 收包
     */
    public OnCsRecv recv;

    /**
     * 超时
     */
    public OnCsTimeout timeout;

    /**
     * 错误
     */
    public OnCsError error;

    /**
     * 超时时间
     */
    public long timeoutLength = 0;

    /**
     * 重试次数
     */
    public int retry = 0;

    /**
     * Bound to the main looper, so the timer and both sender results run on the main thread, and
     * finished is only read and written there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CsTask() {
    }

    @Deprecated
    public CsTask cmd(String cmd) {
        strcmd = cmd;
        return this;
    }

    public CsTask cmd(int cmd) {
        this.cmd = cmd;
        return this;
    }

    public CsTask subcmd(int subcmd) {
        this.subcmd = subcmd;
        return this;
    }

    public CsTask onRecv(OnCsRecv onRecv) {
        this.recv = onRecv;
        return this;
    }

    public CsTask onTimeout(OnCsTimeout onTimeout) {
        this.timeout = onTimeout;
        return this;
    }

    public CsTask onError(OnCsError onError) {
        this.error = onError;
        return this;
    }

    public CsTask timeout(long timeout) {
        this.timeoutLength = timeout;
        return this;
    }

    /**
     * A null message sends nothing and starts no timer.
     */
    public CsTask send(MessageMicro msg) {
        if (msg != null) {
            send(msg.toByteArray());
        }
        return this;
    }

    public byte[] data;

    /** A task with no answer after this long (ms) times out, unless timeout(long) set another. */
    static final long DEFAULT_TIMEOUT_MS = 5000;

    /**
     * Set on the main thread by the first of answer, failure and time-out; the others then do
     * nothing.
     */
    private boolean finished;

    public CsTask send(final byte[] data) {
        // Reset so the task can finish again when it is sent anew.
        finished = false;
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    if (timeout != null) {
                        timeout.onTimeout();
                    }
                }
            }
        };
        // A timeoutLength of 0 or below gives 5000 ms; a timeoutLength of 8000 gives 8000 ms.
        mHandler.postDelayed(timeoutTask, timeoutLength > 0 ? timeoutLength : DEFAULT_TIMEOUT_MS);
        // Only cmd and subcmd are passed here; strcmd, set by cmd(String), is not used.
        Falco.getService(IBinaryLegacyRequestSender.class).send(cmd, subcmd, data, new IBinaryLegacyRequestSender.OnCallback() {
            @Override
            public void onSucceed(final byte[] rspData) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        // finished already blocks the timer, but removing it stops it from running
                        // at all.
                        mHandler.removeCallbacks(timeoutTask);
                        // recv is checked here because cancel() may clear it before this runs.
                        if (recv != null) {
                            // unlock is called only while a receive callback is still set, just
                            // before that callback.
                            UserBeatFilter.unlock(cmd, subcmd, data);
                            recv.onRecv(rspData);
                        }
                    }
                });
            }

            @Override
            public void onFail(final int code, final String msg, final boolean isTimeout) {
                // Reported before the finished check, so the failure is counted even when the
                // local timer has already ended the task.
                Falco.getService(IBeaconService.class).monitor("34556292");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finished) {
                            return;
                        }
                        finished = true;
                        mHandler.removeCallbacks(timeoutTask);
                        // A failure that the sender marks as a time-out goes to the time-out
                        // callback. Any other failure goes to the error callback with its code and
                        // message.
                        if (isTimeout) {
                            if (timeout != null) {
                                timeout.onTimeout();
                            }
                        } else if (error != null) {
                            error.onError(code, msg);
                        }
                    }
                });
            }
        });

        return this;
    }

    /**
     * Only stores the count; send does not read retry.
     */
    public CsTask retryOnError(int times) {
        retry = times;
        return this;
    }

    /**
     * The timer and the sender callbacks still run and mark the task finished, but with all three
     * callbacks null they call nothing.
     */
    public void cancel() {
        this.recv = null;
        this.error = null;
        this.timeout = null;
    }

    public void resend() {
        send(data);
    }
}

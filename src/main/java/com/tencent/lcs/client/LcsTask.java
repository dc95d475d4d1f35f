/*
 * Fluent request builder for the LCS service. cmd, subcmd and maxTimeout fill a ToService. send
 * stores the body, stamps sequence number, send time, protocol version and process name, then
 * hands the task itself to the shared proxy. Receive and error callbacks live on the task, and
 * finish drops both.
 */
package com.tencent.lcs.client;

import android.os.Bundle;

import com.tencent.lcs.ipc.OnLcsError;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.concurrent.atomic.AtomicInteger;

public class LcsTask {
    public ToService toService;

    /**
     * Static, so sequence numbers are unique across every task in the process. The first send gets
     * 1, the next 2, and so on. The atomic increment keeps concurrent sends from sharing a number.
     * Past Integer.MAX_VALUE it wraps to negative.
     */
    static final AtomicInteger seq = new AtomicInteger(0);

    public LcsTask() {
        toService = new ToService();
    }

    /**
     * 协议号
     */
    public LcsTask cmd(int cmd) {
        toService.cmd = cmd;
        return this;
    }

    /**
     * 子协议号
     */
    public LcsTask subcmd(int subcmd) {
        toService.subcmd = subcmd;
        return this;
    }

    /**
     * 超时时间
     */
    public LcsTask maxTimeout(int timeout) {
        toService.timeout = timeout;
        return this;
    }

    /**
     * 设置请求体并发送
     */
    public LcsTask send(Bundle req) {
        toService.req = req;

        // Stamped at send time rather than in the constructor, so a reused task gets a new number
        // and timestamp on each send.
        toService.seq = seq.incrementAndGet();
        toService.sendtime = System.currentTimeMillis();
        toService.version = 1;
        toService.procname = LcsGlobal.procName;

        // The proxy is given the whole task, not just the ToService, so it can reach the recv and
        // error callbacks.
        LcsGlobal.lcsProxy.send(this);
        return this;
    }

    /**
     * 接收数据回调
     */
    public OnLcsRecv recv;

    public LcsTask onRecv(OnLcsRecv recv) {
        this.recv = recv;
        return this;
    }

    /**
     * 错误回调
     */
    public OnLcsError error;

    public LcsTask onError(OnLcsError error) {
        this.error = error;
        return this;
    }

    /**
     * 释放任务关联的资源
     */
    public void finish() {
        // Only clears the callbacks. The request data in toService stays as it was.
        recv = null;
        error = null;
    }
}

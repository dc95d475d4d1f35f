/*
 * Holds one request tracked by CsHelper: its command pair, sequence number, send time, time-out in
 * ms, the owning task, and its answer, error and time-out callbacks.
 */
package com.tencent.now.framework.channel;

@Deprecated
class CsWrapper {
    /**
     * 命令字
     */
    public int command;
    /**
     * 子命令字
     */
    public int subcmd;
    /**
     * 发送包时间, ms
     */
    public long sendtime = 0;
    /**
     * 超时请求
     */
    public long timeout = 0;
    /**
     * 包序
     */
    public short seq = 0;
    /**
     * 请求对象
     */
    public Object task;
    /**
     * 超时回调
     */
    public OnCsTimeout onTimeout;
    /**
     * 错误回调
     */
    public OnCsError onError;
    /**
     * 返回回调
     */
    public OnCsRecv onRecv;
}

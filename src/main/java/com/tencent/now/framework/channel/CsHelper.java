/*
 * Tracks sent requests by their short sequence number so that an answer, a time-out or a bulk
 * error reaches the callbacks stored for that request. doPreSend records a CsWrapper under a
 * sequence, doRecv hands an answer to the wrapper whose command matches and drops the entry,
 * remove drops the entry of one task, and removeAll fails every entry with an error code. Every
 * read and write of csMap happens inside tasks posted through ThreadCenter's UI methods, including
 * the periodic time-out scan that the constructor starts, so the plain HashMap is only touched
 * from those posted tasks.
 */
package com.tencent.now.framework.channel;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Deprecated
public class CsHelper
        implements ThreadCenter.HandlerKeyable {

    private final String TAG = "CsHelper";

    /**
     * Requests and answers whose command is in this list are neither tracked nor dispatched,
     * because doPreSend and doRecv both return early for them.
     */
    private static final int[] IGNORE_CMD
            = new int[]{1345, 1412, 390, 403, 833};

    /**
     * Keyed by sequence number. A later doPreSend with the same sequence replaces the earlier
     * entry, and the earlier entry's callbacks are then never called.
     */
    private Map<Short, CsWrapper> csMap = new HashMap<>();

    /**
     * Period of the time-out scan in ms. An entry is noticed at the first scan after its deadline,
     * so its time-out can fire up to this long late.
     */
    private final long TIME_OUT_CHECK = 10 * 1000;
    private final long DEFAULT_TIME_OUT = 10 * 1000;

    /**
     * 构造函数
     */
    public CsHelper() {
        startCheckTimeout();
    }

    /**
     * 开始超时维护
     */
    void startCheckTimeout() {
        // The runnable reposts itself after each scan, so scans repeat every TIME_OUT_CHECK ms
        // from construction.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                doTimeoutCheck();

                ThreadCenter.postDelayedUITask(CsHelper.this, this, TIME_OUT_CHECK);
            }
        }, TIME_OUT_CHECK);
    }

    /**
     * 超时检测
     */
    private void doTimeoutCheck() {
        if (csMap.isEmpty()) {
            return;
        }

        // An explicit iterator is used so that expired entries can be removed during the walk
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<Short, CsWrapper>> itor
                = csMap.entrySet().iterator();

        long now = System.currentTimeMillis();
        while (itor.hasNext()) {
            CsWrapper wrapper = itor.next().getValue();
            if (wrapper == null) {
                continue;
            }

            long timeout = wrapper.timeout;
            // The comparison is strictly greater. With timeout 10000 and sendtime 1000, the entry
            // survives at now 11000 and expires at 11001 or later.
            if (now - wrapper.sendtime > timeout) {
                LogUtil.e(TAG, "cs timeout " + wrapper.command + "/" + wrapper.subcmd);

                if (wrapper.onTimeout != null) {
                    wrapper.onTimeout.onTimeout();
                }

                // The entry is dropped whether or not a time-out callback exists, so a late answer
                // for it finds nothing in doRecv.
                itor.remove();
            }
        }
    }

    /**
     * 收包
     *
     * @param seq
     * @param command
     * @param recvFlag
     * @param rsp
     */
    public void doRecv(final short seq, final int command, final int recvFlag, final byte[] rsp) {

        boolean ignore = false;
        for (int cmd : IGNORE_CMD) {
            if (cmd == command) {
                ignore = true;
                break;
            }
        }

        if (ignore) {
            return;
        }

        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                // The entry is removed even when the command does not match. An answer with the
                // right sequence but another command therefore discards the request without
                // calling onRecv.
                CsWrapper wrapper = csMap.get(seq);

                csMap.remove(seq);

                if (wrapper != null && wrapper.command == command
                        && wrapper.onRecv != null) {
                    wrapper.onRecv.onRecv(rsp);
                }
            }
        });
    }

    /**
     * 发包
     *
     * @param seq
     * @param wrapper
     */
    public synchronized void doPreSend(final short seq, final CsUtil.TaskWrapper wrapper) {
        if (wrapper == null || wrapper.task == null) {
            return;
        }

        for (int cmd : IGNORE_CMD) {
            if (cmd == wrapper.command) {
                return;
            }
        }

        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                CsWrapper csWrapper = new CsWrapper();
                csWrapper.task = wrapper.task;
                csWrapper.command = wrapper.command;
                csWrapper.subcmd = wrapper.subcmd;
                csWrapper.seq = seq;
                csWrapper.onTimeout = wrapper.cbTimeout;
                csWrapper.onRecv = wrapper.cbRecv;
                csWrapper.onError = wrapper.cbErr;
                // Requested lengths of 2000 ms or less fall back to 10000 ms: 1500 gives 10000,
                // while 3000 stays 3000.
                csWrapper.timeout = wrapper.timeoutLength <= 2000 ?
                        DEFAULT_TIME_OUT :
                        wrapper.timeoutLength;
                // The clock starts when this posted task runs, not when doPreSend was called.
                csWrapper.sendtime = System.currentTimeMillis();

                csMap.put(seq, csWrapper);
            }
        });
    }

    /**
     * 根据任务移除任务
     *
     * @param task
     */
    public synchronized void remove(final Object task) {
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                // Entries are compared by task identity, and only the first match is removed.
                // Breaking right after the removal keeps the for-each from advancing over the
                // changed key set.
                for (Short key : csMap.keySet()) {
                    CsWrapper wrapper = csMap.get(key);
                    if (wrapper != null && wrapper.task == task) {
                        csMap.remove(key);

                        LogUtil.v(TAG, "cancel cs task cmd " + wrapper.command
                                + " subcmd " + wrapper.subcmd);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 移除所有任务
     *
     * @param error
     */
    public void removeAll(final int error) {
        final String msg = String.valueOf(error);

        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (csMap.isEmpty()) {
                    return;
                }

                Iterator<Map.Entry<Short, CsWrapper>> itor = csMap.entrySet().iterator();

                while (itor.hasNext()) {
                    CsWrapper entry = itor.next().getValue();

                    // Each entry with an error callback gets the error code, as its message too.
                    if (entry != null && entry.onError != null) {
                        LogUtil.e(TAG, "remove all " + entry.command + ":" + entry.subcmd);
                        entry.onError.onError(error, msg);
                    }

                    // Entries without an error callback are dropped silently. Time-out callbacks
                    // are not called here.
                    itor.remove();
                }
            }
        });

        ThreadCenter.clear(this);
    }
}

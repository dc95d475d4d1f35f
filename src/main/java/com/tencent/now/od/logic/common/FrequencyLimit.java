/*
 * Sliding-window rate limiter that allows at most mLimit calls in any mPeriod milliseconds. It
 * keeps the time of each allowed call in a newest-first linked list. Each private operation walks
 * the list from the head, counts the records still inside the window and cuts off the rest. The
 * static checkAndCount is the entry point: a single limiter checks and records in one step, while
 * several limiters are all checked first and record the call only if every one passes. An empty
 * list always passes and records the call.
 */
package com.tencent.now.od.logic.common;

import java.util.concurrent.TimeUnit;

/**
 * 频率控制模块
 * 使用时注意:
 * 1.检测是否超过频率限制后,可直接调用checkAndCount方法来获取结果
 * 2.如果使用多个对象来控制频率的话，可以调用FrequencyLimit.checkAndCount方法来获取结果
 */
public class FrequencyLimit {

    /**
     * Maximum number of calls inside one window; a call passes only while fewer than mLimit
     * recorded calls are still inside it.
     */
    private final int mLimit;
    /**
     * Window length in milliseconds; TimeUnit.convert truncates, so 1500 microseconds becomes 1
     * ms.
     */
    private final long mPeriod;
    /**
     * Head of the newest-first record list; new records are pushed here and traversals trim the
     * tail.
     */
    private Node mHead;

    /**
     * @param period 频率控制区间的大小
     * @param timeUnit 频率控制区间时间单位
     * @param limit 频率控制的最大值
     */
    public FrequencyLimit(long period, TimeUnit timeUnit, int limit) {
        mLimit = limit;
        mPeriod = TimeUnit.MILLISECONDS.convert(period, timeUnit);
    }

    /**
     * @see FrequencyLimit#checkAndCount
     */
    private boolean checkAndCount() {
        long now = System.currentTimeMillis();
        long earliestTime = now - mPeriod;
        if (mHead == null) {
            mHead = new Node();
            return true;
        }
        int count = 0;
        // Counts records newer than now minus mPeriod. It cuts the list after the node where the
        // count reaches mLimit, or after the first expired node, which itself stays. Example:
        // limit 3, period 1000 ms, records at 900, 500 and 100, now 1050: all three count, so the
        // call fails. At now 1150 the record at 100 has expired, the count is 2, and the call
        // passes and records 1150.
        for (Node current = mHead; ; current = current.next) {
            if (earliestTime < current.timestamp) {
                count++;
                if (count == mLimit) {
                    current.next = null;
                }
            } else {
                current.next = null;
            }
            if (current.next == null) {
                break;
            }
        }
        // Passing means count < mLimit, and only a passing call is recorded, so a refused call
        // leaves no trace.
        if (count + 1 <= mLimit) {
            Node newHead = new Node();
            newHead.next = mHead;
            mHead = newHead;
            return true;
        }
        return false;
    }

    /**
     * @see FrequencyLimit#check
     */
    private boolean check() {
        long now = System.currentTimeMillis();
        long earliestTime = now - mPeriod;
        if (mHead == null) {
            return true;
        }
        int count = 0;
        for (Node current = mHead; ; current = current.next) {
            if (earliestTime < current.timestamp) {
                count++;
                if (count == mLimit) {
                    current.next = null;
                }
            } else {
                current.next = null;
            }
            if (current.next == null) {
                break;
            }
        }
        return count + 1 <= mLimit;
    }

    /**
     * @see FrequencyLimit#count
     */
    private void count() {
        long now = System.currentTimeMillis();
        long earliestTime = now - mPeriod;
        if (mHead == null) {
            mHead = new Node();
            return;
        }
        int count = 0;
        for (Node current = mHead; ; current = current.next) {
            if (earliestTime < current.timestamp) {
                count++;
                if (count == mLimit) {
                    current.next = null;
                }
            } else {
                current.next = null;
            }
            if (current.next == null) {
                break;
            }
        }
        Node newHead = new Node();
        newHead.next = mHead;
        mHead = newHead;
    }

    /**
     * 检测频率是否达到限定值,
     * 如果所有FrequencyLimit对象都没达到限定值,
     * 则返回true,所有FrequencyLimit对象计数器都增加1;
     * 如果有任一对象达到限定值则返回false,所有FrequencyLimit对象计数器都保持不变
     * 注意:
     * 1.如果需要控制的次数很频繁,使用本方法导致的频率计数器+1,可能会导致本方法晚于频率限定时间恢复可用
     * @return 没达到频率限定,返回true;否则返回false;
     */
    public static boolean checkAndCount(FrequencyLimit... frequencyLimits) {
        if (frequencyLimits.length == 0) {
            return true;
        } else if (frequencyLimits.length == 1) {
            return frequencyLimits[0].checkAndCount();
        } else {
            // Since pass && check() short-circuits, limiters after the first refusal are neither
            // checked nor pruned. A refusal records nothing in any limiter, and the recorded
            // timestamps come from the later count phase.
            boolean pass = true;
            for (FrequencyLimit frequencyLimit : frequencyLimits) {
                pass = pass && frequencyLimit.check();
            }
            if (pass) {
                for (FrequencyLimit frequencyLimit: frequencyLimits) {
                    frequencyLimit.count();
                }
            }
            return pass;
        }
    }

    /**
     * The timestamp is taken at construction, so creating a node is what stamps the call time.
     */
    private static class Node {
        final long timestamp;
        Node next;

        Node() {
            timestamp = System.currentTimeMillis();
        }
    }
}

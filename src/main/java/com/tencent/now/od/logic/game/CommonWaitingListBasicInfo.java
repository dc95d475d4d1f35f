package com.tencent.now.od.logic.game;

/**
 * One waiting user of the common stage and when they joined the queue (epoch seconds).
 */
public class CommonWaitingListBasicInfo {
    private final long mUId;
    private final long mStartTime;

    public CommonWaitingListBasicInfo(long uId, long startTime) {
        mUId = uId;
        mStartTime = startTime;
    }

    public long getUId() {
        return mUId;
    }

    public long getStartTime() {
        return mStartTime;
    }
}

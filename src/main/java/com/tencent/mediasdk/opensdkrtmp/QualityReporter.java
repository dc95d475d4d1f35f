/*
 * Counts audio and video frames only between start() and stop(); triggers outside that window are
 * ignored. All counter methods are synchronized, so frames may be counted on one thread and read
 * on another.
 */
package com.tencent.mediasdk.opensdkrtmp;

/** Counts the audio and video frames of one play session while it runs. */
public class QualityReporter {
    private final long mSelfUin;
    private final long mRoomId;
    private final long mSubRoomId;
    private boolean mRunning;
    private long mVideoFrames;
    private long mAudioFrames;

    public QualityReporter(long selfUin, long roomId, long subRoomId) {
        mSelfUin = selfUin;
        mRoomId = roomId;
        mSubRoomId = subRoomId;
    }

    public synchronized void start() {
        mRunning = true;
    }

    public synchronized void stop() {
        mRunning = false;
    }

    public synchronized void triggerVideoFrame() {
        if (mRunning) {
            mVideoFrames++;
        }
    }

    public synchronized void triggerAudioFrame() {
        if (mRunning) {
            mAudioFrames++;
        }
    }

    public synchronized long getVideoFrames() {
        return mVideoFrames;
    }

    public synchronized long getAudioFrames() {
        return mAudioFrames;
    }

    public long getRoomId() {
        return mRoomId;
    }
}

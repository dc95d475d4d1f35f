/*
 * Stand-in for the QAV SDK: AVEndpoint, a room member and what it sends.
 */
package com.tencent.av.sdk;

public class AVEndpoint {
    private final String mId;
    private final boolean mAudio;
    private final boolean mCameraVideo;
    private final boolean mScreenVideo;
    private final boolean mMediaVideo;

    public AVEndpoint(String id, boolean audio, boolean cameraVideo, boolean screenVideo, boolean mediaVideo) {
        mId = id;
        mAudio = audio;
        mCameraVideo = cameraVideo;
        mScreenVideo = screenVideo;
        mMediaVideo = mediaVideo;
    }

    public String getId() {
        return mId;
    }

    public boolean hasAudio() {
        return mAudio;
    }

    public boolean hasCameraVideo() {
        return mCameraVideo;
    }

    public boolean hasScreenVideo() {
        return mScreenVideo;
    }

    public boolean hasMediaVideo() {
        return mMediaVideo;
    }
}

/*
 * Stand-in for the QAV SDK: AVVideoCtrl, the room's video. It records whether external capture
 * is on and what it was given, and hands the video frames a test or the start command delivers
 * (deliverRemoteFrame) to the remote preview callback.
 */
package com.tencent.av.sdk;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class AVVideoCtrl {

    public static class VideoFrame {
        public String identifier;
        public byte[] data;
        public int dataLen;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
        public int srcType;
        public long timeStamp;
    }

    public static class VideoFrameWithByteBuffer {
        public String identifier;
        public ByteBuffer data;
        public int dataLen;
        public int width;
        public int height;
        public int stride;
        public int rotate;
        public int videoFormat;
        public int srcType;
        public long timeStamp;
    }

    public static class EnableExternalCaptureCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public static class LocalVideoPreviewCallbackWithByteBuffer {
        public void onFrameReceive(VideoFrameWithByteBuffer frame) {
        }
    }

    public static class RemoteVideoPreviewCallbackWithByteBuffer {
        public void onFrameReceive(VideoFrameWithByteBuffer frame) {
        }
    }

    public static class AfterPreviewListener {
        public void onFrameReceive(VideoFrame frame) {
        }
    }

    private boolean mExternalCapture;
    private final AtomicInteger mCapturedFrames = new AtomicInteger();
    private LocalVideoPreviewCallbackWithByteBuffer mLocalCallback;
    private RemoteVideoPreviewCallbackWithByteBuffer mRemoteCallback;

    public int enableExternalCapture(final boolean enable, boolean isBackCamera,
                                     final EnableExternalCaptureCompleteCallback callback) {
        AVContext.record("enableExternalCapture " + enable);
        mExternalCapture = enable;
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return 0;
    }

    public boolean isExternalCaptureEnabled() {
        return mExternalCapture;
    }

    /** Takes a captured frame to send; shows it to the local preview callback as the SDK does. */
    public int fillExternalCaptureFrame(byte[] data, int dataLen, int stride, int width, int height,
                                        int rotate, int format, int srcType) {
        // With capture off this gives 1; with it on, the frame is only counted and shown to the
        // local preview callback on the caller's thread, the stride is ignored, and nothing is
        // encoded or sent as the SDK would.
        if (!mExternalCapture) {
            return 1;
        }
        mCapturedFrames.incrementAndGet();
        LocalVideoPreviewCallbackWithByteBuffer cb = mLocalCallback;
        if (cb != null) {
            cb.onFrameReceive(bufferFrame(null, data, width, height, rotate, format, srcType));
        }
        return 0;
    }

    /** How many frames were handed in to send. */
    public int capturedFrameCount() {
        return mCapturedFrames.get();
    }

    public boolean setLocalVideoPreviewCallbackWithByteBuffer(LocalVideoPreviewCallbackWithByteBuffer cb) {
        mLocalCallback = cb;
        return true;
    }

    public boolean setRemoteVideoPreviewCallbackWithByteBuffer(RemoteVideoPreviewCallbackWithByteBuffer cb) {
        mRemoteCallback = cb;
        return true;
    }

    /** Hands a decoded I420 frame of identifier's stream to the remote preview callback. */
    public void deliverRemoteFrame(String identifier, byte[] i420, int width, int height, int rotate, int srcType) {
        RemoteVideoPreviewCallbackWithByteBuffer cb = mRemoteCallback;
        if (cb != null) {
            cb.onFrameReceive(bufferFrame(identifier, i420, width, height, rotate, 0, srcType));
        }
    }

    private static VideoFrameWithByteBuffer bufferFrame(String identifier, byte[] data, int width, int height,
                                                        int rotate, int format, int srcType) {
        VideoFrameWithByteBuffer f = new VideoFrameWithByteBuffer();
        f.identifier = identifier;
        f.data = ByteBuffer.allocateDirect(data.length);
        f.data.put(data).position(0);
        f.dataLen = data.length;
        f.width = width;
        f.height = height;
        // Stride always equals width and timeStamp is the wall clock when the frame is built, not
        // values taken from the stream.
        f.stride = width;
        f.rotate = rotate;
        f.videoFormat = format;
        f.srcType = srcType;
        f.timeStamp = System.currentTimeMillis();
        return f;
    }
}

/*
 * Opens a local file with MediaExtractor, selects its first video track and configures a
 * MediaCodec decoder that draws to the given surface. decode() then runs decodeLoop on a new
 * thread that feeds samples in, sleeps until each frame's presentation time and passes each output
 * buffer to onOutputFrame. createDecoder must return 1 before decode() does anything, and stop()
 * ends the loop. The codec and extractor are shared between the caller's methods and the decode
 * thread, and release() frees them under the object lock when the loop ends or another file is
 * opened.
 */
package com.tencent.mediasdk.videoplayer.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoFileDecodeListener;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoFileDecoder;

import java.nio.ByteBuffer;

/**
 * Decodes a file's video track with the platform decoder (MediaExtractor and MediaCodec) onto the
 * given surface, paced at the track's frame rate.
 */
public class HardwareFileDecoder implements IVideoFileDecoder {
    private static final String TAG = "HardwareFileDecoder";
    /**
     * Buffer waits time out after 10 ms so the loop rechecks mStop often.
     */
    private static final long TIMEOUT_US = 10000;

    protected IVideoFileDecodeListener mListener;
    private MediaExtractor mExtractor;
    private MediaCodec mCodec;
    private MediaFormat mFormat;
    private Surface mSurface;
    /**
     * Written by the caller's thread and read by the decode thread, hence volatile.
     */
    private volatile boolean mStop;
    private volatile boolean mLoop;
    private Thread mThread;

    @Override
    public void setDecodeListener(IVideoFileDecodeListener listener) {
        mListener = listener;
    }

    @Override
    public void setLoopState(boolean loop) {
        mLoop = loop;
    }

    protected boolean isHardware() {
        return true;
    }

    @Override
    public synchronized int createDecoder(String filePath, Surface surface) {
        // Opening a new file first drops any codec and extractor left from an earlier one.
        release();
        mSurface = surface;
        try {
            mExtractor = new MediaExtractor();
            mExtractor.setDataSource(filePath);
        } catch (Exception e) {
            Logger.e(TAG, "open " + filePath + ": " + e);
            release();
            notifyError(-1);
            return -1;
        }
        for (int i = 0; i < mExtractor.getTrackCount(); i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // The first track whose MIME type starts with "video/" is used; audio and other tracks
            // stay unselected.
            if (mime != null && mime.startsWith("video/")) {
                mExtractor.selectTrack(i);
                mFormat = format;
                break;
            }
        }
        if (mFormat == null) {
            release();
            notifyError(-2);
            return -2;
        }
        try {
            mCodec = MediaCodec.createDecoderByType(mFormat.getString(MediaFormat.KEY_MIME));
            mCodec.configure(mFormat, surface, null, 0);
        } catch (Exception e) {
            Logger.e(TAG, "decoder: " + e);
            release();
            // The listener gets -5 from this class and -3 from the software subclass.
            notifyError(isHardware() ? -5 : -3);
            return -3;
        }
        if (mListener != null) {
            mListener.onVideoDecoderCreated(isHardware());
            mListener.onVideoFormat(mFormat);
            mListener.onVideoSize(mFormat.getInteger(MediaFormat.KEY_WIDTH), mFormat.getInteger(MediaFormat.KEY_HEIGHT));
        }
        return 1;
    }

    @Override
    public synchronized void decode() {
        // Without a successful createDecoder there is no codec and no thread is started.
        if (mCodec == null) {
            return;
        }
        mStop = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decodeLoop();
            }
        }, TAG);
        mThread.start();
    }

    @Override
    public void stop() {
        mStop = true;
        Thread t = mThread;
        // The decode thread cannot wait for itself, for example when stop() is called from a
        // listener callback, so the join is skipped there; otherwise the caller waits at most 500
        // ms.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void decodeLoop() {
        // Local copies keep using the codec and extractor this loop started with.
        MediaCodec codec = mCodec;
        MediaExtractor extractor = mExtractor;
        boolean error = false;
        try {
            codec.start();
            if (mListener != null) {
                mListener.onVideoDecodeStart();
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            long startMs = System.currentTimeMillis();
            long basePts = 0;
            while (!mStop) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buf, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued and no more input is read.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    // Presentation time and wall time are both measured from the start: a frame at
                    // 66,000 µs when 40 ms have passed waits 26 ms; a late frame is shown at once.
                    long waitMs = (info.presentationTimeUs - basePts) / 1000 - (System.currentTimeMillis() - startMs);
                    if (waitMs > 0) {
                        Thread.sleep(waitMs);
                    }
                    onOutputFrame(codec, out, info);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!mLoop) {
                            break;
                        }
                        // When looping, the extractor returns to the first sync frame, the codec
                        // drops queued buffers, and the clock restarts at zero.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        codec.flush();
                        inputDone = false;
                        startMs = System.currentTimeMillis();
                        basePts = 0;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "decode: " + e);
            error = true;
        }
        // Taken under the lock so release() does not run alongside a synchronized createDecoder or
        // decode().
        synchronized (this) {
            release();
        }
        if (error) {
            notifyError(isHardware() ? -5 : -3);
        } else if (mListener != null) {
            mListener.onVideoDecodeEnd();
        }
    }

    /** Shows the frame on the surface. */
    protected void onOutputFrame(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Only a buffer with data is drawn, and only when a surface was given; the rest are
        // returned unshown.
        codec.releaseOutputBuffer(index, mSurface != null && info.size > 0);
    }

    private void notifyError(int code) {
        if (mListener != null) {
            mListener.onVideoDecodeError(code);
        }
    }

    private void release() {
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (Exception ignored) {
            }
            mCodec.release();
            mCodec = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mFormat = null;
    }
}

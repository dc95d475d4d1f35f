/*
 * Stand-in for the native RTMP/FLV player and its hardware/software decoders (a JNI library in the
 * original). It downloads and decodes nothing: it records what it is asked to do (the URL it plays,
 * the decode mode, pauses, stop) and delivers the decoded frames, audio blocks and player events
 * that its caller hands it (a test, or the start command) to the listeners set on it.
 */
package com.tencent.mediasdk.opensdkrtmp;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RtmpPlayer {

    public interface OnRtmpNativeLogListener {
        void onNativeLog(int level, String tag, String msg);
    }

    public interface OnRtmpEventListener {
        void onRtmpEvent(int eventType, int eventValue, byte[] bytes);
    }

    public interface OnRtmpVideoStreamListener {
        void onVideoFrame(ByteBuffer data, int frameIndex, int width, int height);
    }

    public interface OnRtmpAudioStreamListener {
        void onAudioFrame(byte[] data, int frameSize);

        void onAudioFrame(ByteBuffer data, int frameSize);
    }

    public static class RtmpPlayerException extends Exception {
        public RtmpPlayerException(String msg) {
            super(msg);
        }
    }

    private static OnRtmpNativeLogListener sLogListener;
    private static final List<RtmpPlayer> sPlaying = new ArrayList<>();

    private OnRtmpEventListener mEventListener;
    private OnRtmpVideoStreamListener mVideoListener;
    private OnRtmpAudioStreamListener mAudioListener;
    private String mUrl;
    private int mDecodeMode;
    private boolean mAudioPaused;
    private boolean mVideoPaused;
    private int mFrameIndex;

    public static void setNativeLogListener(OnRtmpNativeLogListener listener) {
        sLogListener = listener;
    }

    public void setEventListener(OnRtmpEventListener listener) {
        mEventListener = listener;
    }

    public void setVideoStreamListener(OnRtmpVideoStreamListener listener) {
        mVideoListener = listener;
    }

    public void setAudioStreamListener(OnRtmpAudioStreamListener listener) {
        mAudioListener = listener;
    }

    public void setDevicesInfo(Context context) {
    }

    public void setVideoDecodeMode(int mode) {
        mDecodeMode = mode;
    }

    public int play(String param, String url) throws RtmpPlayerException {
        if (url == null || url.isEmpty()) {
            throw new RtmpPlayerException("empty url");
        }
        mUrl = url;
        synchronized (sPlaying) {
            if (!sPlaying.contains(this)) {
                sPlaying.add(this);
            }
        }
        return 0;
    }

    public void stop() {
        synchronized (sPlaying) {
            sPlaying.remove(this);
        }
        mUrl = null;
    }

    public void pauseAudio(boolean pause) {
        mAudioPaused = pause;
    }

    public void pauseVideo(boolean pause) {
        mVideoPaused = pause;
    }

    public String getDebugInfo() {
        return "";
    }

    public String getUrl() {
        return mUrl;
    }

    public int getDecodeMode() {
        return mDecodeMode;
    }

    public boolean isVideoPaused() {
        return mVideoPaused;
    }

    public boolean isAudioPaused() {
        return mAudioPaused;
    }

    /** The players playing now, oldest first. */
    public static List<RtmpPlayer> playing() {
        synchronized (sPlaying) {
            return new ArrayList<>(sPlaying);
        }
    }

    /** Delivers a decoded YUV420P frame handed in by the caller, unless video is paused. */
    public void deliverVideoFrame(byte[] yuv, int width, int height) {
        if (mUrl != null && !mVideoPaused && mVideoListener != null) {
            mVideoListener.onVideoFrame(ByteBuffer.wrap(yuv), mFrameIndex++, width, height);
        }
    }

    /** Delivers a decoded audio block handed in by the caller, unless audio is paused. */
    public void deliverAudioFrame(byte[] pcm) {
        if (mUrl != null && !mAudioPaused && mAudioListener != null) {
            mAudioListener.onAudioFrame(pcm, pcm.length);
        }
    }

    /** Raises a player event handed in by the caller (5 first packet, 6 first decode, 7 first render, ...). */
    public void deliverEvent(int eventType, int eventValue, byte[] bytes) {
        if (mEventListener != null) {
            mEventListener.onRtmpEvent(eventType, eventValue, bytes);
        }
    }
}

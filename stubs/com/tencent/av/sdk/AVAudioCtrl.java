/*
 * Stand-in for the QAV SDK: AVAudioCtrl, the room's microphone and speaker. It keeps their state,
 * answers enable calls on the main looper, and hands the audio frames a test or the start command
 * delivers (deliverAudioFrame) to the callback registered for that source type.
 */
package com.tencent.av.sdk;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class AVAudioCtrl {
    /** Source types the app registers for (1 mix to send, 2 network stream, 5 mix to play, …). */
    public static class AudioDataSourceType {
        public static final int AUDIO_DATA_SOURCE_MIC = 0;
        public static final int AUDIO_DATA_SOURCE_MIXTOSEND = 1;
        public static final int AUDIO_DATA_SOURCE_NETSTREM = 2;
        public static final int AUDIO_DATA_SOURCE_MIXTOPLAY = 3;
        public static final int AUDIO_DATA_SOURCE_SEND = 4;
        public static final int AUDIO_DATA_SOURCE_PLAY = 5;
    }

    public static class AudioFrame {
        public String identifier;
        public byte[] data;
        public int dataLen;
        public long timeStamp;
    }

    public static class AudioFrameWithByteBuffer {
        public String identifier;
        public ByteBuffer data;
        public int dataLen;
        public long timeStamp;
    }

    public static class EnableMicCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public static class EnableSpeakerCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    public static class RegistAudioDataCompleteCallback {
        public int onComplete(AudioFrame audioFrame, int srcType) {
            return 0;
        }
    }

    public static class RegistAudioDataCompleteCallbackWithByteBuffer {
        public int onComplete(AudioFrameWithByteBuffer audioFrame, int srcType) {
            return 0;
        }
    }

    /** 0 off, 1 on (mic); 0 off, 1 on, 2 starting (speaker). */
    private int mMicState;
    private int mSpeakerState;
    private int mAudioCategory;
    private boolean mTraeRunning;
    private final Map<Integer, RegistAudioDataCompleteCallback> mCallbacks = new HashMap<>();
    private final Map<Integer, RegistAudioDataCompleteCallbackWithByteBuffer> mBufferCallbacks = new HashMap<>();

    public boolean enableMic(final boolean enable, final EnableMicCompleteCallback callback) {
        AVContext.record("enableMic " + enable);
        mMicState = enable ? 1 : 0;
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return true;
    }

    public boolean enableSpeaker(final boolean enable, final EnableSpeakerCompleteCallback callback) {
        AVContext.record("enableSpeaker " + enable);
        mSpeakerState = enable ? 1 : 0;
        AVContext.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(enable, 0);
                }
            }
        });
        return true;
    }

    private final Map<String, Integer> mVolumes = new HashMap<>();

    /** Loudness (0..32768) of a member's audio, as set by setDynamicVolume; 0 when unknown. */
    public synchronized int getDynamicVolumeById(String identifier) {
        Integer v = mVolumes.get(identifier);
        return v == null ? 0 : v;
    }

    public synchronized void setDynamicVolume(String identifier, int volume) {
        mVolumes.put(identifier, volume);
    }

    public int getMicState() {
        return mMicState;
    }

    public int getSpeakerState() {
        return mSpeakerState;
    }

    public int changeAudioCategory(int category) {
        AVContext.record("changeAudioCategory " + category);
        mAudioCategory = category;
        return 0;
    }

    public int getAudioCategory() {
        return mAudioCategory;
    }

    public void startTRAEService() {
        mTraeRunning = true;
    }

    public void stopTRAEService() {
        mTraeRunning = false;
    }

    public boolean isTRAEServiceRunning() {
        return mTraeRunning;
    }

    public synchronized int registAudioDataCallback(int srcType, RegistAudioDataCompleteCallback callback) {
        mCallbacks.put(srcType, callback);
        return 0;
    }

    public synchronized int registAudioDataCallbackWithByteBuffer(int srcType,
                                                                  RegistAudioDataCompleteCallbackWithByteBuffer callback) {
        mBufferCallbacks.put(srcType, callback);
        return 0;
    }

    public synchronized int unregistAudioDataCallbackAll() {
        mCallbacks.clear();
        mBufferCallbacks.clear();
        return 0;
    }

    /** Hands a PCM frame from identifier to the callbacks registered for srcType. */
    public void deliverAudioFrame(int srcType, String identifier, byte[] pcm, long timeStamp) {
        RegistAudioDataCompleteCallback cb;
        RegistAudioDataCompleteCallbackWithByteBuffer bcb;
        synchronized (this) {
            cb = mCallbacks.get(srcType);
            bcb = mBufferCallbacks.get(srcType);
        }
        if (cb != null) {
            AudioFrame f = new AudioFrame();
            f.identifier = identifier;
            f.data = pcm;
            f.dataLen = pcm.length;
            f.timeStamp = timeStamp;
            cb.onComplete(f, srcType);
        }
        if (bcb != null) {
            AudioFrameWithByteBuffer f = new AudioFrameWithByteBuffer();
            f.identifier = identifier;
            f.data = ByteBuffer.allocateDirect(pcm.length);
            f.data.put(pcm).position(0);
            f.dataLen = pcm.length;
            f.timeStamp = timeStamp;
            bcb.onComplete(f, srcType);
        }
    }
}
